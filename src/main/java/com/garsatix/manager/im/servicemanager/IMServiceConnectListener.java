package com.garsatix.manager.im.servicemanager;

import io.rong.imlib.RongIMClient;

/**
 * Result of IMServiceManager.imServerAutoConnect.
 */
public interface IMServiceConnectListener {
    void onTokenIncorrect();

    void onSuccess();

    void onError(RongIMClient.ErrorCode errorCode);
}
