package com.melrivel.callkit.base.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the system's screen on/off and unlock broadcasts into CallLockScreenListener calls.
 * Registered in code with a filter for the three actions.
 */
public class CallScreenBroadcastReceiver extends BroadcastReceiver {

    private final CallLockScreenListener listener;

    public CallScreenBroadcastReceiver(CallLockScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
                listener.onScreenOn();
                break;
            case Intent.ACTION_SCREEN_OFF:
                listener.onScreenOff();
                break;
            case Intent.ACTION_USER_PRESENT:
                listener.onUserPresent();
                break;
            default:
                break;
        }
    }
}
