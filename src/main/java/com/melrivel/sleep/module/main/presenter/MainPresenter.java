/*
 * Runs the main screen's background requests and keeps the screen's state flags. Each request
 * method builds a call from NetService or MatchService and hands it, with a BaseCallBack, to the
 * base presenter's requestDateNew or requestDateNoLog. The callbacks either write the response
 * into UserStorage (room names, VIP flag, phone, review and audit state, nickname) or pass it to
 * the attached IMainView. Many methods branch on whether the stored user type is NOMAL_USER to
 * choose the user or the girl endpoint. Fields such as last_recommend, subscriber and isPayVip
 * change inside callbacks, so they can change well after the call that started the request
 * returns.
 */
package com.melrivel.sleep.module.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.android.baselibrary.bean.match.MatchRoomNameBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.user.UserPhoneBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.bean.home.UserToDayBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.permisson.PermissionUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.match.livekit.core.LiveMatchEvent;
import com.melrivel.sleep.module.main.iview.IMainView;
import com.melrivel.sleep.notification.NotificationActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * Presenter for the main screen. It fires requests through the base request helpers and writes
 * results either into UserStorage or to the IMainView passed in. Request-building failures
 * (OpensnsException) are only printed, so callers get no signal that nothing was sent.
 */
public class MainPresenter extends BasePresenter<IMainView> {

    /**
     * Assigned only by the two branches of requestGetLeftRecommendV2, which store the value that
     * requestDateNew returns.
     */
    private Subscription subscriber;

    /** 从登录页进入（extra_login） */
    private boolean isLogin = false;
    /** 刚选择完性别进入（extra_choice_sex） */
    private boolean isChoiceSex = false;
    /** 主动退出应用，已上报离线"0" */
    private boolean isExit = false;
    /** 正在退出登录 */
    private boolean isLogouting = false;
    /** 去支付VIP，回到页面时刷新VIP状态 */
    private boolean isPayVip = false;
    /** 女用户首页按审核通过显示 */
    private boolean girlIsStatus = UserStorage.getInstance().getGirlStatus();
    /** 退出时的推荐请求进行中 */
    private boolean isGetRecommend = false;
    /** VIP奖励已请求过 */
    private boolean hasGetVipReward = false;
    /** VIP奖励请求进行中 */
    private boolean isGetVipReward = false;
    /** 定位已上报 */
    private boolean hasUpdateLocation = false;
    /** 私聊未读数 */
    private int unreadCount = 0;
    /** 相亲Tab：0视频，1语音 */
    private int matchCurrent = 0;
    /** VIP奖励的价格，vip_type：0无，1转盘，2礼包 */
    private VipInfoBean.Prices vipPrice;
    /**
     * vipPrice and vip_type are only ever set together through setVipPrice, so a caller reading
     * one should read the other as well.
     */
    private int vip_type = 0;

