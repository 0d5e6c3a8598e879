package com.cyroza.rotaryengine.core;

/**
 * The root module as the initializer sees it: its name, its folders and its stored state.
 */
public abstract class SdkContext extends SdkModule {
    protected SdkContext(SdkModule parent) {
        super(parent);
    }

    public abstract void updateConfig(ConfigData data);

    public abstract AppInfo getAppInfo();

    public abstract SdkPreferences getPreferences();

    public abstract String getSdkName();

    /** Folder of sdk.conf. */
    public abstract String getConfDir();

    /** Folder the SDK data pack is unpacked to. */
    public abstract String getDataDir();
}
