package com.cyroza.rotaryengine.util;

import android.util.Log;

/**
 * Log of the config updater, under the tag "AVLSDK" unless a tag is given.
 */
public final class SdkLog {
    public static void warn(String msg, Throwable e) {
        Log.w("AVLSDK", msg, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