    /**
     * Reports the app opening with location fields. The response is cast but otherwise ignored, so
     * no result reaches the view.
     */
    public void requestOpenApp(String country, final String region, final String city, final String district, final String lat, final String lng, boolean isLocation) {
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
    public void requestOpenGirlApp(String country, final String region, final String city, final String district, final String lat, final String lng, boolean isLocation) {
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
    public void requestUserOrGirlOffLine(String type) {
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

    public void requestGetVideoRoomName(final boolean is_exclusive) {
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

    public void requestGetAudioRoomName() {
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
     * 12-character id sends its last 7. A non-empty id shorter than five characters sends "",
     * as does an empty or null id.
     */
    public void uploadLog(String id, String type, String error_msg) {
        // Worked cases: "abcde12" sends "12", while a five-character id such as "abcde" passes the
        // length check and sends the empty string from substring(5).
        String text = "";
        if (StringUtils.isNotEmpty(id)) {
            if (id.length() >= 5) {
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

    /**
     * Wall-clock milliseconds of the last successful right-side recommend response. It is read
     * only by the throttle check in requestGetRecommend.
     */
    private long last_recommend = 0;

    public void requestGetRecommend() {
        // Throttle: a new right-side recommend request is sent only if at least 20000 ms (20 s)
        // have passed since the last successful one. Since last_recommend starts at 0, the first
        // call always goes out.
        if ((System.currentTimeMillis() - last_recommend) >= 20000L) {
            // Example: after a success recorded at 100000, a call at 115000 sees a gap of 15000
            // and sends nothing, while a call at 120000 sees exactly 20000 and is sent.
            try {
                requestDateNew(NetService.getInstance().getHomeRightRecommend(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        HomeRecommendRightBean baseBean = (HomeRecommendRightBean) obj;
                        iView.onRefreshRecommend(baseBean);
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

    public void requestGetLeftRecommendV2(final boolean show_recommend, final String actionType, final int unreadNum) {
        // A normal user is shown girl recommendations; every other user type is shown user
        // recommendations; the view is told which (isGirl), with actionType and unreadNum unchanged.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                // subscriber holds the pending request and is cleared in every callback, so it is
                // non-null only while a left recommend request is in flight.
                subscriber = requestDateNew(NetService.getInstance().getHomeLeftRecommendGirl(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        HomeRecommendBean baseBean = (HomeRecommendBean) obj;
                        iView.onLeftRecommend(baseBean, true, actionType, unreadNum);
                        subscriber = null;
                    }

                    @Override
                    public void onFaild(Object obj) {
                        // A server failure and a network error both reach the view as the same
                        // onLeftRecommendFail call with no detail, so the view cannot tell them
                        // apart.
                        iView.onLeftRecommendFail();
                        subscriber = null;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        iView.onLeftRecommendFail();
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
                        iView.onLeftRecommend(baseBean, false, actionType, unreadNum);
                        subscriber = null;
                    }

                    @Override
                    public void onFaild(Object obj) {
                        iView.onLeftRecommendFail();
                        subscriber = null;
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                        iView.onLeftRecommendFail();
                        subscriber = null;
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    public void cencelLeftRecommendV2() {
        // Acts on the base presenter's mSubscription and skips it when it is null or already
        // disposed, so calling this twice does nothing the second time.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

    /**
     * The VIP flag written here is also written by updateSelfInfo with the same rule (status 0
     * means VIP), so whichever response arrives last decides the stored flag.
     */
    public void requestUpdateVipStatus() {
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
     * Only UserStorage's phone is written, and nothing reaches the view. The phone text sits two
     * levels down, inside data.phone.phone.
     */
    public void requestGetUserPhone() {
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

    /** 后台审核开关 */
    public void fetchReview() {
        // Outside the review window, the flag is forced to false at once and no request is sent.
        if (!UserStorage.getInstance().isReviewTime()) {
            UserStorage.getInstance().setIsReview(false);
            return;
        }
        try {
            requestDateNoLog(NetService.getInstance().isReview(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    ReviewBean reviewBean = (ReviewBean) obj;
                    // If data is missing, the stored review flag is left as it was, as it is after
                    // a failure or a network error.
                    if (reviewBean.getData() != null) {
                        UserStorage.getInstance().setIsReview(reviewBean.getData().getIsReview());
                    }
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (Exception e) {
            // The catch takes any Exception, not only OpensnsException, so any error raised while
            // building or sending the request is printed and the stored flag keeps its old value.
            e.printStackTrace();
        }
    }

    /** 第三个视频房间名：普通视频房 */
    public void requestGetVideoRoomName() {
        // Passes false, so only the plain video room name in UserStorage is updated, never the
        // exclusive one.
        requestGetVideoRoomName(false);
    }

    /** 审核状态，结果交给view：1通过 */
    public void requestFetchAuditState() {
        try {
            // The endpoint follows the same split as the other methods: normal users ask for the
            // user audit status, and every other type asks for the girl one.
            requestDateNoLog(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().getAuditstatus() : NetService.getInstance().getGirlAuditstatus(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    com.melrivel.common.entity.person.AuditBean auditBean = (com.melrivel.common.entity.person.AuditBean) obj;
                    if (auditBean.getData() != null) {
                        // The state is stored first and then handed to the view as a String. For
                        // example, status 1 reaches onRefreshState as "1". When data is missing,
                        // neither happens.
                        UserStorage.getInstance().saveAuditState(auditBean.getData().getStatus());
                        iView.onRefreshState(String.valueOf(auditBean.getData().getStatus()));
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    // 1802: refused, with the audit's state as a success carries it
                    if (obj instanceof com.melrivel.common.entity.person.AuditBean && ((com.melrivel.common.entity.person.AuditBean) obj).getCode() == 1802) onSuccess(obj);
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** 自己的资料（昵称、头像、VIP） */
    public void updateSelfInfo() {
        try {
            requestDateNoLog(NetService.getInstance().getUserMydata(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MineBean mineBean = (MineBean) obj;
                    // With no data, nothing in UserStorage changes.
                    if (mineBean.getData() == null) {
                        return;
                    }
                    // An empty nickname keeps the stored one rather than clearing it.
                    if (!TextUtils.isEmpty(mineBean.getData().getNickname())) {
                        UserStorage.getInstance().saveNickName(mineBean.getData().getNickname());
                    }
                    if (mineBean.getData().getVip_info() != null) {
                        // The VIP flag is touched only when vip_info is present. Status 0 gives
                        // true and any other value gives false.
                        UserStorage.getInstance().setVip(mineBean.getData().getVip_info().getStatus() == 0);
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

    /** 首页随机推荐的相亲房，结果交给view进房 */
    public void fetchHomeMatchRoom(Activity activity) {
        try {
            requestDateNew(NetService.getInstance().homeMatchRandomRoom(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomeMatchBean bean = (HomeMatchBean) obj;
                    // Both data and room must be present before the view is asked to enter.
                    // Otherwise a toast is shown instead. Failures and network errors show
                    // nothing.
                    if (bean.getData() != null && bean.getData().getRoom() != null) {
                        // The stored uid is turned into a String before it is passed alongside the
                        // room.
                        iView.onFetchHomeMatchRoom(bean.getData().getRoom(), String.valueOf(UserStorage.getInstance().getUid()));
                    } else {
                        ToastUtil.showToast("暂无合适的房间");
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

    /** 相亲邀请：打开邀请页 */
    public void showMatchInvitationView(LiveMatchEvent event, Activity activity) {
        // Returns quietly on a null event, a missing message bean, a null activity, or an activity
        // that is finishing, so no Intent is built in those cases.
        if (event == null || event.getMatchMessageBean() == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The message bean travels under the "data" extra, so the receiving screen must read that
        // same key.
        Intent intent = new Intent(activity, NotificationActivity.class);
        intent.putExtra("data", event.getMatchMessageBean());
        activity.startActivity(intent);
    }

    /** VIP奖励：没有奖励接口，只问一次且不会有应答，返回键等满一秒后照未应答的请求继续退出流程 */
    public void requestFetchVipReward() {
        // Both flags are raised with no request sent. hasGetVipReward records that the ask
        // happened, and isGetVipReward marks it as pending.
        hasGetVipReward = true;
        isGetVipReward = true;
    }

    public void cancelVipReward() {
        // Only the pending flag is cleared. hasGetVipReward stays true, so the reward is not asked
        // for again.
        isGetVipReward = false;
        cancelRequest();
    }

    /** VIP奖励微信支付：下单后调起微信 */
    public void openViewByWeiXin(String vipInfoId, String from) {
        IWXAPI api = BaseApplication.getInstance().getWeChatApi();
        // Without the API object or an installed WeChat app, the method shows a toast and returns
        // before isPayVip is set.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.showToast("您的当前手机没有安装微信或者更新微信");
            return;
        }
        // The flag is raised before the order request so it is already set when the view is left.
        // Only a failure or a network error lowers it again. Success leaves it true for the screen
        // to act on.
        isPayVip = true;
        try {
            requestDateNew(NetService.getInstance().vipWeixinPay(vipInfoId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // On success the order is only logged together with the caller's from value.
                    // Nothing else in this class reacts to the response.
                    AsyncBaseLogs.makeLog(getClass(), "vip order " + from);
                }

                @Override
                public void onFaild(Object obj) {
                    isPayVip = false;
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    isPayVip = false;
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** 首次打开应用的时间 */
    public void saveUserFirstOpenTime() {
        // Written once: later calls find the key already present and keep the first timestamp.
        if (!SPUtils.contains("USER_FIRST_OPEN_TIME")) {
            SPUtils.put("USER_FIRST_OPEN_TIME", System.currentTimeMillis());
        }
    }

    /** 今日缘分打招呼 */
    public void sendHomeDayMsg(String userIds) {
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        // Each comma-separated id becomes its own request. For example, "12,34" sends two
        // requests. String.split drops trailing empty pieces, so "12,34," also sends two.
        for (String userId : userIds.split(",")) {
            try {
                requestDateNoLog(NetService.getInstance().sayHi2(userId, ""), new BaseCallBack() {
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
        // The toast is shown as soon as the requests are handed off, before any response arrives,
        // and it does not depend on whether those requests succeed.
        ToastUtil.showToast("打招呼成功");
    }

    /**
     * Builds the comma-joined form that sendHomeDayMsg splits, with no leading or trailing comma.
     * For example, ids 12 and 34 give "12,34". A null or empty list gives "".
     */
    public String getUserIds(List<UserToDayBean.UserDayBean> userDayBeans) {
        StringBuilder ids = new StringBuilder();
        if (userDayBeans != null) {
            for (UserToDayBean.UserDayBean bean : userDayBeans) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(bean.getId());
            }
        }
        return ids.toString();
    }

    /** 改性别后退出：断开通话服务和IM */
    public void logout() {
        // Disconnects the call service first and then the RongIM session. Neither call touches the
        // stored user data.
        CallWorkService.getInstance().logout();
        RongIM.getInstance().logout();
    }

    /** 未审核的女用户首次进入时检查通话所需权限 */
    public void userFirstCheckPermission(Activity activity) {
        String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        // If either permission is missing, both are requested together, and the answer goes to the
        // activity's permission callback rather than back to this presenter.
        if (!PermissionUtils.checkPermission(activity, permissions[0]) || !PermissionUtils.checkPermission(activity, permissions[1])) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 34);
        } else {
            // The view is told only when both permissions are already granted.
            iView.onNoCheckPermission();
        }
    }

    public void hiddenPermissionTipDialog() {
    }

    /** 以下检查在服务端接口中没有对应，只记录 */
    public void fetchGirlBalance() {
        AsyncBaseLogs.makeLog(getClass(), "fetchGirlBalance");
    }

    public void fetchRandomAction() {
        AsyncBaseLogs.makeLog(getClass(), "fetchRandomAction");
    }

    public void checkUnAuthSexAlert() {
        AsyncBaseLogs.makeLog(getClass(), "checkUnAuthSexAlert");
    }

    public void changeSexByUnAuthGirl(int sex) {
        AsyncBaseLogs.makeLog(getClass(), "changeSexByUnAuthGirl:" + sex);
    }

    public void getGifStatus() {
        AsyncBaseLogs.makeLog(getClass(), "getGifStatus");
    }

    public void checkRiskStatus(Activity activity) {
        AsyncBaseLogs.makeLog(getClass(), "checkRiskStatus");
    }

    public void fetchVodStatus() {
        AsyncBaseLogs.makeLog(getClass(), "fetchVodStatus");
    }

    public void fetchSameSexAction() {
        AsyncBaseLogs.makeLog(getClass(), "fetchSameSexAction");
    }

    public void fetchTaskRed(int taskType) {
        AsyncBaseLogs.makeLog(getClass(), "fetchTaskRed:" + taskType);
    }

    public void uploadAddRoom(String roomId, String joinType, String type) {
        AsyncBaseLogs.makeLog(getClass(), "uploadAddRoom:" + roomId + " " + joinType + " " + type);
    }

    public void uploadInstallApp(List<String> appList, boolean addAllAppList) {
        // Only the size of the list is logged, with a null list counted as 0. The list entries
        // themselves are not written.
        AsyncBaseLogs.makeLog(getClass(), "uploadInstallApp:" + (appList == null ? 0 : appList.size()));
    }

    /**
     * girlIsStatus is read from UserStorage when the presenter is created, so a later change in
     * storage is seen only after this re-read or after setGirlIsStatus.
     */
    public void resetGirlStatus() {
        girlIsStatus = UserStorage.getInstance().getGirlStatus();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isChoiceSex() {
        return isChoiceSex;
    }

    public void setChoiceSex(boolean choiceSex) {
        isChoiceSex = choiceSex;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public boolean isLogouting() {
        return isLogouting;
    }

    public void setLogouting(boolean logouting) {
        isLogouting = logouting;
    }

    public boolean isPayVip() {
        return isPayVip;
    }

    public void setPayVip(boolean payVip) {
        isPayVip = payVip;
    }

    public boolean isGirlIsStatus() {
        return girlIsStatus;
    }

    public void setGirlIsStatus(boolean girlIsStatus) {
        this.girlIsStatus = girlIsStatus;
    }

    public boolean isGetRecommend() {
        return isGetRecommend;
    }

    public void setGetRecommend(boolean getRecommend) {
        isGetRecommend = getRecommend;
    }

    public boolean isHasGetVipReward() {
        return hasGetVipReward;
    }

    public void setHasGetVipReward(boolean hasGetVipReward) {
        this.hasGetVipReward = hasGetVipReward;
    }

    /**
     * This flag has no setter. Only requestFetchVipReward raises it and only cancelVipReward
     * lowers it.
     */
    public boolean isGetVipReward() {
        return isGetVipReward;
    }

    public boolean isHasUpdateLocation() {
        return hasUpdateLocation;
    }

    public void setHasUpdateLocation(boolean hasUpdateLocation) {
        this.hasUpdateLocation = hasUpdateLocation;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMatchCurrent() {
        return matchCurrent;
    }

    public void setMatchCurrent(int matchCurrent) {
        this.matchCurrent = matchCurrent;
    }

    public VipInfoBean.Prices getVipPrice() {
        return vipPrice;
    }

    public int getVip_type() {
        return vip_type;
    }

    /**
     * The two values are replaced together. Passing a null price with type 0 returns the presenter
     * to its starting state.
     */
    public void setVipPrice(VipInfoBean.Prices vipPrice, int vip_type) {
        this.vipPrice = vipPrice;
        this.vip_type = vip_type;
    }
}
