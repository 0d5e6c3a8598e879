/*
 * Integer codes for audio-room microphone events. The on-mic, off-mic, kicked, accept and refuse
 * codes are the matching VideoMessageType code plus 100; for example, 5 becomes 105.
 */
package com.melrivel.calllib.msgtype;

/**
 * The codes are not contiguous: 107, 110 and 117 to 128 are not defined here, and 129 is declared
 * after 130 and 131.
 */
public class AudioMessageType {
    //上麦
    public static final int AUDIO_MSG_ON_WHEAT = 105;
    //下麦
    public static final int AUIDO_MSG_DOWN_WHEAT = 106;
    //被踢下麦
    public static final int AUDIO_MSG_KICKED = 108;
    //抢麦信息
    public static final int AUDIO_MSG_ROB_WHEAT = 109;
    //接受上麦
    public static final int AUDIO_MSG_REALON_WHEAT = 111;
    //拒绝上麦
    public static final int AUDIO_MSG_REFUSE_WHEAT = 112;
    //开始主持人麦克静音
    public static final int AUDIO_MSG_ON_MUTE = 113;
    //关闭主持人麦克静音
    public static final int AUDIO_MSG_OFF_MUTE = 114;
    //开启某个人麦克静音
    public static final int AUDIO_MSG_ON_MUTE_TO_ME = 115;
    //关闭某个人麦克静音
    public static final int AUDIO_MSG_OFF_MUTE_TO_ME = 116;
    //申请连麦
    public static final int AUDIO_MSG_APPLAY = 130;
    //主持人跳过申请
    public static final int AUDIO_MSG_JUMP = 131;
    //初始化信息
    public static final int AUDIO_MSG_GUDIAN_DATA = 129;
}
