/*
 * Receives the OPPO register-id broadcast sent by GTOppoPushService and passes the id to Rong's
 * PushManager as an OPPO token.
 */
package com.melrivel.sleep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrivel.sleep.MyApplication;

import io.rong.push.PushManager;
import io.rong.push.PushType;

public class GTOppoBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if ("com.melrivel.sleep.rong.oppo".equals(intent.getAction())) {
            final Bundle bundle = intent.getExtras();
            // Without extras nothing is reported; a missing key still passes a null id.
            if (bundle != null) {
                String registerID = bundle.getString("registerID");
                PushManager.getInstance()
                        .onReceiveToken(MyApplication.getInstance(), PushType.OPPO, registerID);
            }
        }
    }
}
