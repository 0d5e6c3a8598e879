/*
 * Stand-in for Umeng's com.umeng.commonsdk.UMConfigure: no device identifier service is reachable
 * here, so no OAID is ever reported to the listener; init records nothing and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
    }
}
