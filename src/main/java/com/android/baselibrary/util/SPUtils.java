/*
 * Reads and writes one SharedPreferences file in two ways. put and get pick the typed accessor
 * from the value's class, while putObject, getObject and getMap go through Gson. Every write is
 * committed with apply. clear empties the whole file, the login included, while loginOutClear
 * removes only the login key.
 */
package com.android.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.baselibrary.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's SharedPreferences. Plain values are stored by their type (get returns the type of the
 * default); objects and maps are stored as JSON.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /** the stored login; loginOutClear removes it */
    private static final String LOGIN_KEY = "sp_login_object_2";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Types other than the five handled here are stored as their toString, so a Double or a list
     * comes back only as text. A null value clears the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default's class chooses the accessor, and it must match the type that put stored.
     * Otherwise SharedPreferences throws ClassCastException, for example after put(key, 5)
     * followed by get(key, 5L).
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other class, or null, reads the key as a String with null as the
        // fallback, so that default is never returned.
        return sp.getString(key, null);
    }

    public static void putObject(String key, Object object) {
        // A null object removes the key, just as a null String does.
        sp().edit().putString(key, object == null ? null : new Gson().toJson(object)).apply();
    }

    /**
     * Returns null when the key is absent or the JSON does not parse as cls.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** a map stored with putObject; empty when there is none */
    public static Map<String, String> getMap(String key) {
        String json = sp().getString(key, null);
        // Malformed JSON and a stored "null" both fall through to a new empty map.
        if (json != null) {
            try {
                Map<String, String> map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map != null) {
                    return map;
                }
            } catch (Exception ignored) {
            }
        }
        return new HashMap<>();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }

    public static void clear() {
        sp().edit().clear().apply();
    }

    /** forgets the logged-in account; the device's own settings stay */
    public static void loginOutClear() {
        remove(LOGIN_KEY);
    }
}
