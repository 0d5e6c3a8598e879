/*
 * Builds an SdkConfig for one library path from three sources: the existence probe, the
 * JSON-backed store and the fallback that only recovers on refresh.
 */
package com.cyroza.rotaryengine.vxx.uaa.config;

import android.content.Context;

import com.cyroza.rotaryengine.sdk.settings.SdkConfig;

public final class LayeredSdkConf extends SdkConfig {
    public LayeredSdkConf(String sdkLibPath, Context context) {
        super(new FileSdkConf(sdkLibPath), new JsonSdkConf(sdkLibPath, context), new BackupSdkConf(sdkLibPath));
    }
}
