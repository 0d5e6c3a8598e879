package com.melrivel.calllib.adapter.netapi;

/**
 * Answer of a request to the signalling service's REST interface: the response body, or a failure.
 */
public interface CallRestfulCallBack {
    void onSuccess(String response);

    void onFail();
}
