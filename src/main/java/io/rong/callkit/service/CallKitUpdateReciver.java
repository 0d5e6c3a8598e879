/*
 * Declares a broadcast receiver whose onReceive takes no action on any intent it is given.
 */
package io.rong.callkit.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallKitUpdateReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
