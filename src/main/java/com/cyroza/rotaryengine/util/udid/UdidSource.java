package com.cyroza.rotaryengine.util.udid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyroza.rotaryengine.sdk.SdkPrefs;

import java.util.UUID;

public final class UdidSource {
    public static String getAndroidUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random id made on first use and kept in the engine's preferences.
     */
    public static synchronized String getSdkUdid(Context context) {
        SdkPrefs prefs = new SdkPrefs(context);
        String udid = prefs.getString("sdk_udid", null);
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs.putString("sdk_udid", udid);
        }
        return udid;
    }
}
