/*
 * Keeps exposure and click reports in two SharedPreferences files of their own. SPUtils.clear
 * empties only its own file, so it leaves these in place.
 */
package com.android.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.baselibrary.BaseApplication;

/**
 * Exposure and click reports that wait to be sent (JSON texts), kept apart from the other
 * settings.
 */
public class ReportSPUtils {

    private static SharedPreferences sp(String name) {
        return BaseApplication.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored String or the default, typed as Object, so callers must cast it.
     */
    public static Object getExposure(String key, String defaultValue) {
        return sp("report_exposure").getString(key, defaultValue);
    }

    /**
     * apply writes to disk in the background, but the value can be read from memory at once.
     */
    public static void putExposure(String key, String value) {
        sp("report_exposure").edit().putString(key, value).apply();
    }

    public static Object getClick(String key, String defaultValue) {
        return sp("report_click").getString(key, defaultValue);
    }

    public static void putClick(String key, String value) {
        sp("report_click").edit().putString(key, value).apply();
    }
}
