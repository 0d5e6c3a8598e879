/*
 * Fetches profile and gift-score data for one voice room participant and pushes the results to an
 * IMatchFireView. Ids carrying a girl_ or user_ marker are stripped to a server id first. girl_
 * ids get a profile request at once and a gift-score request one second later. Every request goes
 * through requestDateNew, which skips the call when offline, delivers results on the main thread
 * and sorts each emitted item into success or failure. Only the latest request is remembered,
 * weakly, so cancelRequest can dispose just that one.
 */
package com.melrivel.match.module.audios.presenter;

import android.os.Handler;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.match.info.MatchFireBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.module.audios.iview.IMatchFireView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public class MatchFirePresenter {

    /**
     * Weak handle to the latest request; each requestDateNew call overwrites it, and it reads
     * empty once the subscription has been garbage collected.
     */
    private WeakReference<Subscription> mSubscription;
    private String roomId;
    private IMatchFireView iIMatchFireView;

    public void setIMatchFireView(IMatchFireView iIMatchFireView) {
        this.iIMatchFireView = iIMatchFireView;
    }

    public MatchFirePresenter(String roomId, IMatchFireView iIMatchFireView) {
        this.roomId = roomId;
        this.iIMatchFireView = iIMatchFireView;
    }

    /**
     * Null or empty ids do nothing. For girl_ ids the gift request is posted 1000 ms later through
     * a Handler built with no looper argument, so this must be called on a thread that has a
     * looper, such as the main thread.
     */
    public void fetchDataByAgoraUserId(final String liveUserId) {
        if (!StringUtils.isEmpty(liveUserId)) {
            if (liveUserId.contains("girl_")) {
                fetchUserDataByAgoraUserId(liveUserId);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchGirlDataByAgoraUserId(liveUserId);
                    }
                }, 1000);
            } else {
                fetchUserDataByAgoraUserId(liveUserId);
            }
        }
    }

    private void fetchGirlDataByAgoraUserId(final String liveUserId) {
        String serviceId;
        // Both markers are five characters long, so substring(5) drops the first five characters,
        // e.g. girl_123 gives 123; other ids are sent unchanged.
        if (liveUserId.contains("girl_") || liveUserId.contains("user_")) {
            serviceId = liveUserId.substring(5);
        } else {
            serviceId = liveUserId;
        }
        try {
            requestDateNew(MatchService.getInstance().voiceroomGirlGift(roomId, serviceId), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchFireBean fireBean = (MatchFireBean) obj;
                    if (null != iIMatchFireView) {
                        MatchFireBean.GirlGift girlGift = fireBean.getData().getGirl_gift();
                        // Gift results always go to onRefreshFireData, carrying the girl's summed
                        // score.
                        iIMatchFireView.onRefreshFireData(liveUserId, girlGift.getUsername(), girlGift.getHead_img(), girlGift.getSum_score());
                    }
                }

                // Network errors and failed responses are dropped, leaving the view as it was.
                @Override
                public void onNetWorkError(String errorMsg) {

                }

                @Override
                public void onFaild(Object obj) {

                }
            });
        } catch (OpensnsException e) {
            // Thrown while building the request; nothing is sent and the view gets no callback.
            e.printStackTrace();
        }
    }

    private void fetchUserDataByAgoraUserId(final String liveUserId) {
        // Disposes the previous request first, if its subscription is still reachable, so its
        // response cannot reach the view after this one starts.
        cancelRequest();
        if (null == liveUserId || liveUserId.length() == 0) {
            return;
        }

        int fromType;
        // fromType describes the signed-in user: 1 for MARK_USER, 0 for any other type.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            fromType = 1;
        } else {
            fromType = 0;
        }

        String myId = "" + UserStorage.getInstance().getUid();
        String serverUid = liveUserId;

        // toType describes the target: 1 for girl_ ids, otherwise 0. The user_ check runs
        // afterwards and forces 0. Each marker strips the first five characters, e.g. user_42
        // sends toType 0 and uid 42.
        int toType;
        if (liveUserId.contains("girl_")) {
            toType = 1;
            serverUid = liveUserId.substring(5);
        } else {
            toType = 0;
        }

        if (liveUserId.contains("user_")) {
            toType = 0;
            serverUid = liveUserId.substring(5);
        }

        try {
            requestDateNew(NetService.getInstance().getUserCardInfo(fromType + "", toType + "", myId, serverUid), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    UserCardBean userCardBean = (UserCardBean) obj;
                    if (null != iIMatchFireView) {
                        // user_ ids go to onRefreshFireData with a fixed score of 0; all other
                        // ids, girl_ included, go to onRefreshGirlData, which carries no score.
                        if (liveUserId.contains("user_")) {
                            iIMatchFireView.onRefreshFireData(liveUserId, userCardBean.getData().getName(), userCardBean.getData().getHeadimg(), 0);
                        } else {
                            iIMatchFireView.onRefreshGirlData(liveUserId, userCardBean.getData().getName(), userCardBean.getData().getHeadimg());
                        }
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }

                @Override
                public void onFaild(Object obj) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一访问网络接口
     */
    private synchronized <T extends Object> void requestDateNew(Flowable<T> observable, final BaseCallBack callBack) {
        // When offline no request is made, callBack gets onNetWorkError with an empty message, and
        // mSubscription keeps its old value.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
            callBack.onNetWorkError("");
            return;
        }
        Subscription subscription = new Subscription() {

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callBack.onNetWorkError(e.getMessage());
            }

            @Override
            public void onNext(Object t) {
                // A BaseBean with code 200 succeeds, a BaseBean with any other code fails, null
                // fails, and any other object succeeds as it is; stream errors are reported
                // through onNetWorkError.
                if (t instanceof BaseBean) {
                    BaseBean base = (BaseBean) t;
                    if (base.getCode() == 200) {
                        callBack.onSuccess(t);
                    } else {
                        callBack.onFaild(t);
                    }
                } else if (t == null) {
                    callBack.onFaild(t);
                } else {
                    callBack.onSuccess(t);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // observeOn moves every callback to the main thread, so onSuccess handlers can touch views
        // directly; subscribeWith starts the request.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(subscription);
        mSubscription = new WeakReference<Subscription>(subscription);
    }


    /**
     * 取消访问网络
     */
    public void cancelRequest() {
        // Does nothing when no request has been made yet or the weakly held subscription has been
        // collected.
        if (null != mSubscription && null != mSubscription.get()) {
            mSubscription.get().dispose();
        }
    }

}
