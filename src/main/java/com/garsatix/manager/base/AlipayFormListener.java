package com.garsatix.manager.base;

/**
 * Receives the Alipay form page that BasePresenter.getAlipayForm reads from the server.
 */
public interface AlipayFormListener {

    /** the form as the server sent it (html) */
    void calback(String html);

    void failed();
}
