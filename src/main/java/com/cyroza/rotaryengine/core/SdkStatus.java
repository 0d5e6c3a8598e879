package com.cyroza.rotaryengine.core;

/**
 * The outcome of the last init: -1 before any, 0 after a successful one, 1 after a repeated call.
 */
public final class SdkStatus {
    private static volatile int initCode = -1;

    public static void setInitCode(int code) {
        initCode = code;
    }

    /** True once an init has succeeded in this process. */
    public static boolean isFlagSet() {
        return initCode >= 0;
    }
}
