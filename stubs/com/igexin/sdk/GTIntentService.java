/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService: the app's service that hears
 * what the push connection delivers. No Getui connection exists here; a pass-through message
 * handed to the service as the SDK would (extras "taskid", "messageid", "payload" bytes) reaches
 * onReceiveMessageData.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.hasExtra("payload")) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskid"),
                    intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload")));
        }
    }

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);
}
