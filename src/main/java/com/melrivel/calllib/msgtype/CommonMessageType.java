/*
 * Integer codes for in-room messages shared across call types, such as chat, gifts and opening or
 * closing a call. The value 20 is also used by VideoMessageType.VIDEO_CHAT_GIFT_GILR.
 */
package com.melrivel.calllib.msgtype;

public class CommonMessageType {
    //视频聊天
    public static final int VIDEO_MSG_SEND = 2;//发送聊天消息

    public static final int VIDEO_MSG_GIFT = 7;//发送礼物到房间消息

    public static final int VIDEO_1V1_OPEN_OR_CLOSE = 4; //视频电话开启或关闭

    public static final int VIDEO_MSG_GIRL_ZAN = 16; //用户在通话中点击了心,赠送了消息

    public static final int VIDEO_MSG_BAND = 17;

    public static final int VIDEO_MSG_CANCEL_BAND = 18;

    public static final int VIDEO_MSG_USER_GUARD = 19;

    public static final int VIDEO_MSG_USER_VIP = 20;

    public static final int VIDEO_CONNECTING_RTM = 30;

    public static final int VIDEO_MSG_ADD_GROUP = 29;
}
