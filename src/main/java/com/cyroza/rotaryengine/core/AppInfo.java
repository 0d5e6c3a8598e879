/*
 * Supplies the SDK version, the app key and a FlagChecker.
 */
package com.cyroza.rotaryengine.core;

public interface AppInfo {
    String getSdkVersion();

    String getAppKey();

    FlagChecker getFlagChecker();
}
