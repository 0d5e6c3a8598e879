package com.melrivel.calllib.bussiness.listener.base;

import com.melrivel.calllib.config.CallEnums;

/**
 * Callbacks every room call (match, exclusive, audio) shares: signalling and media connection
 * state, errors, and the failure to fetch the channel's name or token. The last three are
 * reported only for video rooms; audio rooms leave them empty.
 */
public interface IBaseCallListener {

    void onSigalConnected();

    void onSigalConnectedFailed();

    void onSigalDisconnected();

    void onMediaConnected();

    void onMediaDisconnected();

    void onMediaLoss();

    void onError(CallEnums.CallErrorCode errorCode, int data);

    void onFetchChannelDataFailed();

    default void onFirstStartServiceError() {
    }

    default void onMediaReConnected() {
    }

    default void onRtmReconnected() {
    }
}
