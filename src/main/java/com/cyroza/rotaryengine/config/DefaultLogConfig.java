/*
 * Holds the settings for one log stream: LogConfigBuilder.build fills its package-private fields
 * directly, and the class only exposes them through the LogConfig getters. LogStorage reads the
 * tag, name, directory and file cap to decide where log files go. LogSender reads the send policy
 * and report URL, and calls createHeader, which assembles the header text sent with each upload
 * from the SDK module, channel, the LogSwitch region states and the extras.
 */
package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.deviceid.Identifier;
import com.cyroza.rotaryengine.logswitch.LogSwitch;
import com.cyroza.rotaryengine.config.report.DefaultLogHeader;
import com.cyroza.rotaryengine.core.SdkModule;

public final class DefaultLogConfig implements LogConfig {
    /**
     * Built in LogConfigBuilder.build from the encrypt type and level; createHeader reads its two
     * region states on every call.
     */
    LogSwitch encryptConfig;
    Identifier extras;
    SdkModule sdkModule;
    /**
     * Optional DefaultLogHeader subclass used by createHeader; when null the stock
     * DefaultLogHeader is used.
     */
    Class headerClass;
    String channel;
    String reportUrl;
    String header;
    SendPolicy sendPolicy;
    int maxCount;
    String logDir;
    String name;
    String tag;

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final String getLogDir() {
        return this.logDir;
    }

    @Override
    public final int getMaxCount() {
        return this.maxCount;
    }

    @Override
    public final SendPolicy getSendPolicy() {
        return this.sendPolicy;
    }

    @Override
    public final String getHeader() {
        return this.header;
    }

    @Override
    public final String getReportUrl() {
        return this.reportUrl;
    }

    @Override
    public final String createHeader() {
        Class headerKind = this.headerClass;
        if (headerKind == null) {
            // No custom class configured, so the stock header builder gets the same five inputs as
            // the custom path.
            return (new DefaultLogHeader()).build(this.sdkModule, this.channel, this.encryptConfig.getIregionState(), this.encryptConfig.getVregionState(), this.extras);
        } else {
            try {
                // Only DefaultLogHeader or a subclass is accepted; any other class throws a
                // RuntimeException that the two catches below do not handle, so it reaches the
                // caller.
                if (DefaultLogHeader.class.isAssignableFrom(headerKind)) {
                    // Reflective creation needs an accessible no-argument constructor; otherwise
                    // one of the exceptions below is thrown.
                    DefaultLogHeader header = (DefaultLogHeader)this.headerClass.newInstance();
                    return header.build(this.sdkModule, this.channel, this.encryptConfig.getIregionState(), this.encryptConfig.getVregionState(), this.extras);
                } else {
                    throw new RuntimeException("use wrong log header");
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Reached only when instantiation failed, so a broken custom class still yields a
            // header from the stock builder.
            return (new DefaultLogHeader()).build(this.sdkModule, this.channel, this.encryptConfig.getIregionState(), this.encryptConfig.getVregionState(), this.extras);
        }
    }

    @Override
    public final SdkModule getSdkModule() {
        return this.sdkModule;
    }

    @Override
    public final LogSwitch getEncryptConfig() {
        return this.encryptConfig;
    }
}
