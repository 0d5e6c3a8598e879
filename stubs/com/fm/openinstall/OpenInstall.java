/*
 * Stand-in for OpenInstall's com.fm.openinstall.OpenInstall (install attribution). No attribution
 * service is reachable here, so every install is one with no channel and no data: getInstall
 * answers, on the main thread, with empty install data and no error.
 */
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getInstall(final AppInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallFinish(new AppData(null, null), null));
    }
}
