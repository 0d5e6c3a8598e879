package com.garsatix.manager.base;

/**
 * Result of one request made through BasePresenter: onSuccess for code 200 (or a body that is not
 * a BaseBean), onFaild for any other code or an empty body, onNetWorkError when the request did not
 * get an answer (no network, timeout, unreadable reply).
 */
public interface BaseCallBack {

    void onSuccess(Object data);

    void onFaild(Object error);

    void onNetWorkError(String message);
}
