/*
 * Stand-in for Umeng APM's com.umeng.umcrash.UMCrash: crash reporting that records and sends
 * nothing.
 */
package com.umeng.umcrash;

public class UMCrash {
    public static void generateCustomLog(String message, String type) {
    }

    public static void registerUMCrashCallback(UMCrashCallback callback) {
    }
}
