/*
 * Defines the integer command codes used to tag call and room messages. Each value in the class is
 * distinct. Low codes from 2 to 64 cover gifts, guard, VIP, likes, blocking, the camera switch and
 * connection state. The 300s cover room events such as gifts, room changes, music, skins and red
 * packets, and the 500s, 600s and 700s cover the helper, sound effects and multi-channel state.
 * Constants are grouped by feature, not sorted by value.
 */
package com.melrivel.calllib.bussiness.cmd;

public class CallBaseMessageCmd {

    /**
     * By their notes, sending a gift uses 2 and receiving one uses 7, so the two directions need
     * separate codes.
     */
    public static final int CALL_MSG_SEND_CMD = 2;//发送给服务器的礼物消息
    public static final int CALL_MSG_GIFT_CMD = 7;//接收其他女嘉宾的礼物消息（礼物秒发和真实消息）
    public static final int CALL_MSG_USER_GUARD_CMD = 19;//守护
    public static final int CALL_MSG_USER_VIP_CMD = 20;//vip
    public static final int CALL_MSG_GIRL_ZAN_CMD = 16;//女嘉宾点赞
    public static final int CALL_MSG_BAND_CHANNEL_CMD = 50;//语音聊天室拉黑
    public static final int CALL_MSG_CANCEL_BAND_CHANNEL_CMD = 51;//语音聊天室取消拉黑
    public static final int CALL_MSG_AUDIO_GIFT_CMD = 52;//语音聊天室礼物自己
    public static final int CALL_MSG_AUDIO_GIFT_SUCCESS_CMD = 53;//语音聊天室送礼物成功回调

    /**
     * Codes 4, 17 and 18 sit in the same low range as the gift codes and must not collide with
     * them.
     */
    public static final int CALL_1V1_OPEN_OR_CLOSE_CMD = 4;//开关摄像头消息
    public static final int CALL_MSG_BAND_CMD = 17;//拉黑用户
    public static final int CALL_MSG_CANCEL_BAND_CMD = 18;//取消拉黑用户

    public static final int CALL_CONNECTING_RTM_CMD = 30;//正在链接状态消息
    public static final int CALL_MSG_ADD_GROUP_CMD = 29;//加入组合大小群消息

    /**
     * The 300 block runs from 300 to 321. 314 and 316 are not assigned here.
     */
    public static final int CALL_MSG_OTHER_GIFT_CMD = 300;//接收女嘉宾送真实礼物消息
    public static final int CALL_MSG_OTHER_ZAN_CMD = 301;//女嘉宾点赞消息
    public static final int CALL_MSG_SYSTEM_UPDATE_GIFT = 302;//礼物更新消息 服务器
    public static final int CALL_MSG_LOCAL_UPDATE_GIFT = 303;//礼物更新消息 自己
    public static final int CALL_MSG_CHANGE_ROOM = 304;//换房申请消息
    public static final int CALL_MSG_CHANGE_ROOM_AGREE = 305;//换房成功非女嘉宾收到消息
    public static final int CALL_MSG_CHANGE_ROOM_REJECT = 306;//换房拒接消息
    public static final int CALL_MSG_CHANGE_ROOM_NOBALANCE = 307;//换房余额不足
    public static final int CALL_MSG_CHANGE_ROOM_SUCCESS = 308;//换房成功
    public static final int CALL_MSG_MASTER_LEAVE = 309;//主播离开消息

    public static final int CALL_MSG_ADD_MUSIC = 310;//添加歌曲
    public static final int CALL_MSG_REMOVE_MUSIC_SELF = 311;//删除自己的歌曲
    public static final int CALL_MSG_REMOVE_MUSIC_MASTER = 312;//删除大哥的歌曲
    public static final int CALL_MSG_SYNCHRO_MUSIC = 313;//同步歌曲
    public static final int CALL_MSG_GROUP_SENIOR = 315;//用户进入豪华消息（全员）
    public static final int CALL_MSG_SHARE_EARN = 317;//分享赚钱消息

    public static final int CALL_MSG_SEXY = 318;//性感语消息
    public static final int CALL_MSG_UPDATE_ROOM_SKIN = 319;//更新房间皮肤

    public static final int CALL_MSG_SEND_RED_PACKET = 320;//发送红包
    public static final int CALL_MSG_REWARD_RED_PACKET = 321;//领取红包

    /**
     * 501 is declared before 500. File order doesn't follow the value.
     */
    public static final int CALL_MSG_CHANGE_ROOM_HELP = 501;//申请房主换人

    public static final int CALL_MSG_HELPER = 500;//助手消息
    public static final int CALL_MSG_EXCLUSIVE_TIME = 502;//专属时间消息

    public static final int CALL_MSG_SOUND_GIFT_RETURN = 600;//语音聊天室礼物音效命令返回

    public static final int CALL_MSG_WEEK_SVGA = 601;//周星座

    public static final int CALL_MSG_LINK_CHANNEL = 700;//connectAudioChannel多通道 RTM channel 状态
    /**
     * 701, 702 and 703 share the same note, so only the constant name tells them apart.
     */
    public static final int CALL_MSG_ANGLE_OPEN = 701;//connectAudioChannel多通道 angle 状态
    public static final int CALL_MSG_ANGLE_GUARD_GIFT = 702;//connectAudioChannel多通道 angle 状态
    public static final int CALL_MSG_ANGLE_GUARD_CHANNEL = 703;//connectAudioChannel多通道 angle 状态

    public static final int CALL_MSG_RESTART_RECORD_CHANNEL = 704;//多通道直播流状态
}
