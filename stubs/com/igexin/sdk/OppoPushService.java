/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.OppoPushService: the OPPO channel's service,
 * whose command messages an app may also read. No OPPO push service runs here to send any.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.mode.CommandMessage;

public class OppoPushService extends Service {
    public void processMessage(Context context, CommandMessage commandMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
