package com.cyroza.rotaryengine.sdk.settings;

import java.util.Map;

/**
 * The layer that holds the config's entries.
 */
public abstract class AbstractConfSource {
    protected SdkConfig owner;

    public abstract Object getValue(String key);

    public abstract boolean ensureLoaded();

    public abstract boolean refresh(int type);

    public abstract boolean update(int block, Map map);

    /**
     * Entries come in blocks numbered from 1; anything else is refused.
     */
    protected boolean isBlocked(int block) {
        return block < 1;
    }

    /**
     * Called after entries change. Readers go through getValue each time, so nothing cached needs
     * dropping here.
     */
    protected void notifyChanged() {
    }
}
