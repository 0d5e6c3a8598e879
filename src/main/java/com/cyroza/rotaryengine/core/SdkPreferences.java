package com.cyroza.rotaryengine.core;

import android.content.Context;

import com.cyroza.rotaryengine.sdk.SdkPrefs;

/**
 * The initializer's view of the engine's preferences (same store as SdkPrefs).
 */
public final class SdkPreferences extends SdkPrefs {
    public SdkPreferences(Context context) {
        super(context);
    }
}
