/*
 * Extends the igexin PushService so that, while the service lives, a GTOppoBroadcastReceiver
 * listens for the com.melrivel.sleep.rong.oppo action. The receiver is registered in onCreate
 * after the base setup and unregistered in onDestroy before the base teardown.
 */
package com.melrivel.sleep.push.service;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.igexin.sdk.PushService;
import com.melrivel.sleep.push.receiver.GTOppoBroadcastReceiver;

public class HPushService extends PushService {
    private GTOppoBroadcastReceiver oppoReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        AsyncBaseLogs.makeELog(getClass(), "初始化个推oppo token接收广播");
        oppoReceiver = new GTOppoBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melrivel.sleep.rong.oppo");
        // From API 33 a receiver flag is passed; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(oppoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(oppoReceiver,intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        // The null check skips unregistering when onCreate never created the receiver.
        if(oppoReceiver != null)
            unregisterReceiver(oppoReceiver);

        super.onDestroy();
    }
}
