package com.cyroza.rotaryengine.common.lang;

public final class ValueUtils {
    /**
     * Whether a config value (a number or its text) equals expected.
     */
    public static boolean equalsInt(Object value, int expected) {
        if (value instanceof Number) {
            return ((Number) value).intValue() == expected;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim()) == expected;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }
}
