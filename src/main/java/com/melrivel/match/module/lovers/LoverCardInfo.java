/*
 * Loads a partner's lover details from the server for one target id and hands the result to a
 * callback. fetchGirlLoverInfo turns the id into a server uid and passes the request to
 * requestDateNew. That method delivers replies on the main thread and sorts each one into success,
 * failure or network error. The anonymous callback forwards successes and maps both kinds of
 * failure onto onFailed.
 */
package com.melrivel.match.module.lovers;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.lovers.LoversDetailBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoverCardInfo {

    private String mTargetId;
    private LoverCardInfoCallBack loverCardInfoCallBack;
    private Subscription mSubscription;

    public LoverCardInfo(String targetId, LoverCardInfoCallBack loverCardInfoCallBack) {
        mTargetId = targetId;
        this.loverCardInfoCallBack = loverCardInfoCallBack;
    }


    /**
     * 情侣信息
     */
    public void fetchGirlLoverInfo() {
        // Ids that are empty or contain "user_" are dropped with no callback at all, so the caller
        // gets neither a refresh nor onFailed.
        if (mTargetId == null || mTargetId.length() == 0 || mTargetId.contains("user_")) {
            return;
        }
        String serverUid = mTargetId;
        // The check uses contains, but the cut always removes the first five characters; for
        // example, "girl_123" becomes "123".
        if (mTargetId.contains("girl_")) {
            serverUid = mTargetId.substring(5);
        }
        try {
            requestDateNew(NetService.getInstance().getLoverDetail(serverUid), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    LoversDetailBean loversDetailBean = (LoversDetailBean) data;
                    // The callback may be null. Failures and network errors are reported via onFailed.
                    if (loverCardInfoCallBack != null) {
                        // The unmodified mTargetId is passed back rather than serverUid, so the
                        // receiver sees the prefixed id.
                        loverCardInfoCallBack.refreshLoverInfo(loversDetailBean,mTargetId);
                    }
                }

                @Override
                public void onFaild(Object errorEvent) {
                    if (loverCardInfoCallBack != null) {
                        loverCardInfoCallBack.onFailed();
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (loverCardInfoCallBack != null) {
                        loverCardInfoCallBack.onFailed();
                    }
                }
            }, mSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void cancelRequest(){
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }


    /**
     * RxJava 网络请求
     */
    private static synchronized Subscription requestDateNew(Flowable apiObservable, BaseCallBack callBack, Subscription mSubscription) {
        // With no connection, the error callback runs at once on the calling thread with an empty
        // message, and nothing is subscribed.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
            callBack.onNetWorkError("");
            return null;
        }
        Subscription subscribe = new Subscription() {
            @Override
            public void onNext(Object t) {
                // A BaseBean counts as success only with code 200, and any other code goes to
                // onFaild; a reply that is not a BaseBean succeeds unless it is null.
                if (t instanceof BaseBean) {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        //成功
                        callBack.onSuccess(t);
                    } else {
                        //自定义错误
                        callBack.onFaild(t);
                    }
                } else {
                    if (t == null) {
                        callBack.onFaild(t);
                    } else {
                        callBack.onSuccess(t);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                //错误
                t.printStackTrace();
                callBack.onNetWorkError(t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        // observeOn moves onNext and onError to the Android main thread, so callbacks may update
        // views.
        apiObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscribe);
        return subscribe;
    }


    /**
     * The callback for fetchGirlLoverInfo. onFailed carries no reason, because server errors and
     * network errors both end up there.
     */
    public interface LoverCardInfoCallBack {
        void refreshLoverInfo(LoversDetailBean loversDetailBean, String liveUserId);
        void onFailed();
    }
}
