/*
 * Stand-in for Umeng's com.umeng.commonsdk.UMConfigure: no device identifier service is reachable
 * here, so no OAID is ever reported to the listener.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static void getOaid(Context context, OnGetOaidListener listener) {
    }
}
