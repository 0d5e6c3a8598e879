/*
 * Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMManager: only the SDK configuration.
 */
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final TIMSdkConfig sdkConfig = new TIMSdkConfig();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }
}
