/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushService: the service an app extends to host
 * the push connection. Here it holds no connection and binds to nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
