package com.melrivel.calllib;

import com.android.baselibrary.base.AsyncBaseLogs;

/**
 * Each helper writes through AsyncBaseLogs under its own fixed path and name. That keeps the
 * single, match, audio, login and signal logs apart.
 */
public class CallLogUtil {

    public static void callSingleMakeLog(String log){
        AsyncBaseLogs.makeLog("/one2one" , "single_log", "deep", log);
    }

    public static void callMatchMakeLog(String log){
        AsyncBaseLogs.makeLog("/match" , "match_log", "deep", log);
    }

    public static void callAudioMakeLog(String log){
        AsyncBaseLogs.makeLog("/audio" , "audio_log", "deep", log);
    }

    public static void callLoginMakeLog(String log){
        AsyncBaseLogs.makeLog("/login" , "login_log", "deep", log);
    }

    public static void callSignalMakeLog(String log){
        AsyncBaseLogs.makeLog("/signal" , "signal_log", "deep", log);
    }
}
