package com.melrivel.pangle.kuaishou;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * Holder of the Kuaishou ad SDK. Stand-in: the ad SDK is not part of this build, so initSDK
 * starts nothing and no ad is ever loaded.
 */
public class KSManagerHolder {

    private static boolean sInit;

    public static void initSDK(Context context) {
        if (sInit) {
            return;
        }
        sInit = true;
        AsyncBaseLogs.makeLog(KSManagerHolder.class, "ad SDK not available: no ads");
    }
}
