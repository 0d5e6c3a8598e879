/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.HmsPushMessageService: Getui's handler of
 * Huawei push messages and tokens. Nothing is forwarded, as no Getui service is reachable here.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hms.push.RemoteMessage;

public class HmsPushMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
