/*
 * Holds the static configuration for the call library: SDK ids, numeric role codes, string keys
 * and log file names. Only TX_APPID, TX_BIZID and TX_CHANNELNAME_INT are non-final, so those three
 * can be assigned at runtime. Every other field is a compile-time constant.
 */
package com.melrivel.calllib.config;

public class CallConfig {

    public static  int TX_APPID = 0;  // placeholder
    public static  int TX_BIZID = 0;  // placeholder
    public static int TX_CHANNELNAME_INT = 0;
    public static final int TX_SPEECH_APPID = 0;  // placeholder
    public static final int TX_SDK_APPID = 0;  // placeholder

    /**
     * The number at the end of each of these names equals its value.
     */
    public static final int GIRL_11 = 11;
    public static final int GIRL_12 = 12;
    public static final int USER_10 = 10;
    public static final int SYSTEM_60 = 60;

    /**
     * Each of these string constants holds its own name as its value.
     */
    public static final String CHANNEL_MODE = "CHANNEL_MODE";
    public static final String CHANNEL_NAME = "CHANNEL_NAME";
    public static final String REFUSE = "REFUSE";
    public static final String BUSY_LINE = "BUSY_LINE";
    public static final String PERMISSON_REFUSE = "PERMISSON_REFUSE";

    /** Log相关命名*/
    public static final String DIRPATH = "/呼呼agoraLog";
    /**
     * Log names come in pairs: a current file and a history file ending in _1.
     * ENGINE_HISTORY_LOGNAME_TAG is the prefix of the engine history name.
     */
    public static final String RTM_LOGNAME = "rtm_log.txt";
    public static final String RTM_HISTORY_LOGNAME = "rtm_log_1.txt";
    public static final String ENGINE_LOGNAME = "agora_log.txt";
    public static final String ENGINE_HISTORY_LOGNAME = "agora_log_1.txt";
    public static final String ENGINE_HISTORY_LOGNAME_TAG = "agora_log_";
    public static final String TRTC_ENGINE_LOGNAME = "trtc_log.txt";
    public static final String RTM_LOCAL_LOGNAME = "rtm_local_log.txt";
    public static final String RTM_LOCAL_HISTORY_LOGNAME = "rtm_local_log_1.txt";

    public static final String AGORA_APPID = "YOUR_AGORA_APP_ID";
}
