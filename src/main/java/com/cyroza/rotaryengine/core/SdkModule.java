package com.cyroza.rotaryengine.core;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.rotaryengine.core.config.ConfigStore;
import com.cyroza.rotaryengine.sdk.SdkPrefs;
import com.cyroza.rotaryengine.sdk.settings.SdkConfig;

import java.io.File;

/**
 * A part of the engine with its context, its config and its preferences. A module made with no
 * parent is the root; the others reach the root's config through getRootModule.
 */
public abstract class SdkModule {
    private final SdkModule parent;

    protected SdkModule(SdkModule parent) {
        this.parent = parent;
    }

    public final SdkModule getRootModule() {
        return parent == null ? this : parent.getRootModule();
    }

    public abstract Context getContext();

    public abstract ConfigStore getConfigStore();

    public abstract SdkConfig getConfig();

    public abstract SdkPrefs getPrefs();

    public abstract String getAppKey();

    public abstract String getChannel();

    public File getFilesDir() {
        return getContext().getFilesDir();
    }

    public String getLogDirName() {
        return "avl_log";
    }

    public Settings getSettings() {
        return new Settings();
    }

    public SdkInfo getSdkInfo() {
        return new SdkInfo();
    }

    /**
     * A switch read from the config on every call: only the value "0" turns it off.
     */
    public final class Switch {
        private final String key;

        Switch(String key) {
            this.key = key;
        }

        public boolean isEnabled() {
            Object value = getConfigStore().get(key);
            return value == null || TextUtils.isEmpty(value.toString()) || !"0".equals(value.toString());
        }
    }

    public final class Settings {
        /**
         * Whether the engine may fetch its config from its server ("sdk.updateConf").
         */
        public Switch getFeatures() {
            return new Switch("sdk.updateConf");
        }
    }

    public final class SdkInfo {
        public String getVersion() {
            return VersionInfo.getVersion();
        }

        /**
         * Whether stored logs may be sent ("sdk.log.send").
         */
        public Switch getLogSettings() {
            return new Switch("sdk.log.send");
        }
    }
}
