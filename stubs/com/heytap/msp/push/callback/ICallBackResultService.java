/*
 * Stand-in for OPPO (HeyTap) push's com.heytap.msp.push.callback.ICallBackResultService: the
 * results of register and the push settings calls.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
