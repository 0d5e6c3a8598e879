package com.cyroza.rotaryengine.core.config;

import com.cyroza.rotaryengine.core.ConfigData;
import com.cyroza.rotaryengine.sdk.settings.SdkConfig;

import java.util.Map;

/**
 * Key access to the engine's layered config. Mode 1 lets the engine update its config from its
 * server.
 */
public final class ConfigStore {
    private final SdkConfig config;
    private final int mode;

    public ConfigStore(SdkConfig config, int mode) {
        this.config = config;
        this.mode = mode;
    }

    public Object get(String key) {
        return config.getValue(key);
    }

    public int getMode() {
        return mode;
    }

    public boolean putAll(int block, Map map) {
        return config.update(block, map);
    }

    public void update(ConfigData data) {
        putAll(data.getBlock(), data.getValues());
    }
}
