package com.cyroza.rotaryengine.runtime;

import android.content.Context;

/**
 * The engine's hold on the application context; null until AvlContext.init has run.
 */
public abstract class EngineContext {
    protected static volatile EngineContext instance;
    private final Context context;

    protected EngineContext(Context context) {
        this.context = context;
    }

    public static EngineContext getInstance() {
        return instance;
    }

    public final Context getContext() {
        return context;
    }
}
