/*
 * Loads and edits profile data of a target user through NetService and reports the results to
 * listener interfaces. The target id given to the constructor carries a "girl_" or "user_" prefix,
 * which each method turns into a plain id plus a sex flag for the request. Every call builds a
 * Flowable and hands it to requestDateNew, which checks connectivity, delivers on the main thread,
 * and sorts each response into success, server failure or network error. Some request handles are
 * kept in fields so the cancel methods can stop them. Listeners are set through the constructors
 * and setters.
 */
package com.garsatix.manager.user;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.lovers.LoversInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.match.MatchBaseInfoConditionBean;
import com.android.baselibrary.bean.person.JobBean;
import com.melrivel.common.entity.person.MineBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;

import io.reactivex.Flowable;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;
import rx.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserCardInfo {

    /**
     * Listeners for each group of calls; any of them may be null, and every use checks first, so a
     * missing listener simply drops its results.
     */
    private UserBaseInfoConditionCallBack iUserBaseInfoConditionCallBack;
    private UpdateConditionUserInfoCallBack iUpdateConditionUserInfoCallBack;
    private UserCardInfoCallBack iUserCardInfoCallBack;
    /**
     * Prefixed id of the target user; the one-argument constructor leaves it null, and every
     * method that reads it then returns at once without a request.
     */
    private String mTargetId;

    public void setiUserBaseInfoConditionCallBack(UserBaseInfoConditionCallBack iUserBaseInfoConditionCallBack) {
        this.iUserBaseInfoConditionCallBack = iUserBaseInfoConditionCallBack;
    }

    public void setiUpdateConditionUserInfoCallBack(UpdateConditionUserInfoCallBack iUpdateConditionUserInfoCallBack) {
        this.iUpdateConditionUserInfoCallBack = iUpdateConditionUserInfoCallBack;
    }

    public UserCardInfo(String targetId, UserCardInfoCallBack iUserCardInfoCallBack) {
        mTargetId = targetId;
        this.iUserCardInfoCallBack = iUserCardInfoCallBack;
    }

    /**
     * With this constructor only fetchUserDataByAgoraUserId, jobinfoList and the static
     * refreshBlance do any work.
     */
    public UserCardInfo(UserCardInfoCallBack iUserCardInfoCallBack) {
        this.iUserCardInfoCallBack = iUserCardInfoCallBack;
    }

    public interface UserCardInfoCallBack {
        /** isOther: the user is in another (linked) room */
        void refreshUserInfo(UserCardBean target, String tempUserId, boolean isOther);

        void refreshUserVip(VipStatusBean bean, String userId);

        void refreshUserLover(LoversInfoBean bean, String userId);

        /**
         * Called by both user-card fetches when the server rejects the request, the device is
         * offline, or the stream errors; the VIP and lover fetches never call it.
         */
        void onFailed();
    }

    /**
     * Starts as a do-nothing handle so cancelRequest is harmless before any fetch. Each fetch
     * replaces it with the handle returned by requestDateNew, which is null when offline, so only
     * the latest request can be cancelled.
     */
    private Subscription mSubscription = new Subscription() {
        @Override
        public void unsubscribe() {

        }

        @Override
        public boolean isUnsubscribed() {
            return false;
        }
    };

    /**
     * Loads the card of a user given by a prefixed id and echoes that raw id and isOther back to
     * the listener; null or empty ids are ignored.
     */
    public void fetchUserDataByAgoraUserId(final String agoraUserId, final boolean isOther) {
        if (agoraUserId == null) {
            return;
        }
        if (agoraUserId.length() == 0) {
            return;
        }
        boolean isMarkUser;
        if (UserStorage.getInstance().getUserType() == (UserType.MARK_USER)) {
            isMarkUser = true;
        } else {
            isMarkUser = false;
        }
        // The current user's id as text; MARK_USER accounts send "1" and all others send "0" as
        // the first request field.
        String fromUid = "" + UserStorage.getInstance().getUid();
        String toUid = agoraUserId;
        int isMan = 1;
        // ids carry a five-character "girl_" or "user_" prefix
        if (agoraUserId.contains("girl_")) {
            // Examples: "girl_42" gives toUid "42" and isMan 1; "user_7" gives "7" and 0; "99"
            // keeps "99" with 0. The checks use contains, so the prefix has to sit at the start
            // for the cut to remove it.
            toUid = agoraUserId.substring(5);
        } else {
            isMan = 0;
        }
        if (agoraUserId.contains("user_")) {
            toUid = agoraUserId.substring(5);
            isMan = 0;
        }
        try {
            Flowable observable = NetService.getInstance().getUserCardInfo("" + (isMarkUser ? 1 : 0), "" + isMan, fromUid, toUid);
            mSubscription = requestDateNew(observable, new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UserCardBean bean = (UserCardBean) object;
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.refreshUserInfo(bean, agoraUserId, isOther);
                    }
                }

                @Override
                public void onFaild(Object faild) {
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.onFailed();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.onFailed();
                    }
                }
            }, mSubscription);
        } catch (OpensnsException e) {
            // Here and in every other method, an OpensnsException is only printed; no listener
            // hears of it.
            e.printStackTrace();
        }
    }

    /**
     * Same request as fetchUserDataByAgoraUserId, made for mTargetId, with isOther always reported
     * as false.
     */
    public void fetchUserData() {
        if (mTargetId == null) {
            return;
        }
        if (mTargetId.length() == 0) {
            return;
        }
        boolean isMarkUser = false;
        if (UserStorage.getInstance().getUserType() == (UserType.MARK_USER)) {
            isMarkUser = true;
        }
        String fromUid = "" + UserStorage.getInstance().getUid();
        String toUid = mTargetId;
        String sex = mTargetId;
        int isMan = 1;
        if (sex.contains("girl_")) {
            toUid = mTargetId.substring(5);
        } else {
            isMan = 0;
        }
        if (mTargetId.contains("user_")) {
            toUid = mTargetId.substring(5);
            isMan = 0;
        }
        try {
            Flowable observable = NetService.getInstance().getUserCardInfo("" + (isMarkUser ? 1 : 0), "" + isMan, fromUid, toUid);
            mSubscription = requestDateNew(observable, new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UserCardBean bean = (UserCardBean) object;
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.refreshUserInfo(bean, mTargetId, false);
                    }
                }

                @Override
                public void onFaild(Object faild) {
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.onFailed();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.onFailed();
                    }
                }
            }, mSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public interface UserBalanceCallBack {
        void refreshBalance(int balance);

        void onError();
    }

    /**
     * Fetches the current user's own data. Only for NOMAL_USER accounts does it store the balance
     * in UserStorage and report it; for other account types a success reaches no one, while
     * failures still call onError. Returns the request handle, or null when offline or when
     * building the request throws.
     */
    public static Subscription refreshBlance(final UserBalanceCallBack userBalanceCallBack) {
        try {
            Flowable observable = NetService.getInstance().getUserMydata();
            return requestDateNew(observable, new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MineBean bean = (MineBean) object;
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                        if (userBalanceCallBack != null) {
                            userBalanceCallBack.refreshBalance(bean.getData().getBalance());
                        }
                    }
                }

                @Override
                public void onFaild(Object faild) {
                    if (userBalanceCallBack != null) {
                        userBalanceCallBack.onError();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    if (userBalanceCallBack != null) {
                        userBalanceCallBack.onError();
                    }
                }
            }, new Subscription() {
                @Override
                public void unsubscribe() {

                }

                @Override
                public boolean isUnsubscribed() {
                    return false;
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same do-nothing start as mSubscription, for the base-info request that cancelBaseInfoRequest
     * stops.
     */
    private Subscription mBaseInfoSubscription = new Subscription() {
        @Override
        public void unsubscribe() {

        }

        @Override
        public boolean isUnsubscribed() {
            return false;
        }
    };

    /**
     * Loads the target's base info and match conditions. Unlike the card fetches, any id without
     * "girl_" gets isMan 0 and loses its first five characters: "user_7" gives "7", and an id
     * shorter than five characters makes substring throw.
     */
    public void fetchUserBaseInfoAndConditionData() {
        if (mTargetId == null) {
            return;
        }
        if (mTargetId.length() == 0) {
            return;
        }
        String sex = mTargetId;
        int isMan = 1;
        String toUid;
        if (sex.contains("girl_")) {
            toUid = mTargetId.substring(5);
            isMan = 1;
        } else {
            toUid = mTargetId.substring(5);
            isMan = 0;
        }
        try {
            Flowable observable = NetService.getInstance().viewPairInfo(isMan, toUid);
            mBaseInfoSubscription = requestDateNew(observable, new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchBaseInfoConditionBean bean =  (MatchBaseInfoConditionBean)object;
                    if (iUserBaseInfoConditionCallBack != null) {
                        iUserBaseInfoConditionCallBack.onRefreshBaseInfoAndCondition(bean);
                    }
                }

                @Override
                public void onFaild(Object faild) {
                    if (iUserBaseInfoConditionCallBack != null) {
                        iUserBaseInfoConditionCallBack.onRefreshBaseInfoAndConditionError();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    if (iUserBaseInfoConditionCallBack != null) {
                        iUserBaseInfoConditionCallBack.onRefreshBaseInfoAndConditionError();
                    }
                }
            }, mBaseInfoSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public interface UserBaseInfoConditionCallBack {
        void onRefreshBaseInfoAndCondition(MatchBaseInfoConditionBean bean);

        void onRefreshBaseInfoAndConditionError();
    }


    private Subscription mUpdateSubscription = new Subscription() {
        @Override
        public void unsubscribe() {

        }

        @Override
        public boolean isUnsubscribed() {
            return false;
        }
    };

    /**
     * Sends new height, weight, age and province ranges for the target, with sureToken, using the
     * same prefix rule as the base-info fetch. On success the listener gets back the value and
     * selectType passed in here, not data from the server.
     */
    public void updateUserBaseInfo(final int selectType, String sureToken, int heightMin, int heightMax, int weightMin, int weightMax, int ageMin, int ageMax, int provinceCode, final String value) {
        if (mTargetId == null) {
            return;
        }
        if (mTargetId.length() == 0) {
            return;
        }
        String toUid;
        int isManTo;
        if (mTargetId.contains("girl_")) {
            toUid = mTargetId.substring(5);
            isManTo = 1;
        } else {
            toUid = mTargetId.substring(5);
            isManTo = 0;
        }
        try {
            Flowable observable = NetService.getInstance().pairUpdateBaseInfo(sureToken, isManTo, toUid, heightMin, heightMax, weightMin, weightMax, ageMin, ageMax, provinceCode);
            requestDateNew(observable, new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateSuccess(value, selectType);
                    }
                }

                @Override
                public void onFaild(Object faild) {
                    // A server failure shows the response's msg as a toast before the listener is
                    // told; a network error shows a fixed message instead.
                    BaseBean baseBean = (BaseBean) faild;
                    ToastUtil.showToast(baseBean.getMsg());
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败");
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }
            }, mUpdateSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as updateUserBaseInfo, for marriage conditions; each int goes into the request
     * unchanged.
     */
    public void updateMarriageCondition(final int selectType, String sureToken, int marriageAgeMin, int marriageAgeMax, int bodyType, int sexMode
            , int education, int personality, int jobType, final String value) {
        if (mTargetId == null) {
            return;
        }
        if (mTargetId.length() == 0) {
            return;
        }
        String toUid;
        int isManTo;
        if (mTargetId.contains("girl_")) {
            toUid = mTargetId.substring(5);
            isManTo = 1;
        } else {
            toUid = mTargetId.substring(5);
            isManTo = 0;
        }
        try {
            Flowable observable = NetService.getInstance().pairUpdateMarriageCondition(sureToken, isManTo, toUid, marriageAgeMin, marriageAgeMax, bodyType, sexMode, education, personality, jobType);
            requestDateNew(observable, new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateSuccess(value, selectType);
                    }
                }

                @Override
                public void onFaild(Object faild) {
                    BaseBean baseBean = (BaseBean) faild;
                    ToastUtil.showToast(baseBean.getMsg());
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败");
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }
            }, mUpdateSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * onUpdateFailed is shared by both updates and by jobinfoList, so the call alone does not say
     * which request failed.
     */
    public interface UpdateConditionUserInfoCallBack {
        void onUpdateSuccess(String value, int selectType);

        void onUpdateFailed();

        void onRefreshJob();
    }

    /**
     * Loads the job list, which needs no target, and saves it in UserStorage before calling
     * onRefreshJob, so the listener can read the new list from there.
     */
    public void jobinfoList( ) {
        try {
            Flowable observable = NetService.getInstance().jobinfoList();
            requestDateNew(observable, new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    JobBean bean = (JobBean)object;
                    UserStorage.getInstance().setJobBean(bean);
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onRefreshJob();
                    }
                }

                @Override
                public void onFaild(Object faild) {
                    BaseBean baseBean = (BaseBean) faild;
                    ToastUtil.showToast(baseBean.getMsg());
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    ToastUtil.showToast("网络连接失败");
                    if (iUpdateConditionUserInfoCallBack != null) {
                        iUpdateConditionUserInfoCallBack.onUpdateFailed();
                    }
                }
            }, mUpdateSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Common path for every request. When offline it calls onNetWorkError with an empty message
     * and returns null without subscribing. Otherwise each item is sorted: a BaseBean with code
     * 200 goes to onSuccess, one with any other code (say 500) goes to onFaild, null goes to
     * onFaild, and any other object goes to onSuccess. A stream error goes to onNetWorkError with
     * the error's message. The class lock covers only this setup, not the delivery.
     */
    private static synchronized Subscription requestDateNew(Flowable observable, final BaseCallBack callBack, Subscription subscription) {
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
            callBack.onNetWorkError("");
            return null;
        }

        // Only delivery moves to the main thread. The thread the request runs on is set by the
        // observable itself.
        // The requests are rx2 Flowables; the rx1 Subscription returned stops the rx2 one.
        final com.garsatix.manager.net.http.Subscription request = (com.garsatix.manager.net.http.Subscription) observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new com.garsatix.manager.net.http.Subscription() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callBack.onNetWorkError(e.getMessage());
            }

            @Override
            public void onNext(Object string) {
                if (string instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) string;
                    if (baseBean.getCode() == 200) {
                        callBack.onSuccess(string);
                    } else {
                        callBack.onFaild(string);
                    }
                } else if (string == null) {
                    callBack.onFaild(string);
                } else {
                    callBack.onSuccess(string);
                }
            }
        });
        subscription = Subscriptions.create(new Action0() {
            @Override
            public void call() {
                request.dispose();
            }
        });
        return subscription;
    }


    /**
     * Stops only the latest user-card request; the null check covers the offline case, where
     * requestDateNew returned null.
     */
    public void cancelRequest() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Stops the latest base-info request, under the same null rule.
     */
    public void cancelBaseInfoRequest() {
        if (mBaseInfoSubscription != null) {
            mBaseInfoSubscription.unsubscribe();
        }
    }

    /**
     * Unlike the other handles these start as null; each cancel method checks for that.
     */
    private Subscription mVipSubscription;
    private Subscription mLoverSubscription;

    /** the id without its "user_"/"girl_" prefix */
    private static String plainId(String id) {
        // Examples: "girl_42" and "user_42" give "42", and "42" stays as it is. Unlike the
        // contains checks above, this looks only at the start of the id.
        return id.startsWith("girl_") || id.startsWith("user_") ? id.substring(5) : id;
    }

    /** the VIP status of the user of mTargetId, told through refreshUserVip */
    public void fetchUserVip() {
        // Server failures and network errors are ignored here, so the listener hears only of
        // success; the prefixed id is passed back with the result.
        if (mTargetId == null || mTargetId.length() == 0) {
            return;
        }
        try {
            mVipSubscription = requestDateNew(NetService.getInstance().getUserVipStatus(plainId(mTargetId)), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.refreshUserVip((VipStatusBean) object, mTargetId);
                    }
                }

                @Override
                public void onFaild(Object faild) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            }, mVipSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** the lover of the host of mTargetId (hosts only), told through refreshUserLover */
    public void fetchGirlLover() {
        // Any id not starting with "girl_", "user_" ids included, returns without a request;
        // failures are silent here too.
        if (mTargetId == null || !mTargetId.startsWith("girl_")) {
            return;
        }
        try {
            mLoverSubscription = requestDateNew(NetService.getInstance().getGirlLover(plainId(mTargetId)), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (iUserCardInfoCallBack != null) {
                        iUserCardInfoCallBack.refreshUserLover((LoversInfoBean) object, mTargetId);
                    }
                }

                @Override
                public void onFaild(Object faild) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            }, mLoverSubscription);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the request of the latest fetchUserVip, if one was made.
     */
    public void canceVipRequest() {
        if (mVipSubscription != null) {
            mVipSubscription.unsubscribe();
        }
    }

    /**
     * Stops the request of the latest fetchGirlLover, if one was made.
     */
    public void canceLoverRequest() {
        if (mLoverSubscription != null) {
            mLoverSubscription.unsubscribe();
        }
    }
}
