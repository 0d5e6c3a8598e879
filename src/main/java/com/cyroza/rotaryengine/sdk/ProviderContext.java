package com.cyroza.rotaryengine.sdk;

import android.content.Context;

/**
 * What a provider is given: the application context.
 */
public interface ProviderContext {
    Context getContext();
}
