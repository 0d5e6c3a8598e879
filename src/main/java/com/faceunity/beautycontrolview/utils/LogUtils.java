/*
 * Thin wrappers over Android Log; debug formats with Locale.US, so digits and decimal points do
 * not change with the device locale.
 */
package com.faceunity.beautycontrolview.utils;

import android.util.Log;

import java.util.Locale;

public final class LogUtils {
    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
