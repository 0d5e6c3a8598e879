/*
 * Reads the status bar height from the platform's dimen resource.
 */
package com.android.baselibrary.util;

import android.content.Context;

/**
 * Device measurements.
 */
public class DeviceUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0
        // pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
