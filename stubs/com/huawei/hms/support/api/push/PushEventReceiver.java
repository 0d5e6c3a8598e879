/*
 * Stand-in for the old HMS 2.x com.huawei.hms.support.api.push.PushEventReceiver: a receiver for
 * HMS push events; no HMS service runs here, so it handles nothing.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
