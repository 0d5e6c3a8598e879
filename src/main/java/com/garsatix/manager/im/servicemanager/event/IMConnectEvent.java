/*
 * Carries a RongIM connection status together with a boolean login flag, as a mutable holder with
 * no checks, so each field keeps its Java default until its setter runs.
 */
package com.garsatix.manager.im.servicemanager.event;

import io.rong.imlib.RongIMClient;

public class IMConnectEvent {
    public static final String TAG = "IMConnectEvent";
    private boolean isAgoraLogin;

    public boolean isAgoraLogin() {
        return isAgoraLogin;
    }

    public void setAgoraLogin(boolean agoraLogin) {
        isAgoraLogin = agoraLogin;
    }

    public void setConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Declared below its accessors, which Java allows; the field stays null until
     * setConnectionStatus is called.
     */
    private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;
}
