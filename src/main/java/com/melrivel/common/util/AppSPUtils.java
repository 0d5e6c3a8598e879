/*
 * Reads and writes typed values in one private preferences file and wipes that file in one call.
 * put chooses the editor method by the value's runtime type and get chooses the reader by the
 * default's type, so a key must be read with a default of the type it was written with.
 */
package com.melrivel.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.baselibrary.BaseApplication;

/**
 * Settings of the logged-in account (likes in rooms, the last call id...), kept apart from the
 * device's so that logging out clears them all.
 */
public class AppSPUtils {

    private static final String FILE_NAME = "app_user_data";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, Double included, is stored as its toString() text; a null value
            // removes the key, as Android treats a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns before the disk write ends, but reads in this process see the new value at
        // once.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A String or null default reads as a string; a key stored as an int read this way throws
        // ClassCastException.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void loginOutClear() {
        sp().edit().clear().apply();
    }
}
