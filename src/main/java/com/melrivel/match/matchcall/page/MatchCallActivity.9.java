package com.melrivel.match.matchcall.page;

import android.os.Handler;
import android.view.SurfaceView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchWheatDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.banner.MatchBannerModule;
import com.melrivel.match.module.chat.MatchChatModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.order.MatchOrderModule;
import com.melrivel.match.module.recommend.MatchRecommendModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.videos.MatchVideosModule;

/**
 * 红娘房Activity
 */
@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter, IMatchRoomView {

    /**
     * This is created while the activity is constructed, so the delayed signal runnables run on
     * that thread's looper.
     */
    private Handler mHandler = new Handler();

    // 核心与管理类
    private MatchClient mMatchClient;
    private MatchRoleManager mMatchRoleManager;
    private MatchRoomPresenter mMatchRoomPresenter;
    private MatchWheatManager mMatchWheatManager;
    private MatchCrossManager matchCrossManager;
    private MatchWheatDialog mMatchWheatDialog;

    // 功能模块
    private MatchBannerModule mMatchBannerModule;
    private MatchChatModule mMatchChatModule;
    private MatchInputModule mMatchInputModule;
    private MatchOrderModule mMatchOrderModule;
    private MatchRecommendModule mMatchRecommendModule;
    private MatchScrentModule mMatchScreenModule;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchVideosModule mMatchVideosModule;

    // 视频相关
    private SurfaceView girlAdapterView; // 连麦女
    private SurfaceView othermatchAdapterView; // 副红娘
    private SurfaceView manAdapterView; // 连麦男
    private SurfaceView matchAdapterView; // 红娘

    @Override
    public void refreshGuardianByUser(final MatchGuardBean matchGuardBean) {
        mMatchInputModule.setGuardBean(matchGuardBean);
        // The input module gets the guard bean at once, but the room signal goes out 300 ms later.
        // The runnable reads mMatchClient when it runs, not when it is posted.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MatchSigalManager.onMessageToRefreshUserGuard(matchGuardBean, mMatchClient);
            }
        }, 300);
    }

    @Override
    public void refreshVipStatus(final VipStatusBean vipBean) {
        if (vipBean.getData() != null) {
            mMatchClient.setVipInfo(vipBean.getData());
            mMatchInputModule.setVipBean(vipBean.getData());
        }
        // The delayed signal is posted even when getData() is null, and in that case it passes the
        // null on. The local updates above are skipped when it is null.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MatchSigalManager.onMessageToRefreshUserVip(vipBean.getData(), mMatchClient);
            }
        }, 300);
    }

    @Override
    public void changeSexSuccess() {
        ToastUtil.showToast("修改成功");
        // After a successful gender change the session is ended.
        logout();
    }

    @Override
    public void refreshUnUseCard() {
        // Only a viewer who is not already on the mic is switched to free mode and marked as
        // holding an unused mic card; someone on the mic keeps their current state.
        if (!mMatchRoleManager.isHasWheatByUserTypeIsMe()) {
            mMatchVideosModule.applyFree();
            mMatchScreenModule.applyFree();
            mMatchClient.setOnWheatCard(true);
        }
    }

    /**
     * 刷新远程用户数据
     */
    private void refreshRomoteUserData(String userId, int videoId) {
        AsyncBaseLogs.makeLog(getClass(), "刷新远程信息", "userId:" + userId + " videoId:" + videoId);

        // Branch order matters. The main matchmaker's id is checked first, then the occupied
        // slots, then the free slots. userId must not be null.
        if (userId.equals(mMatchRoleManager.getMatchUserId())) {
            if (!mMatchClient.isMaster()) { // 加入进来
                mMatchVideosModule.showMatchScreenType(true);
                mMatchVideosModule.updateMatchInfo(mMatchRoleManager.getMatchUserId(), mMatchRoleManager.getMatchName(), mMatchRoleManager.getMatchHeadUrl());
            }
        } else if (userId.contains("user_") && mMatchRoleManager.getWheatUserId().length() > 0) {
            // A "user_" id that arrives while a man already holds the mic is only logged, so the
            // current man keeps the slot.
            AsyncBaseLogs.makeLog(getClass(), "判断是否已经有用户在麦上");

        } else {
            if (userId.contains("girl_") && mMatchRoleManager.getWheatGirlId().length() > 0) {// 连麦红娘增加判断
                // While a girl holds the mic, a new "girl_" id is dropped unless the cross manager
                // knows it as another matchmaker's user.
                if (!matchCrossManager.checkOtherMatchUserId(userId)) {// 确认是否是别的红娘女用户   -- 如果不是直接return  否则走红娘下属逻辑
                    AsyncBaseLogs.makeLog(getClass(), "判断是否已经有妹子在麦上");
                    return;
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "判断上麦用户是否红娘");
                }
            }

            if (userId.contains("girl_") && mMatchRoleManager.getMatchOtherId().length() > 0 && matchCrossManager.checkOtherMatchUserId(userId)) {
                AsyncBaseLogs.makeLog(getClass(), "判断上麦女用户是否红娘");

            } else if (userId.startsWith("user_")) {
                AsyncBaseLogs.makeLog(getClass(), "更新男嘉宾id");
                mMatchRoleManager.setWheatUserId(userId);
                mMatchVideosModule.showUserScreenType(true);
                mMatchVideosModule.updateUserByAgoraUserId(userId);
                mMatchWheatManager.setHasUserWheatId(userId);

            } else {
                // Anything that is neither the matchmaker nor a "user_"-prefixed id ends up here.
                // It becomes the co-matchmaker if the cross manager matches the id or the video
                // id, and the girl guest otherwise. An id that contains "user_" but does not start
                // with it also falls through to here.
                if (matchCrossManager.checkOtherMatchUserId(userId) || matchCrossManager.checkOtherMatch(videoId)) { // 更新副红娘
                    AsyncBaseLogs.makeLog(getClass(), "更新副红娘id");
                    mMatchRoleManager.setMatchOtherId(userId);
                    mMatchRoleManager.setLinkRoomId(matchCrossManager.getLinkRoomId());
                    mMatchVideosModule.showMatchOtherScreenType(true, mMatchClient.isMaster());
                    mMatchVideosModule.updateMatchOtherByAgoraUserId(userId);
                    // The banner is hidden while a co-matchmaker is shown.
                    mMatchBannerModule.showBanner(false);
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "更新女嘉宾id");
                    mMatchRoleManager.setWheatGirlId(userId);
                    mMatchVideosModule.showGirlScreenType(true);
                    mMatchVideosModule.updateGirlByAgoraUserId(userId);
                    mMatchVideosModule.requestGirlGuardianByAgoraUserId(userId, mMatchClient.getRoomId(), false);
                    mMatchWheatManager.setHasGirlWheatId(userId);
                }
            }
        }
    }

    /**
     * 接受到红娘呼叫麦上开视频的消息
     */
    private void reciveMatchWheatMsg() {
        MatchDialogBean matchDialogBean = new MatchDialogBean();
        matchDialogBean.setTargetId(mMatchRoleManager.getMatchUserId());
        matchDialogBean.setUserHeadUrl(mMatchRoleManager.getMatchHeadUrl());
        matchDialogBean.setPrice(mMatchClient.getPrice());
        matchDialogBean.setOnWheatFree(mMatchClient.isOnWheatfree());
        matchDialogBean.setOnWheatCard(mMatchClient.isOnWheatCard());
        mMatchWheatDialog = MatchDialogManager.getInstance().showMatchWheatDialog(mContext, CallEnums.CallModeType.MATCH_MODEL, matchDialogBean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
            @Override
            public void commit(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    // The dialog is closed before any check, so it is gone on every outcome,
                    // including the error toasts.
                    dialog.dismiss();
                }
                // Umeng
                MobclickAgent.onEvent(MatchCallActivity.this, "match_accept_link_click");

                // 抢麦未回调时不能操作
                if (mMatchTimeTaskModule != null) {
                    // This is set before the checks below, so it is already true when the
                    // "连麦时无法操作" path or the reconnect path follows.
                    mMatchTimeTaskModule.setOperation(true);
                }

                // 连麦时红娘不能自动上麦
                if (mMatchRoleManager.isHasOtherMatch()) {
                    ToastUtil.showToast("连麦时无法操作");

                } else { // 是否加入媒体房间
                    if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                        // The coin check only applies to normal (male) users who have neither a
                        // free join nor a mic card. For example, a balance of 50 against a price
                        // of 60 opens the recharge prompt and sends no request.
                        if (!mMatchClient.isOnWheatfree() && !mMatchClient.isOnWheatCard() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                                && UserStorage.getInstance().getBlance() < mMatchClient.getPrice()) {
                            AppCommon.showNotBuyGiftDialog(mContext, "你的金币不足", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void click(CustomMainDialog dialog, int which) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Only button 1 leads to recharge. Any other button just
                                    // closes the dialog.
                                    if (which == 1) {
                                        // 礼物没有金币 友盟
                                        MobclickAgent.onEvent(mContext, "recharge_gift_click");
                                        gotoRecharge();
                                    }
                                }
                            });

                        } else {
                            // Someone already on the mic re-applies through the presenter instead
                            // of grabbing it. Type 0 is a normal user and 1 is everyone else, and
                            // the same convention applies to every presenter and clearWheatData
                            // call in this class.
                            if (mMatchRoleManager.isHasWheatByUserType()) { // 用户不可以操作
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                                } else {
                                    mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), false);
                                }

                            } else {
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { // 响应抢麦操作
                                    // The grab message is only sent once a channel name exists.
                                    if (mMatchClient != null && mMatchClient.getChannelName() != null) {
                                        MatchSigalManager.manRobMsg(mMatchRoleManager.getMatchUserId(), mMatchClient.getVipInfo());
                                    }

                                } else {
                                    if (mMatchClient != null && mMatchClient.getChannelName() != null) {
                                        MatchSigalManager.girlRobMsg(mMatchRoleManager.getMatchUserId());
                                    }
                                }
                            }
                        }

                    } else {
                        // The user is not put on the mic here. Only a media reconnect is started.
                        ToastUtil.showToast("上麦失败,正在尝试重新连接...");
                        // 重新连接
                        mMatchClient.reConnectMedia();
                    }
                }
            }

            @Override
            public void cancel(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                // Umeng
                MobclickAgent.onEvent(MatchCallActivity.this, "match_refuse_link_click");

                // Refusing resets both screens to the off-mic state, keeping the current card
                // flag, and then reports the refusal with the caller's type.
                mMatchScreenModule.applyDownWheatState(mMatchClient.isOnWheatCard());
                mMatchVideosModule.applyDownWheatState(mMatchClient.isOnWheatCard());
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mMatchRoomPresenter.disAgreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 0);
                } else {
                    mMatchRoomPresenter.disAgreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 1);
                }
            }
        });
    }

    /**
     * 我的上麦操作
     */
    private void onWeatToMe(boolean isAgain) {
        // If this user already holds a mic slot the call does nothing, so repeated accept events
        // do not restart the timer or send a second agree request.
        if (!mMatchRoleManager.isHasWheatByUserType()) {

            mMatchClient.setOnWheatCaton(true);
            // 设置超时时间
            startMatchTimer();

            // The card flag is cleared unless this join is free.
            if (!mMatchClient.isOnWheatfree()) { // 不是免费上麦
                mMatchClient.setOnWheatCard(false);
            }
            mMatchClient.setSessionWheat(true);
            mMatchInputModule.showBeautyBtn(true);

            mMatchVideosModule.applyOnWheatState();
            mMatchScreenModule.applyOnWheatState();

            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // The own slot is filled with this user's RongYun id, which is the value
                // onDownWheatToMe and leftVideoPay later compare against.
                mMatchRoleManager.setWheatUserId(UserStorage.getInstance().getRongYunUserId());
                mMatchVideosModule.showUserScreenType(true);
                mMatchVideosModule.updateMySelfInfo();

                initManVideoConfig();

                mMatchRoomPresenter.agreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 0, mMatchClient.isOnWheatfree(), isAgain);
            } else {
                mMatchRoleManager.setWheatGirlId(UserStorage.getInstance().getRongYunUserId());
                mMatchVideosModule.showGirlScreenType(true);
                mMatchVideosModule.updateMySelfInfo();

                initGirlVideoConfig();

                mMatchRoomPresenter.agreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 1, mMatchClient.isOnWheatfree(), isAgain);

                // Only a girl on the mic requests her own guardian info.
                mMatchVideosModule.requestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), mMatchClient.getRoomId(), false);
            }
        }
    }

    /**
     * 我的下麦操作
     */
    private void onDownWheatToMe(boolean refreshUseCard) { // 判断是否是自己的id
        // This only acts when this user's id sits in the man or the girl slot. Otherwise it does
        // nothing.
        boolean isDown = false;
        if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            isDown = true;
        }

        if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            isDown = true;
        }

        if (isDown) {
            // 取消订单
            mMatchOrderModule.cancelOrderLessThanFiveSecond();
            // 关闭计时器
            stopMatchTimer();
            // 离麦计费
            leftVideoPay();
            // 上报离麦数据
            mMatchRoomPresenter.userLeftLink(mMatchClient.getRoomId());
            // 离麦操作
            mMatchVideosModule.applyDownWheatState(mMatchClient.isOnWheatCard());
            mMatchScreenModule.applyDownWheatState(mMatchClient.isOnWheatCard());
            mMatchClient.setSessionWheat(false);
            mMatchInputModule.showBeautyBtn(false);
            // 更新推荐列表
            MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient, mMatchRoleManager.getMatchUserId());
            // 去掉麦上显示
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mMatchRoleManager.clearWheatData(0);
                removeUserVideoAdapterView();
                mMatchVideosModule.showUserScreenType(false);
            } else {
                mMatchRoleManager.clearWheatData(1);
                removegirlAdapterView();
                mMatchVideosModule.showGirlScreenType(false);
            }
            onReleaseSkin();
            // When the mic was taken over by someone else, fetch whether this user still has an
            // unused card.
            if (refreshUseCard) { // 被抢麦刷新自己是否有卡
                mMatchRoomPresenter.fetchUnUseCard();
            }
            // 非红娘恢复推荐与聊天状态
            if (mMatchRecommendModule != null && !mMatchClient.isMaster()) {
                mMatchRecommendModule.showRecommend();
            }
            if (mMatchChatModule != null && !mMatchClient.isMaster()) {
                mMatchChatModule.setIsMaster(false);
            }
        }
    }

    /**
     * 离开红娘或者异常 -- 上麦点数
     */
    private void leftVideoPay() {
        if (mMatchClient != null) {
            // 上报离开视频房数据
            mMatchRoomPresenter.leftRoomData(mMatchClient.getRoomId(), mMatchClient.isMaster());
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // A man is billed only if he is the man on the mic. He passes the girl's id, or
                // "0" when no girl is on the mic. A girl passes "".
                if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                        mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 0, mMatchRoleManager.getWheatGirlId(), mMatchClient.isOnWheatfree());
                    } else {
                        mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 0, "0", mMatchClient.isOnWheatfree());
                    }
                }
            } else {
                if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 1, "", mMatchClient.isOnWheatfree());
                }
            }
        }
    }

    /**
     * 红娘退出视频的计费
     */
    private void receiveMasterLeftVideoPay() {
        // Unlike leftVideoPay, this does not check that this user holds a mic slot. It bills by
        // user type alone.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 0, mMatchRoleManager.getWheatGirlId(), mMatchClient.isOnWheatfree());
            } else {
                mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 0, "0", mMatchClient.isOnWheatfree());
            }
        } else {
            mMatchRoomPresenter.leftVedioPayUserOrGirl(mMatchClient.getRoomId(), 1, "", mMatchClient.isOnWheatfree());
        }
    }

    /**
     * - ----------------------------------------------------------------------------
     * Room View
     * - ----------------------------------------------------------------------------
     **/

    /**
     * 移除连麦女AdapterView
     */
    private void removegirlAdapterView() {
        // The view is only removed while it is attached. Nulling the field makes later calls
        // no-ops, while a view that is detached keeps its field.
        if (girlAdapterView != null && girlAdapterView.getParent() != null) {
            mMatchVideosModule.getGirlVideoView().removeView(girlAdapterView);
            girlAdapterView = null;
        }
    }

    /**
     * 移除连麦副红娘View
     */
    private void removeMatchOtherVideoAdapterView() {
        if (othermatchAdapterView != null && othermatchAdapterView.getParent() != null) {
            mMatchVideosModule.getOtherMatchVideoView().removeView(othermatchAdapterView);
            othermatchAdapterView = null;
        }
    }

    /**
     * 移除红娘AdapterView
     */
    private void removeMatchVideoAdapterView() {
        if (matchAdapterView != null && matchAdapterView.getParent() != null) {
            mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
            matchAdapterView = null;
        }
    }

    /**
     * 移除用户AdapterView
     */
    private void removeUserVideoAdapterView() {
        if (manAdapterView != null && manAdapterView.getParent() != null) {
            mMatchVideosModule.getManVideoView().removeView(manAdapterView);
            manAdapterView = null;
        }
    }
}
