/*
 * Holds the int codes that tell room messages apart: mic moves, kicks, head-count updates,
 * guardian and gift events, cross-channel audio links and offline animations. The class has
 * nothing but public static final int constants, so callers compare a received code against them.
 */
package com.melrivel.match.matchcall.cmd;

public class VideoMessageType {
    /**
     * No two constants share a value, so each code matches exactly one constant. The numbers have
     * gaps, so no code can be derived by counting from another.
     */
    public static final int VIDEO_MSG_JUMP=1;//进入房间，发送一条跳出提醒
    public static final int VIDEO_MSG_ON_WHEAT=5;//上麦消息，指定上麦
    public static final int VIDEO_MSG_DOWN_WHEAT=6;//下麦消息
    public static final int VIDEO_MSG_KICKED=8;//踢人
    public static final int VIDEO_MSG_UPDATE_NUM=9;//更新人数
    public static final int VIDEO_MSG_ROB_MAN_WHEAT=10;//抢男麦
    public static final int VIDEO_MSG_REALON_WHEAT=11;//真正上麦
    public static final int VIDEO_MSG_REFUSE_WHEAT=12;//拒绝上麦
    public static final int VIDEO_MSG_ROB_GIRL_WHEAT=13;//抢女麦

    public static final int VIDEO_MSG_MATCH_GUARDIAN=14;//主播守护
    public static final int VIDEO_MSG_GIRL_GUARDIAN=15;//闺蜜守护
    public static final int VIDEO_CHAT_GIFT_GILR=20;//闺蜜心愿单
    public static final int VIDEO_CHAT_ZAN_GILR=21;//闺蜜获得爆灯
    public static final int VIDEO_CHAT_ZAN_MATCH=22;//主播送爆灯

    /**
     * 23 and 24 are separate codes from 6 and 8, so handlers must treat the new down-mic and kick
     * messages as distinct values.
     */
    public static final int VIDEO_MSG_NEW_DOWN_WHEAT=23;//新的下麦消息（下麦信令前）
    public static final int VIDEO_NEW_MSG_KICKED=24;//新的剔除下麦（比如主播排麦）

    /**
     * Codes 25 to 28 form a second set beside 10, 13, 11 and 12, for the case where a user leaves
     * the mic.
     */
    public static final int VIDEO_MSG_RE_ROB_MAN_WHEAT=25;//用户退下麦时抢男麦
    public static final int VIDEO_MSG_RE_ROB_GIRL_WHEAT=26;//用户退下麦时抢女麦
    public static final int VIDEO_MSG_RE_REALON_WHEAT=27;//用户退下麦时候上麦
    public static final int VIDEO_MSG_RE_REFUSE_WHEAT=28;//用户退下麦时候拒绝上麦

    public static final int VIDEO_MSG_AUDIENCE_ON_WHEAT = 33;//音频房间发起连麦
    public static final int VIDEO_MSG_CROSS_APPLY = 34;//音频房间跨频道申请
    public static final int VIDEO_MSG_CROSS_ACCEPT = 35;//音频房间跨频道接受
    public static final int VIDEO_MSG_CROSS_START = 36;//音频房间跨频道连接成功
    public static final int VIDEO_MSG_CHANNEL_SAVE_CROSS = 37;//音频房间保存跨频道连线 女在男
    public static final int VIDEO_MSG_CHANNEL_START_CROSS = 38;//音频房间开始跨频道连线 男在女
    public static final int VIDEO_MSG_CROSS_FAIL = 39;//音频房间跨频道连线失败
    public static final int VIDEO_MSG_CROSS_FAIL_CHANNEL = 40;//音频房间发起跨频道返回失败，显示到频道
    /**
     * 45 is declared before 42 to 44, so numeric order and declaration order differ here.
     */
    public static final int VIDEO_CHAT_LINK_MATCH = 45;//E币接通

    public static final int VIDEO_MSG_WELCOME = 42;//离线消息动画特殊处理（一个大的卡片包含礼物钻石和爆灯粉丝）
    public static final int VIDEO_MSG_CHANGE_SEX = 43;//离线消息动画处理变性动画

    public static final int VIDEO_MSG_EXCLUSIVE_TIME = 44;//独占时间改变后的消息类型

}
