package com.android.baselibrary.util;

/**
 * Texts of the room and call logs.
 */
public class AppLogUtils {

    /** a log line about one user or channel: "[id] message" */
    public static String getMatchLogMsg(String id, String msg) {
        return "[" + id + "] " + msg;
    }
}
