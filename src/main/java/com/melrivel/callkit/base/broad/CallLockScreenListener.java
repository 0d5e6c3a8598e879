package com.melrivel.callkit.base.broad;

/**
 * Screen state changes, as CallScreenBroadcastReceiver hears them.
 */
public interface CallLockScreenListener {
    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
}
