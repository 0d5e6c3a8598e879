/*
 * Collects the settings for one log stream and turns them into a DefaultLogConfig. The constructor
 * derives the fixed parts from the SdkModule: the log directory, the channel and the report URL.
 * The chainable setters fill in the rest. build() copies everything into the config, creates and
 * applies the LogSwitch, and registers the log directory so that LogStorage.getLogFiles scans it.
 */
package com.cyroza.rotaryengine.config;

import android.text.TextUtils;

import com.cyroza.rotaryengine.deviceid.Identifier;
import com.cyroza.rotaryengine.logswitch.LogSwitch;
import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.sdk.settings.SdkConfig;

import java.io.File;

public final class LogConfigBuilder {
    private final SdkModule sdkModule;
    private final String channel;
    private final String logDir;
    private String name;
    private String tag;
    private String header;
    private String reportUrl;
    private int encryptLevel;
    private int maxCount;
    private SendPolicy sendPolicy;
    private int encryptType;
    private Class headerClass;
    private Identifier extras;

    public LogConfigBuilder(SdkModule sdkModule) {
        // Same default that setDefaultEncryptType writes again later.
        this.encryptType = 3;
        if (sdkModule == null) {
            throw new NullPointerException("sdkModule == null");
        } else {
            this.sdkModule = sdkModule;
            // Absolute path of the module's log directory name resolved under its files directory;
            // this string is also the key registered in build().
            this.logDir = (new File(sdkModule.getFilesDir(), sdkModule.getLogDirName())).getAbsolutePath();
            this.channel = sdkModule.getChannel();
            SdkConfig sdkConfig = sdkModule.getConfig();
            UploadConfig uploadConfig = new UploadConfig(sdkConfig);
            String uploadBaseUrl = uploadConfig.getUploadUrl();
            String reportUrl;
            // An empty upload base URL leaves reportUrl null, and SendTask then skips sending
            // altogether.
            if (TextUtils.isEmpty(uploadBaseUrl)) {
                reportUrl = null;
            } else {
                String channelName = sdkModule.getChannel();
                String packageName = sdkModule.getContext().getPackageName();
                // Query string built from the channel and package name, with null replaced by an
                // empty value; for example, base B, channel c and package p give
                // "B?channel=c&pkg=p".
                reportUrl = new StringBuilder().append(uploadBaseUrl).append("?channel=")
                        .append(channelName == null ? "" : channelName).append("&pkg=")
                        .append(packageName == null ? "" : packageName).toString();
            }

            this.reportUrl = reportUrl;
        }
    }

    public final LogConfigBuilder setDefaultMaxCount() {
        // Without this call maxCount stays 0, which LogStorage also treats as 100.
        this.maxCount = 100;
        return this;
    }

    public final LogConfigBuilder setSendPolicy(SendPolicy sendPolicy) {
        this.sendPolicy = sendPolicy;
        return this;
    }

    public final LogConfigBuilder setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Resets the encrypt type to the constructor default 3; there is no setter for another value.
     */
    public final LogConfigBuilder setDefaultEncryptType() {
        this.encryptType = 3;
        return this;
    }

    public final LogConfigBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final LogConfigBuilder clearExtras() {
        this.extras = null;
        return this;
    }

    public final LogConfigBuilder setHeader(String header) {
        this.header = header;
        return this;
    }

    /**
     * Each call builds a new config and a new LogSwitch, so configs built earlier are not affected
     * by later setter calls.
     */
    public final DefaultLogConfig build() {
        DefaultLogConfig config = new DefaultLogConfig();
        config.tag = this.tag;
        config.name = this.name;
        config.logDir = this.logDir;
        config.maxCount = this.maxCount;
        config.sendPolicy = this.sendPolicy;
        config.header = this.header;
        config.reportUrl = this.reportUrl;
        config.channel = this.channel;
        config.headerClass = this.headerClass;
        config.sdkModule = this.sdkModule;
        config.encryptConfig = new LogSwitch(this.encryptType, this.encryptLevel);
        // Adds logDir to the static directory list that LogStorage.getLogFiles scans; registering
        // the same path again changes nothing.
        LogStorage.registerLogDir(this.logDir);
        // The switch's settings are refreshed from the module's SdkConfig after it is created with
        // type and level.
        config.encryptConfig.applyConfig(this.sdkModule.getConfig());
        config.extras = this.extras;
        return config;
    }
}
