/*
 * An immutable pair of a config key and its value, as given to a fallback source's put.
 */
package com.cyroza.rotaryengine.sdk;

/**
 * One config key and its value.
 */
public final class ConfEntry {
    private final String key;
    private final Object value;

    public ConfEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
