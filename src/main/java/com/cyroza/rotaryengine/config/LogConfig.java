/*
 * A read-only view of one log channel's settings, including the SendPolicy and SdkModule it works
 * with and the LogSwitch returned as its encryption config.
 */
package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.logswitch.LogSwitch;

public interface LogConfig {
    String getName();

    String getTag();

    String getLogDir();

    int getMaxCount();

    SendPolicy getSendPolicy();

    String getHeader();

    String getReportUrl();

    String createHeader();

    SdkModule getSdkModule();

    LogSwitch getEncryptConfig();
}
