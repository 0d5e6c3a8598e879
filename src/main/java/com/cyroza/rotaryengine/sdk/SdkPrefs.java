/*
 * Wraps the private avl_sdk_prefs SharedPreferences file with typed getters and putters. Every
 * putter writes in the background with apply, except putBoolean with commit true.
 */
package com.cyroza.rotaryengine.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The engine's own preferences file.
 */
public class SdkPrefs {
    private final SharedPreferences prefs;

    public SdkPrefs(Context context) {
        prefs = context.getSharedPreferences("avl_sdk_prefs", Context.MODE_PRIVATE);
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public final void putBoolean(String key, boolean value) {
        // Uses apply: a read right after sees the new value, but the disk write may still be
        // pending.
        putBoolean(key, value, false);
    }

    /**
     * With commit true the value is written before this returns; otherwise it is written in the
     * background.
     */
    public final void putBoolean(String key, boolean value, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Gives 0 for a key never stored, so a stored 0 cannot be told apart from an absent key.
     */
    public final long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public final void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
