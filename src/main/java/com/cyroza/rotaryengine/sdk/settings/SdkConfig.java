package com.cyroza.rotaryengine.sdk.settings;

import java.util.Map;

/**
 * The engine's config in three layers: a probe that looks for sdk.conf, the source that reads it,
 * and a fallback used while the file is missing. While it is missing every value reads as unset, so
 * the engine runs on its defaults.
 */
public class SdkConfig {
    private final AbstractProbeSource probe;
    private final AbstractConfSource conf;
    private final AbstractFallbackSource fallback;
    private volatile boolean confMissing = true;

    public SdkConfig(AbstractProbeSource probe, AbstractConfSource conf, AbstractFallbackSource fallback) {
        this.probe = probe;
        this.conf = conf;
        this.fallback = fallback;
        probe.owner = this;
        conf.owner = this;
        fallback.owner = this;
    }

    /**
     * Looks for sdk.conf again and loads it when present.
     */
    public final boolean check() {
        return probe.ensureLoaded();
    }

    public final void onConfFound() {
        confMissing = false;
    }

    public final void onConfMissing() {
        confMissing = true;
    }

    public final Object getValue(String key) {
        if (!confMissing) {
            return conf.getValue(key);
        }
        try {
            return fallback.getValue(key);
        } catch (ConfUnavailableException e) {
            return null;
        }
    }

    public final boolean ensureLoaded() {
        if (!confMissing) {
            return conf.ensureLoaded();
        }
        try {
            return fallback.ensureLoaded();
        } catch (ConfUnavailableException e) {
            return false;
        }
    }

    public final boolean refresh(int type) {
        if (!confMissing) {
            return conf.refresh(type);
        }
        try {
            return fallback.refresh(type);
        } catch (ConfUnavailableException e) {
            return false;
        }
    }

    public final boolean update(int block, Map map) {
        if (!confMissing) {
            return conf.update(block, map);
        }
        try {
            return fallback.update(block, map);
        } catch (ConfUnavailableException e) {
            return false;
        }
    }
}
