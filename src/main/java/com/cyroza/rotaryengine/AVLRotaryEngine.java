/*
 * Static entry point: loading the class records the SDK version and runs bootstrap once, then init
 * hands the context to the shared engine initializer.
 */
package com.cyroza.rotaryengine;

import android.content.Context;

import com.cyroza.rotaryengine.core.VersionInfo;
import com.cyroza.rotaryengine.engine.EngineInitializer;
import com.cyroza.rotaryengine.runtime.boot.Bootstrap;

public final class AVLRotaryEngine {
    private AVLRotaryEngine() {
    }

    static {
        VersionInfo.setVersion("1.0.1");
        Bootstrap.initialize();
    }

    public static int init(Context context) {
        return EngineInitializer.getInstance().init(context);
    }
}
