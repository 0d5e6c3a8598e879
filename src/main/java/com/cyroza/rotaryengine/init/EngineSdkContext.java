/*
 * The engine's root context. It keeps the application context, a LayeredSdkConf rooted at
 * files/avlsdk/sdk_conf and the engine's preferences. The same SdkConfig goes both into a mode 1
 * ConfigStore for the base class and into the field read by getConfig, so both see the same
 * entries. Folder paths are rebuilt from the context on every call.
 */
package com.cyroza.rotaryengine.init;

import android.content.Context;

import com.cyroza.rotaryengine.core.AvlContext;
import com.cyroza.rotaryengine.core.SdkPreferences;
import com.cyroza.rotaryengine.core.config.ConfigStore;
import com.cyroza.rotaryengine.sdk.SdkPrefs;
import com.cyroza.rotaryengine.sdk.settings.SdkConfig;
import com.cyroza.rotaryengine.vxx.uaa.config.LayeredSdkConf;

import java.io.File;

/**
 * The engine's root context: data under files/avlsdk, sdk.conf under files/avlsdk/sdk_conf, and a
 * config store in mode 1 (the config may be updated from the server).
 */
public final class EngineSdkContext extends BaseSdkContext {
    private final Context context;
    private final SdkConfig config;
    private final SdkPreferences prefs;

    public EngineSdkContext(AvlContext avlContext) {
        // The config is built here, before the private constructor runs, so the store and
        // getConfig share one instance.
        this(avlContext.getContext(), new LayeredSdkConf(confDir(avlContext.getContext()), avlContext.getContext()));
    }

    private EngineSdkContext(Context context, SdkConfig config) {
        super(new ConfigStore(config, 1));
        this.context = context;
        this.config = config;
        // One SdkPreferences object serves both getPrefs and getPreferences.
        this.prefs = new SdkPreferences(context);
    }

    private static String dataDir(Context context) {
        return new File(context.getFilesDir(), "avlsdk").getAbsolutePath();
    }

    private static String confDir(Context context) {
        return new File(dataDir(context), "sdk_conf").getAbsolutePath();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SdkConfig getConfig() {
        return config;
    }

    @Override
    public SdkPrefs getPrefs() {
        return prefs;
    }

    @Override
    public SdkPreferences getPreferences() {
        return prefs;
    }

    @Override
    public String getAppKey() {
        // Read from AppInfo on each call rather than stored here.
        return getAppInfo().getAppKey();
    }

    @Override
    public String getSdkName() {
        return "avlsdk";
    }

    @Override
    public String getConfDir() {
        return confDir(context);
    }

    @Override
    public String getDataDir() {
        return dataDir(context);
    }
}
