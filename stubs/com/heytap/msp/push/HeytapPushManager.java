/*
 * Stand-in for OPPO (HeyTap) push's com.heytap.msp.push.HeytapPushManager. This is no OPPO device:
 * push is reported unsupported, and register gets no register id.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
