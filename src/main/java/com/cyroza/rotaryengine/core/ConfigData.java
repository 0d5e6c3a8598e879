package com.cyroza.rotaryengine.core;

import java.util.Map;

/**
 * A set of config entries and the block they belong to.
 */
public final class ConfigData {
    private final int block;
    private final Map values;

    public ConfigData(int block, Map values) {
        this.block = block;
        this.values = values;
    }

    public int getBlock() {
        return block;
    }

    public Map getValues() {
        return values;
    }
}
