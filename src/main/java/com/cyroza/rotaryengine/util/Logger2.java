package com.cyroza.rotaryengine.util;

import android.util.Log;

import java.util.Locale;

/**
 * The engine's log, under the tag "AVLSDK" unless a tag is given.
 */
public final class Logger2 {
    private static final String TAG = "AVLSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }
}
