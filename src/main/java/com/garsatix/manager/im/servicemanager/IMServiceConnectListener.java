package com.garsatix.manager.im.servicemanager;

import io.rong.imlib.RongIMClient;

/**
 * Result of IMServiceManager.imServerAutoConnect. A listener overrides the outcomes it acts on.
 */
public interface IMServiceConnectListener {
    void onTokenIncorrect();

    void onSuccess();

    /** the connection failed */
    default void onError(RongIMClient.ErrorCode errorCode) {
    }

    /** the connection failed, as a connection error */
    default void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
    }

    /** there is no IM token to connect with */
    default void onNoHasToken() {
    }

    /** the user has logged out: no connection is made */
    default void noCanConnect() {
    }
}
