package com.android.baselibrary.widget.statusbar;

import android.os.Build;

/**
 * Which vendor system the phone runs (their status bars take the dark-text switch differently).
 */
public class OSUtils {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
