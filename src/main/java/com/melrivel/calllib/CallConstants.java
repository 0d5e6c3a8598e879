/*
 * Constants shared across the call library: the log folder and the current and history log file
 * names for the RTC engine and RTM, strings for refusal reasons, keys for a channel's mode and
 * name, and three int codes.
 */
package com.melrivel.calllib;

public class CallConstants {

   
    public final static  String  DIRPATH = "/呼呼agoraLog";
    public final static  String  ENGINE_LOGNAME = "agora_log.txt";
    public final static  String  ENGINE_HISTORY_LOGNAME = "agora_1.txt";
    public final static  String  RTM_LOGNAME = "rtm_log.txt";
    public final static  String  RTM_HISTORY_LOGNAME = "rtm_log_1.txt";
    
    /**
     * Reason strings are matched by value, so their exact spellings must stay as written.
     */
    public static  final  String PERMISSON_REFUSE = "PERMISSON_REFUSE";
    public final static String REFUSE = "REFUSE";
    public final static String BUSY_LINE = "BUSY_LINE";

    public final static String CHANNEL_MODE = "CHANNEL_MODE";
    public final static String CHANNEL_NAME = "CHANNEL_NAME";

    public final static int USER_10 = 10;
    public final static int GIRL_12 = 12;
    public final static int GIRL_11 = 11;
    
}
