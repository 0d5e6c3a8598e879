/*
 * HMS push receiver that keeps Rong's HMS handling and also feeds each token and push message to
 * the com.igexin HmsPushReceiver, so both push stacks see the same events.
 */
package com.melrivel.sleep.receiver;

import android.content.Context;
import android.os.Bundle;

import com.igexin.sdk.HmsPushReceiver;

import io.rong.push.platform.hms.HMSReceiver;

public class GTHmsPushReceiver extends HMSReceiver {

    private HmsPushReceiver hmsPushReceiver = new HmsPushReceiver();


    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        hmsPushReceiver.onToken(context, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // The message goes only to the com.igexin receiver; the superclass handler is not called
        // here.
        hmsPushReceiver.onPushMsg(context, msg, bundle);
        return false;
    }
}
