package com.cyroza.rotaryengine.http.config;

import java.util.HashMap;

/**
 * Relate to basic connection config, this class is derived by rest connection classes.
 */
abstract class MapConnectionConfig implements ConnectionConfig {

    /**
     * Every setting is stored as a string. The typed getters parse on each read, so a non-numeric
     * value under a numeric key throws NumberFormatException.
     */
    protected final HashMap values = new HashMap();

    @Override
    public long getLong(String key, long defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    @Override
    public void setInt(String name, int value) {
        setString(name, String.valueOf(value));
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        // Any stored value other than "true", ignoring case, reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
