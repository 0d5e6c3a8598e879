/*
 * SdkContext base that keeps a ConfigStore for config reads and updates, and owns one
 * AppKeyProvider wired back to itself.
 */
package com.cyroza.rotaryengine.init;

import com.cyroza.rotaryengine.core.AppInfo;
import com.cyroza.rotaryengine.core.ConfigData;
import com.cyroza.rotaryengine.core.SdkContext;
import com.cyroza.rotaryengine.core.config.ConfigStore;

abstract class BaseSdkContext extends SdkContext {
    private AppKeyProvider appInfo;
    private ConfigStore configStore;

    @Override
    public final synchronized void updateConfig(ConfigData data) {
        configStore.update(data);
    }

    @Override
    public final String getChannel() {
        return (String) configStore.get("av.channel");
    }

    @Override
    public final ConfigStore getConfigStore() {
        return configStore;
    }

    @Override
    public final AppInfo getAppInfo() {
        return appInfo;
    }

    protected BaseSdkContext(ConfigStore configStore) {
        super(null);
        this.configStore = configStore;
        this.appInfo = new AppKeyProvider();
        // Must be set here, before getAppKey is called, since that method reaches the context
        // through this field.
        this.appInfo.sdk = this;
    }
}
