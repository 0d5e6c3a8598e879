/*
 * Sends four canned answers through requestDateNew on an anonymous BasePresenter, one request at a
 * time, and writes which callback or bus event each answer triggers into one shared list. The test
 * then compares the whole list, so both which path each answer took and the order they arrived in
 * are checked.
 */
package com.garsatix.manager.base;

import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.event.LoginOutBySexEvent;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * How a request's answer reaches its callback: code 200 is a success, another code a failure,
 * 1800 (account signed out by the server) neither but the forced-logout event, an unanswered
 * request a network error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BasePresenterTest {

    /**
     * Filled both by the request callbacks and by the bus subscriber, so a single string shows the
     * order across both paths.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The tag has to match the one the event is posted under, and the event only arrives between
     * register and unregister in the test.
     */
    @Subscriber(tag = "LoginOutBySexEvent")
    public void onLogout(LoginOutBySexEvent event) {
        calls.add("logout");
    }

    /**
     * The empty braces make an anonymous subclass. The looper is idled after each request so that
     * work posted to the main thread runs before the next request starts, keeping entries in
     * request order.
     */
    private void request(Flowable<BaseBean> answer) {
        new BasePresenter() {
        }.requestDateNew(answer, "", new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                calls.add("success " + ((BaseBean) data).getCode());
            }

            @Override
            public void onFaild(Object error) {
                calls.add("fail " + ((BaseBean) error).getCode());
            }

            @Override
            public void onNetWorkError(String message) {
                calls.add("network");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Flowable<BaseBean> code(int code) {
        // Builds the answer by parsing JSON; for example, code(400) parses {"code":400,"msg":""}
        // into a BaseBean whose getCode() is 400.
        return Flowable.just(new Gson().fromJson("{\"code\":" + code + ",\"msg\":\"\"}", BaseBean.class));
    }

    @Test
    public void answerCodesReachTheirCallbacks() {
        EventBus.getDefault().register(this);
        request(code(200));
        request(code(400));
        request(code(1800));
        // An error stream instead of an answer; it is expected to reach onNetWorkError and add
        // "network".
        request(Flowable.<BaseBean>error(new IOException("timeout")));
        EventBus.getDefault().unregister(this);
        shadowOf(Looper.getMainLooper()).idle();

        // The 1800 answer adds only "logout", with no "success" or "fail" entry.
        assertEquals("[success 200, fail 400, logout, network]", calls.toString());
    }
}
