package com.cyroza.rotaryengine.sdk;

/**
 * A named part of the engine working in a ProviderContext.
 */
public abstract class BaseProvider {
    protected final ProviderContext context;

    protected BaseProvider(ProviderContext context) {
        this.context = context;
    }

    public abstract String getName();
}
