/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager. No Getui service is reachable
 * here: initialize and the intent-service registration do nothing, so no client id is ever made.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }
}
