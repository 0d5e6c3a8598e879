/*
 * Callback contract receiving SDK configuration and the current country code.
 */
package com.cyroza.rotaryengine.logswitch;

import com.cyroza.rotaryengine.sdk.settings.SdkConfig;

public interface ConfigListener {
    void applyConfig(SdkConfig config);

    void applyRegion(String country);
}
