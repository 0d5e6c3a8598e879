package com.cyroza.rotaryengine.http.util;

public final class HttpUtils {
    /**
     * Whether a config value (a number or its text) has the given bit set.
     */
    public static boolean checkFlag(Object value, int flag) {
        int bits;
        if (value instanceof Number) {
            bits = ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                bits = Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            return false;
        }
        return (bits & flag) != 0;
    }
}
