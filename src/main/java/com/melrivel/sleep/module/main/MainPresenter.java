package com.melrivel.sleep.module.main;

import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.android.baselibrary.bean.home.HomeRecommendRightBean;
import com.android.baselibrary.bean.login.RongYunBean;
import com.android.baselibrary.bean.match.MatchRoomNameBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.melrivel.common.entity.user.LoginBean;
import com.android.baselibrary.bean.user.UserPhoneBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * Presenter for the main screen. It fires requests through the base request helpers and writes
 * results either into UserStorage or to the IMainView passed in. Request-building failures
 * (OpensnsException) are only printed, so callers get no signal that nothing was sent.
 */
public class MainPresenter extends BasePresenter {

    private IMainView mainView;

    private Subscription subscriber;

    public MainPresenter(IMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    /**
     * Reports the app opening with location fields. The response is cast but otherwise ignored, so
     * no result reaches the view.
     */
    public void openApp(String country, final String region, final String city, final String district, final String lat, final String lng) {
        try {
            requestDateNew(NetService.getInstance().openApp(country, region, city, district, lat, lng), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openApp, but sent to the girl endpoint. Its response is also ignored.
     */
    public void openGirlApp(String country, final String region, final String city, final String district, final String lat, final String lng) {
        try {
            requestDateNew(NetService.getInstance().openGirlApp(country, region, city, district, lat, lng), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void agreeInviteUserOrGirl(String room_id) {
        // A normal user accepts through the user endpoint. Every other user type uses the girl
        // endpoint with the same room_id. The response is not used.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNoLog(MatchService.getInstance().userAgreeInvite(room_id), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNoLog(MatchService.getInstance().girlAgreeInvite(room_id), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the offline state for the given type. The outcome is not surfaced anywhere.
     */
    public void userOrGirlOffLine(String type) {
        try {
            requestDateNoLog(NetService.getInstance().userOrGirlOffLine(type), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    BaseBean baseBean = (BaseBean) obj;
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean baseBean = (BaseBean) obj;
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void getVideoRoomName(final boolean is_exclusive) {
        try {
            requestDateNoLog(NetService.getInstance().getVideoRoomName(is_exclusive), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchRoomNameBean baseBean = (MatchRoomNameBean) obj;
                    // A missing data object or an empty name stores "" rather than keeping the old
                    // value. is_exclusive decides which stored name is written. On failure or a
                    // network error, the stored name is left as it was.
                    if (baseBean.getData() != null && !TextUtils.isEmpty(baseBean.getData().getName())) {
                        if (is_exclusive) {
                            UserStorage.getInstance().setMatchExclusiveName(baseBean.getData().getName());
                        } else {
                            UserStorage.getInstance().setMatchVideoName(baseBean.getData().getName());
                        }
                    } else {
                        if (is_exclusive) {
                            UserStorage.getInstance().setMatchExclusiveName("");
                        } else {
                            UserStorage.getInstance().setMatchVideoName("");
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void getAudioRoomName() {
        try {
            requestDateNoLog(NetService.getInstance().getAudioRoomName(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchRoomNameBean baseBean = (MatchRoomNameBean) obj;
                    // Same rule as the video name: missing data or an empty name stores "", and
                    // failures leave the stored audio name untouched.
                    if (baseBean.getData() != null && !TextUtils.isEmpty(baseBean.getData().getName())) {
                        UserStorage.getInstance().setMatchAudioName(baseBean.getData().getName());
                    } else {
                        UserStorage.getInstance().setMatchAudioName("");
                    }
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends text, not the raw id. For a non-empty id, the first five characters are dropped, so a
     * 12-character id sends its last 7. A non-empty id shorter than five characters makes
     * substring(5) throw. An empty or null id sends "".
     */
    public void uploadLog(String id, String type, String error_msg) {
        String text = "";
        if (StringUtils.isNotEmpty(id)) {
            if (id.length() > 0) {
                text = id.substring(5);
            }
        }

        try {
            requestDateNoLog(NetService.getInstance().uploadAppLog(text, type, error_msg), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {

                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private long last_recommend = 0;

    public void getRecommend() {
        // Throttle: a new right-side recommend request is sent only if at least 20000 ms (20 s)
        // have passed since the last successful one. Since last_recommend starts at 0, the first
        // call always goes out.
        if ((System.currentTimeMillis() - last_recommend) >= 20000L) {
            try {
                requestDateNew(NetService.getInstance().getHomeRightRecommend(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        HomeRecommendRightBean baseBean = (HomeRecommendRightBean) obj;
                        mainView.onRefreshRecommend(baseBean);
                        // The timestamp moves only on success, so after a failure or network error
                        // the next call is not throttled. Calls made while a request is still
                        // pending are not throttled either.
                        last_recommend = System.currentTimeMillis();
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    public void getLeftRecommend(final boolean show_recommend) {
        // A normal user is shown girl recommendations; every other user type is shown user
        // recommendations. show_recommend is passed through to the view unchanged.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                // subscriber holds the pending request and is cleared in every callback, so it is
                // non-null only while a left recommend request is in flight.
                subscriber = requestDateNew(NetService.getInstance().getHomeLeftRecommendGirl(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        HomeRecommendBean baseBean = (HomeRecommendBean) obj;
                        mainView.onLeftRecommend(baseBean, show_recommend);
                        subscriber = null;
                    }

                    @Override
                    public void onFaild(Object obj) {
                        mainView.onLeftRecommendFail();
                        subscriber = null;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        mainView.onLeftRecommendFail();
                        subscriber = null;
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                subscriber = requestDateNew(NetService.getInstance().getHomeLeftRecommendUser(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        HomeRecommendBean baseBean = (HomeRecommendBean) obj;
                        mainView.onLeftRecommend(baseBean, show_recommend);
                        subscriber = null;
                    }

                    @Override
                    public void onFaild(Object obj) {
                        mainView.onLeftRecommendFail();
                        subscriber = null;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        mainView.onLeftRecommendFail();
                        subscriber = null;
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    public void cencelLeftRecommend() {
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

    public void updateVipStatus() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNoLog(NetService.getInstance().vipGet(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        VipStatusBean vipStatusBean = (VipStatusBean) obj;
                        if (vipStatusBean.getData() != null) {
                            // A status of 0 marks the user as VIP. Any other status, or missing
                            // data, clears the flag. Request failures leave the stored flag
                            // unchanged. Only normal users are checked.
                            if (vipStatusBean.getData().getStatus() == 0) {
                                UserStorage.getInstance().setVip(true);
                            } else {
                                UserStorage.getInstance().setVip(false);
                            }
                        } else {
                            UserStorage.getInstance().setVip(false);
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These codes are appended to the toast and log text by string concatenation. For example,
     * LOGIN_FAILED + RONG_TOKEN_ERROR gives "登录失败1006", and WEB_FAILED + RONG_NET_ERROR gives
     * "网络连接失败1008".
     */
    private static final int WEB_ERROR = 1001;
    private static final String WEB_FAILED = "网络连接失败";

    private static final int TOKEN_ERROR = 1002;

    private static final int RONG_ERROR = 1003;
    private static final String LOGIN_FAILED = "登录失败";
    private static final int SEX_ERROR = 1007;
    private static final int RONG_TOKEN_ERROR = 1006;

    private static final int AGORA_ERROR = 1004;

    private static final int RONG_NET_ERROR = 1008;

    /**
     * 请求融云token
     */
    public void getRongYunToken(int index) {
        try {
            // index 0 requests the user token; any other value requests the girl token. Both use
            // the stored login token. Every failure path shows a toast, writes a log and calls
            // loginRongFail, so the view always receives exactly one outcome.
            if (index == 0) {
                AsyncBaseLogs.makeLog(getClass(), "用户获取融云token");
                requestDateNew(NetService.getInstance().getUserRongYunToken(UserStorage.getInstance().getToken()), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        RongYunBean baseBean = (RongYunBean) obj;
                        // A null or empty Rong token counts as failure (1006) even though the
                        // request itself succeeded.
                        if (baseBean.getData() != null && baseBean.getData().length() > 0) {
                            connectRongYun(baseBean.getData());
                        } else {
                            ToastUtil.showToast(LOGIN_FAILED + RONG_TOKEN_ERROR);
                            AsyncBaseLogs.makeLog(getClass(), "用户获取融云token失败-" + LOGIN_FAILED + RONG_TOKEN_ERROR);
                            mainView.loginRongFail();
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                        ToastUtil.showToast(LOGIN_FAILED + TOKEN_ERROR);
                        AsyncBaseLogs.makeLog(getClass(), "用户获取融云token失败-" + LOGIN_FAILED + TOKEN_ERROR);
                        mainView.loginRongFail();
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        ToastUtil.showToast(WEB_FAILED + RONG_NET_ERROR);
                        AsyncBaseLogs.makeLog(getClass(), "用户获取融云token失败-" + WEB_FAILED + RONG_NET_ERROR);
                        mainView.loginRongFail();
                    }
                });
            } else {
                AsyncBaseLogs.makeLog(getClass(), "妹子获取融云token");
                requestDateNew(NetService.getInstance().getGirlRongYunToken(UserStorage.getInstance().getToken()), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        RongYunBean baseBean = (RongYunBean) obj;
                        if (baseBean.getData() != null && baseBean.getData().length() > 0) {
                            connectRongYun(baseBean.getData());
                        } else {
                            ToastUtil.showToast(LOGIN_FAILED + RONG_TOKEN_ERROR);
                            AsyncBaseLogs.makeLog(getClass(), "妹子获取融云token失败-" + LOGIN_FAILED + RONG_TOKEN_ERROR);
                            mainView.loginRongFail();
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                        ToastUtil.showToast(LOGIN_FAILED + TOKEN_ERROR);
                        AsyncBaseLogs.makeLog(getClass(), "妹子获取融云token失败-" + LOGIN_FAILED + TOKEN_ERROR);
                        mainView.loginRongFail();
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        ToastUtil.showToast(WEB_FAILED + RONG_NET_ERROR);
                        AsyncBaseLogs.makeLog(getClass(), "妹子获取融云token失败-" + WEB_FAILED + RONG_NET_ERROR);
                        mainView.loginRongFail();
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 连接融云
     */
    private void connectRongYun(final String token) {
        AsyncBaseLogs.makeLog(getClass(), "连接融云");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {
                // The toast and the log both append the token on a new line after the 1003 code.
                ToastUtil.showToast(LOGIN_FAILED + RONG_ERROR + "\n" +
                        token);
                AsyncBaseLogs.makeLog(getClass(), "连接融云失败-" + LOGIN_FAILED + RONG_ERROR + "\n" +
                        token);
                mainView.loginRongFail();
            }

            /**
             * 连接融云成功
             *
             * @param userid
             *            连接融云成功以后你的融云引擎中存储的用户id
             */
            @Override
            public void onSuccess(String userid) {
                connectRongYunSuccess(token, userid);
            }

            /**
             * 连接融云失败
             * @param errorCode
             *            错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // 重定向时按本地用户信息拼出融云用户id，视为连接成功
                if (errorCode == RongIMClient.ErrorCode.RC_CONN_REDIRECTED) {
                    if (UserStorage.getInstance().getUser() != null && UserStorage.getInstance().getUser().getData() != null) {
                        if (UserStorage.getInstance().getUser().getData().getType() == 0) {
                            connectRongYunSuccess(token, "user_" + UserStorage.getInstance().getUser().getData().getUser().getId());
                        } else {
                            connectRongYunSuccess(token, "girl_" + UserStorage.getInstance().getUser().getData().getGirl().getId());
                        }
                    } else {
                        ToastUtil.showToast(LOGIN_FAILED + RONG_ERROR + "_" + errorCode.getValue());
                        AsyncBaseLogs.makeLog(getClass(), "连接融云失败2-" + LOGIN_FAILED + RONG_ERROR + "_" + errorCode.getValue());
                        mainView.loginRongFail();
                    }
                } else {
                    ToastUtil.showToast(LOGIN_FAILED + RONG_ERROR + "_" + errorCode.getValue());
                    AsyncBaseLogs.makeLog(getClass(), "连接融云失败-" + LOGIN_FAILED + RONG_ERROR + "_" + errorCode.getValue());
                    mainView.loginRongFail();
                }
            }
        });
    }

    /**
     * Runs after a successful connection, including the redirect case. It saves the Rong token and
     * user id into the stored login, opens the database, refreshes the local user info cache, and
     * then notifies the view.
     */
    private void connectRongYunSuccess(String ronyunToken, String userid) {
        /**
         *  保存RongToken
         */
        UserStorage.getInstance().notificationQuiet();
        // The token and Rong user id must be stored before the refresh below, because
        // refreshUserInfoCache reads getRongYunUserId() back from UserStorage. Swapping these
        // steps would cache the previous id.
        LoginBean backUserBean = UserStorage.getInstance().getUser();
        backUserBean.setRongYunToken(ronyunToken);
        backUserBean.setRongYunUserId(userid);
        UserStorage.getInstance().login(backUserBean);
        /**
         * 连接成功后打开数据库
         */
        DBOprationManager.getInstance().openDB();
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), Uri.parse(UserStorage.getInstance().getHeaderImg())));
        AsyncBaseLogs.makeLog(getClass(), "融云登录成功");

        // The view is told about success before the optional quiet-hours call, so that call's
        // result cannot affect login.
        mainView.loginRongSuccess();

        if (UserStorage.getInstance().isCodeReview()) {
            // Quiet hours start at 00:00:00 and span 24 * 60 - 1 = 1439 minutes. That covers the
            // whole day except its last minute. This runs only when isCodeReview() is true, and
            // both results are ignored.
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 - 1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    public void getUserPhone() {
        try {
            requestDateNoLog(NetService.getInstance().getUserPhone(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    UserPhoneBean userPhoneBean = (UserPhoneBean) obj;
                    // Any missing level of the response, or an empty phone, stores "". A failed
                    // request keeps the previously stored phone.
                    if (userPhoneBean == null || userPhoneBean.getData() == null || userPhoneBean.getData().getPhone() == null) {
                        UserStorage.getInstance().setUserPhone("");
                    } else {
                        if (TextUtils.isEmpty(userPhoneBean.getData().getPhone().getPhone())) {
                            UserStorage.getInstance().setUserPhone("");
                        } else {
                            UserStorage.getInstance().setUserPhone(userPhoneBean.getData().getPhone().getPhone());
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
