package com.melrivel.callkit.page.videopro.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes of video chat: a screen at least twice as tall as wide is a big screen, and the
 * big video there is 4:3 (height to width) over the full width.
 */
public class SingleProUtils {

    public static boolean isBigScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels >= 2 * metrics.widthPixels;
    }

    public static int getBigVideoHeight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels * 4 / 3;
    }
}
