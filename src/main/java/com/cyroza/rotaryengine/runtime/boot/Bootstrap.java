package com.cyroza.rotaryengine.runtime.boot;

import com.cyroza.rotaryengine.init.InitFlags;

/**
 * Runs once when the engine class loads.
 */
public final class Bootstrap {
    public static void initialize() {
        InitFlags.markInitialized();
    }
}
