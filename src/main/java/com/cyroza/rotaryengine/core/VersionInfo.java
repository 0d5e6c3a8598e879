/*
 * Holds the process-wide SDK version and app key in static volatile fields. Both are null until
 * their setter has run.
 */
package com.cyroza.rotaryengine.core;

public final class VersionInfo {
    private static volatile String version;
    private static volatile String appKey;

    public static void setVersion(String v) {
        version = v;
    }

    public static String getVersion() {
        return version;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }
}
