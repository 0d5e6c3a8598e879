/*
 * Holds the integer type codes that MatchAudioCallProxy compares against CallMsgCmdBean.getType()
 * to route channel messages; each value must stay unique and match what senders put in the bean.
 */
package com.melrivel.match.matchaudio.cmd;

/**
 * Codes 129 to 132 hand the whole bean to the listener, while codes 105 to 116 hand over only a
 * user id; the proxy also routes the bare codes 2, 7, 16 to 20 and 29, which these must not reuse.
 */
public class AudioMessageType {

/***************************************** 接单师音频消息**************************************************************************/
    /**
     * 头像达到条件 刷新蛊音条
     */
    public static final int AUDIO_MSG_GUDIAN_DATA = 129;

    /**
     * 观众接到配对成功 开始申请上麦
     */
    public static final int AUDIO_MSG_APPLAY = 130;

    /**
     * 观众显示接单师跳转界面
     */
    public static final int AUDIO_MSG_JUMP = 131;

    /**
     * 观众申请上麦失败
     */
    public static final int AUDIO_MSG_APPLAY_FAIL = 132;

    /**观众端上麦*/
    public static final int AUDIO_MSG_ON_WHEAT = 105;
    /**观众端下麦*/
    public final static int AUIDO_MSG_DOWN_WHEAT = 106;
    /**接单师 踢人*/
    public static final int AUDIO_MSG_KICKED = 108;
    /**抢麦*/
    public static final int AUDIO_MSG_ROB_WHEAT = 109;
    /**上麦*/
    public static final int AUDIO_MSG_REALON_WHEAT = 111;
    /**拒绝上麦*/
    public static final int AUDIO_MSG_REFUSE_WHEAT = 112;

    /**观众开启静音发送消息所有人*/
    public static final int AUDIO_MSG_ON_MUTE = 113;
    /**观众关闭静音发送消息所有人*/
    public static final int AUDIO_MSG_OFF_MUTE = 114;
    /**观众开启静音发送消息给自己*/
    public static final int AUDIO_MSG_ON_MUTE_TO_ME = 115;
    /**观众关闭静音发送消息给自己*/
    public static final int AUDIO_MSG_OFF_MUTE_TO_ME = 116;
}
