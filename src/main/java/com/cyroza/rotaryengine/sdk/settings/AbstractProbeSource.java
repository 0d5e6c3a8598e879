package com.cyroza.rotaryengine.sdk.settings;

/**
 * The layer that finds out whether the config file is there and tells the owner.
 */
public abstract class AbstractProbeSource {
    protected SdkConfig owner;

    public abstract boolean ensureLoaded();
}
