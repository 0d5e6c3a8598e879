package com.cyroza.rotaryengine.core;

import android.content.Context;

import com.cyroza.rotaryengine.runtime.EngineContext;

/**
 * The process-wide holder of the application context, set once by the first init.
 */
public final class AvlContext extends EngineContext {
    private AvlContext(Context context) {
        super(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null && context != null) {
            instance = new AvlContext(context);
        }
    }

    public static AvlContext getInstance() {
        return (AvlContext) instance;
    }
}
