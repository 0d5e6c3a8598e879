/*
 * Integer codes for video-room events, covering mic seat changes, mic grabbing, heart and gift
 * counts, cross-channel co-hosting and welcome notices. The values are declared out of numeric
 * order and skip 2 to 4, 7, 16 to 19, 29 to 32 and 41. CommonMessageType uses several of these
 * skipped values.
 */
package com.melrivel.calllib.msgtype;

/**
 * The repeat codes 25 to 28 mirror 10, 13, 11 and 12 in that order. The newer off-mic code 23 and
 * the newer kicked code 24 stand beside 6 and 8.
 */
public class VideoMessageType {
    //上麦
    public static final int VIDEO_MSG_ON_WHEAT = 5;
    //下麦
    public static final int VIDEO_MSG_DOWN_WHEAT = 6;
    //被踢下麦
    public static final int VIDEO_MSG_KICKED = 8;
    //更新人数
    public static final int VIDEO_MSG_UPDATE_NUM = 9;
    //男的开始抢麦
    public static final int VIDEO_MSG_ROB_MAN_WHEAT = 10;
    //女的开始抢麦
    public static final int VIDEO_MSG_ROB_GIRL_WHEAT = 13;
    //接受上麦
    public static final int VIDEO_MSG_REALON_WHEAT = 11;
    //拒绝上麦
    public static final int VIDEO_MSG_REFUSE_WHEAT = 12;
    //男上麦抢麦信息
    public static final int VIDEO_MSG_MATCH_GUARDIAN = 14;
    //女上麦抢麦信息
    public static final int VIDEO_MSG_GIRL_GUARDIAN = 15;
    //心的数量信息
    public static final int VIDEO_CHAT_ZAN_MATCH = 22;
    //新版关播自由心
    public static final int VIDEO_CHAT_ZAN_GILR = 21;
    //新版关播礼物
    public static final int VIDEO_CHAT_GIFT_GILR = 20;
    //新版下麦
    public static final int VIDEO_MSG_NEW_DOWN_WHEAT = 23;
    //新版被踢下麦
    public static final int VIDEO_NEW_MSG_KICKED = 24;
    //重复男的开始抢麦
    public static final int VIDEO_MSG_RE_ROB_MAN_WHEAT = 25;
    //重复女的开始抢麦
    public static final int VIDEO_MSG_RE_ROB_GIRL_WHEAT = 26;
    //重复接受上麦
    public static final int VIDEO_MSG_RE_REALON_WHEAT = 27;
    //重复拒绝上麦
    public static final int VIDEO_MSG_RE_REFUSE_WHEAT = 28;

    //申请连麦
    public static final int VIDEO_MSG_CROSS_APPLY = 34;
    //同意连麦
    public static final int VIDEO_MSG_CROSS_ACCEPT = 35;
    //开始连麦
    public static final int VIDEO_MSG_CROSS_START = 36;
    //连麦保存房间
    public static final int VIDEO_MSG_CHANNEL_SAVE_CROSS = 37;
    //通道开始连麦
    public static final int VIDEO_MSG_CHANNEL_START_CROSS = 38;
    //跨频道连麦开始失败
    public static final int VIDEO_MSG_CROSS_FAIL = 39;
    //跨频道失败回到自己的频道
    public static final int VIDEO_MSG_CROSS_FAIL_CHANNEL = 40;
    //连麦者上麦
    public static final int VIDEO_MSG_AUDIENCE_ON_WHEAT = 33;
    //欢迎
    public static final int VIDEO_MSG_WELCOME = 42;

    //跳过麦序
    public static final int VIDEO_MSG_JUMP = 1;
}
