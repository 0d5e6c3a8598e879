package com.garsatix.manager.base;

/**
 * Result of one request made through BasePresenter: onSuccess for code 200 (or a body that is not
 * a BaseBean), onFaild for any other code or an empty body, onNetWorkError when the request did not
 * get an answer (no network, timeout, unreadable reply). T is the response bean the caller expects.
 */
public interface BaseCallBack<T> {

    void onSuccess(T data);

    void onFaild(T error);

    void onNetWorkError(String message);
}
