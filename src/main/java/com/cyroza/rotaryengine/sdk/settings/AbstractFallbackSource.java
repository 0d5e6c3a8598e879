/*
 * The layer SdkConfig reads while sdk.conf is missing. Any method may throw
 * ConfUnavailableException, which SdkConfig turns into null or false.
 */
package com.cyroza.rotaryengine.sdk.settings;

import com.cyroza.rotaryengine.sdk.ConfEntry;

import java.util.Map;

/**
 * The layer used while the config file is missing.
 */
public abstract class AbstractFallbackSource {
    /**
     * Set by the SdkConfig constructor.
     */
    protected SdkConfig owner;

    public abstract Object getValue(String key) throws ConfUnavailableException;

    public abstract void put(ConfEntry entry) throws ConfUnavailableException;

    public abstract boolean ensureLoaded() throws ConfUnavailableException;

    public abstract boolean refresh(int type) throws ConfUnavailableException;

    public abstract boolean update(int block, Map map) throws ConfUnavailableException;
}
