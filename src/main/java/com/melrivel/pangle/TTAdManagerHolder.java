package com.melrivel.pangle;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;

/**
 * Holder of the Pangle ad SDK's manager. Stand-in: the ad SDK is not part of this build, so
 * init starts nothing and no ad is ever loaded.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        sInit = true;
        AsyncBaseLogs.makeLog(TTAdManagerHolder.class, "ad SDK not available: no ads");
    }
}
