/*
 * Lets the PushEventReceiver base class handle each broadcast first, then logs an error-level line
 * tagged HW.
 */
package com.melrivel.sleep.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.support.api.push.PushEventReceiver;

public class MyPushEventReceiver extends PushEventReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.e("HW", "onReceive");
    }
}
