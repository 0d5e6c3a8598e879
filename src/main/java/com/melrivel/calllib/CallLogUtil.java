package com.melrivel.calllib;

import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * Each helper writes through AsyncBaseLogs under its own event name. That keeps the single,
 * match, audio, login and signal logs apart.
 */
public class CallLogUtil {

    public static void callSingleMakeLog(String log){
        AsyncBaseLogs.makeLog(CallLogUtil.class, "single_log", log);
    }

    public static void callMatchMakeLog(String log){
        AsyncBaseLogs.makeLog(CallLogUtil.class, "match_log", log);
    }

    public static void callAudioMakeLog(String log){
        AsyncBaseLogs.makeLog(CallLogUtil.class, "audio_log", log);
    }

    public static void callLoginMakeLog(String log){
        AsyncBaseLogs.makeLog(CallLogUtil.class, "login_log", log);
    }

    public static void callSignalMakeLog(String log){
        AsyncBaseLogs.makeLog(CallLogUtil.class, "signal_log", log);
    }
}
