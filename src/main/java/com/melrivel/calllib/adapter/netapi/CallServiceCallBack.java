package com.melrivel.calllib.adapter.netapi;

/**
 * Answer of a call-service request: the value asked for (a media token) with the time it was
 * given, or the failure code (the server's code, 0 without one, -1004 for a network error).
 */
public interface CallServiceCallBack {
    void onSuccess(String value, long serverTime);

    void onFailed(int errCode);
}
