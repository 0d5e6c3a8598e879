package com.cyroza.rotaryengine.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class Utils2 {
    /**
     * The kind of network the device is on ("wifi", "mobile", ...), or "none".
     */
    public static String getDeviceState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getTypeName().toLowerCase(Locale.ROOT);
    }

    public static boolean canUpload(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
