package com.cyroza.rotaryengine.config.report;

public final class ErrorCodes {
    /**
     * A record's code: the category digit then the four-digit code, "3" and "0300" give "30300".
     */
    public static String build(String category, String code) {
        return category + code;
    }
}
