package com.melrivel.sleep.module.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.github.mzule.activityrouter.annotation.Router;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.gray.GrayManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.PermissionCacheUtils;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ReportSPUtils;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.index.DynamicMainFragment;
import com.cyroza.rotaryengine.AVLRotaryEngine;
import com.garsatix.chatim.chat.fragment.ChatMainFragment;
import com.garsatix.manager.ad.OpenAdManager;
import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.apimanager.IMApiManager;
import com.garsatix.manager.im.apimanager.imp.OnUnreadConversationListener;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.msg.IMMsgHistoryManager;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.servicemanager.IMServiceLoginListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.location.HLocationEvent;
import com.garsatix.manager.location.HLocationManager;
import com.garsatix.manager.location.imp.HLocationManagerLisenter;
import com.garsatix.manager.report.IReporterView;
import com.garsatix.manager.report.ReporterPresenter;
import com.garsatix.manager.report.dynamic.ReporterDynamicManger;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.time.ServerTimerManager;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.LogoutEvent;
import com.garsatix.manager.user.UserAuditSuccessEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.vip.VipManager;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.mediator.centercall.MainPopViewEvent;
import com.melrivel.sleep.event.RedEvent;
import com.garsatix.mediator.centercall.lottery.LotteryStorage;
import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.garsatix.uikit.homeday.HomeDayDialog;
import com.android.baselibrary.bean.home.UserToDayBean;
import com.android.baselibrary.event.HomeDayEvent;
import com.garsatix.uikit.income.HomeGirlIncomeNewDialog;
import com.garsatix.uikit.income.HomeGirlIncomeNewTwoDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.CallLockScreenEvent;
import com.melrivel.callkit.base.event.CallNoBalanceEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.callkit.base.event.IMCountClearEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.callkit.manager.live.MatchLiveManager;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.callkit.push.CallNotificationManager;
import com.melrivel.callkit.service.LiveServiceManager;
import com.melrivel.callkit.service.event.LiveServiceEvent;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.android.baselibrary.AppCommon;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.dialog.ExclusiveJoinDialog;
import com.android.baselibrary.widget.dialog.HomeGirlDialog;
import com.melrivel.common.dialog.HomeGirlIncomeDialog;
import com.android.baselibrary.widget.dialog.HomeLeftMatchRecommendDialog;
import com.android.baselibrary.widget.dialog.HomeLeftMatchRecommendListDialog;
import com.melrivel.common.dialog.HomeLeftMessageDialog;
import com.android.baselibrary.widget.dialog.HomeMatchRecommendDialog;
import com.android.baselibrary.widget.dialog.HomeSingleRecommendDialog;
import com.melrivel.common.dialog.RiskAlertDialog;
import com.melrivel.common.dialog.SexChangeDialog;
import com.melrivel.common.dialog.WheatErrorDialog;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.MatchRoomCache;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.ActionStatusEvent;
import com.melrivel.common.event.AuthRefreshEvent;
import com.android.baselibrary.event.HomeGirlEvent;
import com.melrivel.common.event.HomeIncomeCallEvent;
import com.melrivel.common.event.HomeIncomeCallNewEvent;
import com.melrivel.common.event.HomeListEvent;
import com.melrivel.common.event.HomeRandomMatchEvent;
import com.melrivel.common.event.HomeRandomSingleProEvent;
import com.android.baselibrary.event.HomeRecommendEvent;
import com.melrivel.common.event.HomeTabEvent;
import com.melrivel.common.event.LocationStartEvent;
import com.melrivel.common.event.OpenMatchEvent;
import com.melrivel.common.event.SingleVideoProCloseEvent;
import com.melrivel.common.event.SingleVideoProEvent;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.common.event.UpdateUserBalanceEvent;
import com.melrivel.common.event.UserInfoRewardEvent;
import com.melrivel.common.event.VipRefreshEvent;
import com.melrivel.conversation.dialog.TaskRedDialog;
import com.melrivel.conversation.manager.ChatRealManager;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.match.livekit.core.LiveMatchEvent;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.match.matchlist.fragment.MatchMainFragment;
import com.melrivel.match.livemanager.LiveManager;
import com.melrivel.sleep.NetMobsecManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.SMManager;
import com.melrivel.sleep.common.RoleContants;
import com.melrivel.sleep.module.home.dialog.HomeVipResultDialog;
import com.melrivel.sleep.module.home.dialog.HomeVipTurnDialog;
import com.melrivel.sleep.module.home.fragment.girl.HomeMarkMainFragment;
import com.melrivel.sleep.module.home.fragment.user.HomeNomalFragment;
import com.melrivel.sleep.module.home.fragment.user.HomeNomalMainFragment;
import com.melrivel.sleep.module.home.weight.HomeRecommendRightView;
import com.melrivel.sleep.module.login.openinstall.OpenInstallManager;
import com.melrivel.sleep.module.login.page.LoginActivity;
import com.melrivel.sleep.module.main.dialog.MatchFirstDialog;
import com.melrivel.sleep.module.main.iview.IMainView;
import com.melrivel.sleep.module.main.pop.MainPopManager;
import com.melrivel.sleep.module.main.presenter.MainPresenter;
import com.melrivel.sleep.module.main.ui.MainTabView;
import com.melrivel.sleep.module.mine.dialog.SexEditSuccessDialog;
import com.melrivel.sleep.module.mine.fragment.MineFragment;
import com.melrivel.sleep.module.recommend.HomeRecommendActivity;
import com.melrivel.sleep.module.room.HomeRandomRoomActivity;
import com.melrivel.sleep.module.setting.page.AdolescentActivity;
import com.melrivel.sleep.phoneauth.ALiPhoneManager;
import com.melrivel.sleep.push.manager.rong.SealNotificationReceiver;
import com.melrivel.sleep.push.manager.rong.event.CallRechargeMessageEvent;
import com.melrivel.sleep.receiver.NetWorkReceiver;
import com.melrivel.sleep.update.MultipleDownload;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.push.RongPushClient;

import java.lang.ref.WeakReference;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The main tab host. It owns the five tab fragments, the home recommendation and exit dialogs,
 * startup sequencing, IM unread counts and app foreground and background handling.
 */
@Router("imhuhu://main")
public class MainActivity extends BaseActivity<MainPresenter> implements MainTabView.MainTabViewOnClickLisenter, IUnReadMessageObserver, IMainView, View.OnClickListener, IReporterView, HLocationManagerLisenter, OnUnreadConversationListener {

    private MainTabView mMainTabView;
    public static final String EXTRA_LOGIN = "extra_login";
    public static final String EXTRA_CHOICE_SEX = "extra_choice_sex";
    private WeakReference<Dialog> mGirlDialog;
    private WeakReference<Dialog> mLeftDialog;
    private ReporterPresenter reporterPresenter;

    private MatchJoinDataInfo current_info;

    private long mExitTime;
    private Vibrator vibrator;

    private Dialog recommendDialog;

    private HomeRecommendRightView mMainRecommendView;

    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Zero means no chat-tab tap has been recorded yet.
     */
    private long againClickTime = 0;

    private WeakReference<Dialog> toDayDialog;

    private MainPopManager mMainPopManager;
    private Dialog inComeDialog;

    private boolean clickFirstMatch = false;

    private LiveServiceManager liveServiceManager;

    private MultipleDownload updateManager;

    private NetWorkReceiver netWorkStateReceiver;

    /**
     * The join type sent with room join reports. The dialog that starts a join sets it to "13",
     * "14" or "23".
     */
    private String joinType = "13";

    private ImageView mVipDialogCloseView;
    private ImageView mVipDialogBtnView;
    private LinearLayout mVipDialogView;

    private WeakReference<Dialog> redDialog;
    private WeakReference<Dialog> vipTurnDialog;
    private WeakReference<Dialog> matchFirstDialog;

    private boolean isDownAd = false;
    /**
     * Kept so the focus-delayed setup in onWindowFocusChanged can see whether the activity was
     * restored.
     */
    private Bundle mySavedInstanceState;
    private boolean isRequestLocation = false;
    private boolean isFirstCreate = true;

    /**
     * Written by the worker thread in initAVLRotarySDK and read on the main thread, hence
     * volatile. It stays -1 until init returns, and 0 is logged as success.
     */
    private volatile int aVLRotaryRelust = -1;
    private boolean isCheckingPermission = false;
    private boolean isShowRiskDialog = false;

    private Animation animation;
    private boolean isAnimation = false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    public LiveServiceManager getLiveServiceManager() {
        if (liveServiceManager == null) {
            liveServiceManager = new LiveServiceManager();
        }
        return liveServiceManager;
    }

    public MainPopManager getMainPopManager() {
        if (mMainPopManager == null) {
            mMainPopManager = new MainPopManager(MainActivity.this);
        }
        return mMainPopManager;
    }

    private Handler mainHandler;

    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(getMainLooper());
        }
        return mainHandler;
    }

    /** the location permission's answer goes to the location manager (HLocationEvent) */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HLocationManager.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** the main screen hides its title bar: the back key takes its left button's exit flow */
    @Override
    public void onBackPressed() {
        onTitleClickListen(TitleBuilder.TitleButton.LEFT);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                // Back is ignored entirely while the first-match dialog or the girl recommendation
                // dialog is on screen. Those dialogs must be answered or dismissed first.
                if ((matchFirstDialog != null && matchFirstDialog.get() != null && matchFirstDialog.get().isShowing()) || (mGirlDialog != null && mGirlDialog.get() != null && mGirlDialog.get().isShowing())) {
                    return;
                }

                // On the dynamic tab (index 2), back first closes an open video instead of
                // starting the exit flow.
                if (getCurrSel() == 2 && mDynamicFragmet != null && mDynamicFragmet.isShowVideoView()) {
                    mDynamicFragmet.backCloseVideo();
                } else {
                    // When the single video pro box is open, back shows its hide prompt. Closing
                    // that prompt exits the whole app right away, with no double-press check.
                    if (CallCheckUtil.isOpenSinglePro()) {
                        SingleVideoProEntrance.getInstance().showHiddenVideoProBox(this, "", "", true, new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                            @Override
                            public void onCloseed() {
                                mPresenter.setExit(true);
                                if (mPresenter != null && UserStorage.getInstance().isLogin()) {
                                    mPresenter.requestUserOrGirlOffLine("0");
                                }
                                reportExposure();

                                CallWorkService.getInstance().asynClearAgora();
                                ActivityStackManager.getAppManager().finishAllActivity();

                            }
                        });
                        // Marks the time of this press so that a finishMainActivity(false) within
                        // the next 2000 ms exits without the "press again" toast.
                        mExitTime = System.currentTimeMillis();
                        return;
                    }

                    // A visible left dialog is closed by this press instead of continuing toward
                    // exit.
                    Dialog dialog = mLeftDialog != null ? mLeftDialog.get() : null;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        return;
                    }

                    // For a normal user outside code review, a one-time VIP reward offer comes
                    // before exit. It is skipped once the reward was fetched, is already stored,
                    // or a request is in flight.
                    if (!UserStorage.getInstance().isCodeReview() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && !mPresenter.isHasGetVipReward() && !UserStorage.getInstance().hasVipReward() && !mPresenter.isGetVipReward()) {
                        //普通用户
                        mPresenter.requestFetchVipReward();

                        // Holds back on exit while the VIP reward request is in flight. If
                        // isGetVipReward is still true after 1000 ms, the request is treated as
                        // unanswered and cancelled, and the press falls back to the double-press
                        // exit rule. An answer within 1000 ms goes to onRefreshVipReward instead.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPresenter.isGetVipReward()) {
                                    mPresenter.cancelVipReward();
                                    finishMainActivity(false);
                                }
                            }
                        }, 1000);
                        return;
                    }

                    // Normal users with unread messages get a chat-based recommendation first. The
                    // unread conversation lookup answers through onResult, onNoConversation or
                    // onError.
                    if (!UserStorage.getInstance().isCodeReview() && mPresenter.getUnreadCount() > 0 && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        //普通用户
                        IMApiManager.getInstance().getUnreadConversation("", true, false, this);
                        return;
                    }

                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        // While a left recommendation request is pending, repeated back presses do
                        // nothing and just return.
                        if (!mPresenter.isGetRecommend()) {
                            mPresenter.setGetRecommend(true);
                            mPresenter.requestGetLeftRecommendV2(true, "", 0);
                            // Same 1000 ms timeout as the VIP reward path. isGetRecommend doubles
                            // as the in-flight marker that onLeftRecommend and onLeftRecommendFail
                            // clear, so it stays true only when no answer arrived in time.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPresenter.isGetRecommend()) {
                                        mPresenter.cencelLeftRecommendV2();
                                        finishMainActivity(false);
                                    }
                                }
                            }, 1000);
                        }
                        return;
                    }

                    if (!mPresenter.isGetRecommend()) {
                        mPresenter.setGetRecommend(true);
                        mPresenter.requestGetLeftRecommendV2(true, "", 0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPresenter.isGetRecommend()) {
                                    mPresenter.cencelLeftRecommendV2();
                                    finishMainActivity(false);
                                }
                            }
                        }, 1000);
                    }
                }
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The heavy first-time setup waits until the window first gains focus and then another
        // 1500 ms. isFirstCreate makes it run only once per activity instance, even though focus
        // changes many times.
        if (hasFocus && isFirstCreate) {
            isFirstCreate = false;
            mMainTabView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can fire after finish(), so setup is skipped for a
                    // finishing activity.
                    if (!isFinishing()) {
                        initDataFirst(mySavedInstanceState);
                        if (mPresenter != null && mPresenter.isLogin()) {
                            // Under the isJuLiangCheck conditions, the whole permission check is
                            // skipped when the location tip is not to be shown. This return also
                            // leaves isCheckingPermission false.
                            if (UserStorage.getInstance().isJuLiangCheck() && UserStorage.getInstance().isCodeReview() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                if (!PermissionCacheUtils.getInstance().isShowPermissionTip("android.permission.ACCESS_FINE_LOCATION")) {
                                    return;
                                }
                            } else if (UserStorage.getInstance().isJuLiangCheck() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                                if (!PermissionCacheUtils.getInstance().isShowPermissionTip("android.permission.ACCESS_FINE_LOCATION")) {
                                    return;
                                }
                            }

                            // An unapproved MARK_USER gets the location content dialog first.
                            // Everyone else, and approved MARK_USERs, go straight to the
                            // presenter's first permission check.
                            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !mPresenter.isGirlIsStatus()) {
                                //女性用户
                                isCheckingPermission = true;
                                AppCommon.showPermissionContentDialog(MainActivity.this, 1, new PermissionContentDialog.OnPermissionClick() {
                                    @Override
                                    public void onPermissionOpenClick() {
                                        startLocationService();
                                    }

                                    @Override
                                    public void onPermissionCancelClick() {
                                        // Cancelling the location prompt also ends the permission
                                        // check, so a deferred risk alert is replayed here too.
                                        isCheckingPermission = false;
                                        if (isShowRiskDialog) {
                                            mMainTabView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isFinishing()) {
                                                        onRiskAlert();
                                                    }
                                                }
                                            }, 500);
                                        }
                                    }
                                });
                            } else {
                                isCheckingPermission = true;
                                mPresenter.userFirstCheckPermission(MainActivity.this);
                            }
                        }
                    }
                }
            }, 1500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A visible permission dialog collapses its content on resume, as long as the activity is
        // not finishing.
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.hiddenContent();
        }

        if (mPresenter != null) {
            mPresenter.hiddenPermissionTipDialog();
        }

        // isRequestLocation is set by onLocationPermissionTip. The tip is hidden on the next
        // resume only and the flag is cleared.
        if (isRequestLocation) {
            isRequestLocation = false;
            HLocationManager.getInstance().hiddenPermissionTip();
        }

        RongPushClient.clearAllNotifications(this);

        // A missing WeChat API object is taken to mean that application-level config has not been
        // set up in this process. App config and user info are then rebuilt before anything reads
        // them.
        if (BaseApplication.getInstance().getWeChatApi() == null) {
            BaseApplication.getInstance().initAppConfig();

            UserStorage.getInstance().initUserInfo();
        }

        // This runs on every resume, not only the first.
        CallWorkService.getInstance().automaticLogin();

        // Without the login extra, each resume reconnects IM with the stored token.
        if (!mPresenter.isLogin()) {
            IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, "Main onResume");
        }

        // The floating recommendation belongs to the home and match tabs (0 and 1) only.
        if (getCurrSel() == 0 || getCurrSel() == 1) {
            getRecommend();
        }

        if (getCurrSel() == 0 && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mHomeMarkMainFragment != null) {
            //普通用户
            mHomeMarkMainFragment.onForeGround();
        }

        // Home video plays only when this activity is on top and the home tab is selected.
        if (getCurrSel() == 0 && AppUtils.isActivityTop(MainActivity.class, this)) {
            startHomeVideo();
        }

        if (mPresenter.isLogouting()) {
            getMainPopManager().onRefreshRecharge();
        }

        if (getCurrSel() == 3 && mChatMainFragment != null) {
            mChatMainFragment.checkRecentPayStatus();
        }

        // A pending VIP purchase is checked once on return, then the flag is cleared so later
        // resumes do not re-query.
        if (mPresenter.isPayVip()) {
            mPresenter.requestUpdateVipStatus();
            mPresenter.setPayVip(false);
        }

        // A cached mic session with time left offers a rejoin dialog. Otherwise the stale cache is
        // dropped.
        if (MatchLiveManager.getInstance().getMatchWheatCache() != null) {
            if (MatchLiveManager.getInstance().getMatchWheatCache().isUseTime()) {
                showWheatErrorDialog();
            } else {
                MatchLiveManager.getInstance().clearMatchWheat();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hiddenRecommend();
        stopHomeVideo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the jump manager read the new intent instead of the one the activity was
        // created with.
        setIntent(intent);
        MainJumpManager.getInstance().jumpByActivity(this);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        this.mySavedInstanceState = savedInstanceState;
        AsyncBaseLogs.makeLog(getClass(), "====进入首页=====");
        AsyncBaseLogs.makeAppStartLog("main-start");
        CrashReport.setUserId(UserStorage.getInstance().getRongYunUserId());

        initData();
        AsyncBaseLogs.makeAppStartLog("main-initData");

        initView(savedInstanceState);
        AsyncBaseLogs.makeAppStartLog("main-initView");

        if (AdolescentManager.getInstance().isShowAdolescentAlert()) {
            AdolescentManager.showDialog(this);
        }
    }

    private void initDataFirst(Bundle savedInstanceState) {
        IMMsgHistoryManager.getInstance().initData();

        IMRemarkManager.getInstance().initData();


        ///初始化融云
        if (!mPresenter.isLogin()) {
            Log.e("MAIN_ACTIVITY", "融云初始化");
            initIM(savedInstanceState);
            startApp();
        } else {
            AsyncBaseLogs.makeELog(getClass(), "LOGIN_TO_HOME");
            MobclickAgent.onEvent(MainActivity.this, "login_to_home");
            UserStorage.getInstance().setUploadLogAction(false);
            Log.e("MAIN_ACTIVITY", "融云登录");
            IMServiceManager.getInstance().imServiceToLogin(new IMServiceLoginListener() {
                @Override
                public void imServerLoginSuccess() {
                    Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};
                    IMServiceManager.getInstance().addUnReadMessageCountChangedObserver(MainActivity.this, conversationTypes);
                    GroupManager.getInstance().fetchGroupList();
                    // needUpdate is a static one-shot flag, cleared before the HMS update runs so
                    // it is resolved only once.
                    if (SealNotificationReceiver.needUpdate) {
                        AsyncBaseLogs.makeLog(getClass(), "更新华为HMS");
                        SealNotificationReceiver.needUpdate = false;
                        RongPushClient.resolveHMSCoreUpdate(MainActivity.this);
                    }
                    IMUserCacheManager.refreshImSelfRealCache();
                }
            });
        }
        AsyncBaseLogs.makeAppStartLog("main-IM");

        // After a sex choice the first-match dialog comes first, and initUiAndListenerSecond runs
        // only when that dialog is dismissed. Otherwise the second stage runs right away.
        if (mPresenter.isChoiceSex()) {
            showFirstMatchDialog();
        } else {
            initUiAndListenerSecond();
            AsyncBaseLogs.makeAppStartLog("main-initUiAndListenerSecond");
        }

        //首页登录IM
        if (savedInstanceState != null) {
            CallWorkService.getInstance().sysKillByLogin();
        } else if (!mPresenter.isLogin()) {
            AsyncBaseLogs.makeLog(getClass(), "IM-首页强制登录IM");
            CallWorkService.getInstance().forceLoginTencent(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getToken(), UserStorage.getInstance().getUserType());
        }

        // Null is passed because refreshResidentState only reads the stored resident flag, not the
        // event.
        if (UserStorage.getInstance().isResident()) {
            refreshResidentState(null);
        }

        AsyncBaseLogs.makeAppStartLog("main-end");
    }

    /**
     * Second-stage startup. It must run exactly once, either directly from initDataFirst or from
     * the first-match dialog's dismiss. It registers the network receiver, so a second call would
     * register it again.
     */
    private void initUiAndListenerSecond() {
        CallModuleObserve.getInstance().startVideoProBackObserve();
        AsyncBaseLogs.makeAppStartLog("main-CallModuleObserve");

        //设置首次时间
        mPresenter.saveUserFirstOpenTime();
        AsyncBaseLogs.makeAppStartLog("main-saveUserFirst");

        IMBubbleManager.getInstance().init();

        //判断跳转
        MainJumpManager.getInstance().jumpByActivity(this);
        AsyncBaseLogs.makeAppStartLog("main-jumpByActivity");

        //检查上报
        checkReport();
        AsyncBaseLogs.makeAppStartLog("main-checkReport");

        CallModuleObserve.getInstance().setScreenLockLisenter(this);

        mPresenter.requestGetRecommend();
        AsyncBaseLogs.makeAppStartLog("main-getRecommend");

        //请求VIP信息
        mPresenter.requestUpdateVipStatus();
        AsyncBaseLogs.makeAppStartLog("main-getVip");

        mPresenter.requestGetUserPhone();
        AsyncBaseLogs.makeAppStartLog("main-getUserPhone");

        //注册网络监听器
        initNetWorkReceiver();
        AsyncBaseLogs.makeAppStartLog("main-initNetWorkReceiver");

        mPresenter.isLogin();

        AsyncBaseLogs.makeAppStartLog("main-showMainMoneyPopView");

        // Other modules can read this flag to know main startup has finished. Everything before it
        // runs synchronously on the main thread.
        UserStorage.getInstance().setMainInitFinish(true);
        AsyncBaseLogs.makeAppStartLog("main-setMainInitFinish");

        //获取平台用户金币数
        mPresenter.fetchGirlBalance();
        AsyncBaseLogs.makeAppStartLog("main-fetchGirlBalance");

        LiveManager.getInstance().checkAction(null, "");
        AsyncBaseLogs.makeAppStartLog("main-checkAction");

        mPresenter.updateSelfInfo();
        AsyncBaseLogs.makeAppStartLog("main-updateSelfInfo");

        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mPresenter.fetchRandomAction();
        }

        initRequestData();

        initAVLRotarySDK();

        // Ads are only fetched when storage permission was already granted at this point.
        if (PermissionUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            initAdList();
        }

        //业务层未授权检测
        mPresenter.checkUnAuthSexAlert();

        mPresenter.getGifStatus();

        mPresenter.checkRiskStatus(this);
    }

    /**
     * The secondary data loads wait 3000 ms so they do not compete with the first screen. They are
     * skipped if the activity is finishing by then.
     */
    private void initRequestData() {
        //延迟加载
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {

                    //检测应用升级
                    checkUpdate();
                    AsyncBaseLogs.makeAppStartLog("main-checkUpdate");

                    //加载所有礼物
                    GiftNewManager.getInstance().requestFetchAllGiftData("0", "0");
                    AsyncBaseLogs.makeAppStartLog("main-GiftData");
                    //加载抽奖礼物
                    TurnStorage.getInstance().fetchGiftDatas();
                    AsyncBaseLogs.makeAppStartLog("main-GiftDataDraw");
                    LotteryStorage.getInstance().fetchGiftDatas();

                    // Three video room name variants and the audio room name are fetched. The
                    // boolean overloads select between the two video variants.
                    mPresenter.requestGetVideoRoomName(false);
                    mPresenter.requestGetVideoRoomName(true);
                    mPresenter.requestGetVideoRoomName();
                    mPresenter.requestGetAudioRoomName();
                    AsyncBaseLogs.makeAppStartLog("main-getRoomName");

                    mPresenter.fetchVodStatus();
                    AsyncBaseLogs.makeAppStartLog("main-fetchVodStatus");

                    mPresenter.fetchSameSexAction();

                    AsyncBaseLogs.makeAppStartLog("main-fetchSameSexAction");

                    //获取气泡数据
                    IMBubbleManager.getInstance().fetchBubbleList();
                }
            }
        }, 3000);
    }

    /**
     * The ad list is requested 10000 ms later and at most once per activity, because isDownAd
     * guards it. Both startup, when storage permission is granted, and onRequestAdList lead here.
     */
    private void initAdList() {
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (isDownAd) {
                        return;
                    }

                    AsyncBaseLogs.makeAppStartLog("main-down Ad");
                    OpenAdManager.getInstance().requestAdList();
                    isDownAd = true;
                }
            }
        }, 10000);
    }


    /**
     * 监听网络变化
     */
    private void initNetWorkReceiver() {
        // The receiver is created once and released only through destoryNetWorkReceiver in
        // onDestroy.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkReceiver();
        }

        IntentFilter filter = new IntentFilter();
        // The connectivity change action is registered by its string value.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netWorkStateReceiver, filter);
    }

    /**
     * The engine init runs 5000 ms after startup, off the main thread, and only after the user has
     * agreed to the privacy terms. Without that agreement it is never started in this activity.
     */
    private void initAVLRotarySDK() {
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (UserStorage.getInstance().isAgreePrivacy()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any exception leaves aVLRotaryRelust at -1, which the main
                                // thread then logs as a failure.
                                aVLRotaryRelust = AVLRotaryEngine.init(getApplicationContext());
                            } catch (Exception e) {

                            }

                            // The outcome is logged back on the main thread through the same
                            // handler that onDestroy clears.
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (aVLRotaryRelust == 0) {
                                        AsyncBaseLogs.makeLog(getClass(), "初始化安天SDK成功");
                                    } else {
                                        AsyncBaseLogs.makeLog(getClass(), "初始化安天SDK失败");
                                    }
                                    AsyncBaseLogs.makeAppStartLog("main-initAVLRotarySDK");
                                }
                            });
                        }
                    }).start();
                }
            }
        }, 5000);
    }

    private void showFirstMatchDialog() {
        MatchFirstDialog dialog = new MatchFirstDialog.Builder(MainActivity.this)
                .setCustomDialogButtonClickLisener(new MatchFirstDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onGoMatch(MatchFirstDialog dialog, MatchRoomInfo info) {
                        dialog.dismiss();
                        clickFirstMatch = true;
                        pushCurrentRoom(info.getExtInfo().getChannel_name(), info.getId(), info.getCreateId(), info.getName(), info.getExtInfo().getHeadImg());
                    }

                    @Override
                    public void onDismiss(MatchFirstDialog dialog) {
                        initUiAndListenerSecond();
                    }
                })
                .create();
        dialog.show();
        matchFirstDialog = new WeakReference<Dialog>(dialog);
    }

    /**
     * 销毁广播，网络监听
     */
    private void destoryNetWorkReceiver() {
        // Unregistering only when the receiver exists avoids an exception when startup never
        // reached initNetWorkReceiver.
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //重置JoinType
        CallSwitchModeUtils.getInstance().reInitJoinType();

        // The video pro proxy is reset to closed with no first local frame, so state left from an
        // earlier session is not reused.
        SingleAnchorVideoProxy.getInstance().setCloseed(true);
        SingleAnchorVideoProxy.getInstance().setFirstLocalVideoFrame(false);

        // Both extras default to false when absent.
        mPresenter.setLogin(getIntent().getBooleanExtra(EXTRA_LOGIN, false));
        mPresenter.setChoiceSex(getIntent().getBooleanExtra(EXTRA_CHOICE_SEX, false));

        reporterPresenter = new ReporterPresenter();
        reporterPresenter.setIView(this);
    }

    /**
     * 初始化界面
     *
     * @param savedInstanceState
     */
    private void initView(Bundle savedInstanceState) {
        mMainTabView = (MainTabView) findViewById(R.id.main_tab_view);
        mMainRecommendView = (HomeRecommendRightView) findViewById(R.id.main_recommend);
        mVipDialogView = (LinearLayout) findViewById(R.id.ll_vip_dialog);
        mVipDialogCloseView = (ImageView) findViewById(R.id.vip_dialog_close);
        mVipDialogBtnView = (ImageView) findViewById(R.id.btn_vip_dialog);

        mMainRecommendView.setOnClickListener(this);

        mMainTabView.setMainTabViewOnClickLisenter(this);
        mVipDialogBtnView.setOnClickListener(this);
        mVipDialogCloseView.setOnClickListener(this);

        initFragment(savedInstanceState);

        mMainTabView.bottomTabInt(savedInstanceState);


        // Failures applying gray mode are swallowed so they cannot stop view setup.
        try {
            if (UserStorage.getInstance().isAppGrayTime()) {
                GrayManager.getInstance().setLayerGrayType(mMainRecommendView, false);
            }
        } catch (Exception e) {

        }
    }

    private void initIM(Bundle savedInstanceState) {

        AsyncBaseLogs.makeELog("initIM---->");
        // A blocked account skips the reconnect below and goes through a full IM login, which
        // registers the unread observer in its success callback.
        if (UserStorage.getInstance().isRongBlocked()) {
            AsyncBaseLogs.makeELog("融云账号被封禁，重新登录");
            IMServiceManager.getInstance().imServiceToLogin(new IMServiceLoginListener() {
                @Override
                public void imServerLoginSuccess() {
                    Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};
                    IMServiceManager.getInstance().addUnReadMessageCountChangedObserver(MainActivity.this, conversationTypes);
                    GroupManager.getInstance().fetchGroupList();
                    if (SealNotificationReceiver.needUpdate) {
                        AsyncBaseLogs.makeLog(getClass(), "更新华为HMS");
                        SealNotificationReceiver.needUpdate = false;
                        RongPushClient.resolveHMSCoreUpdate(MainActivity.this);
                    }
                    IMUserCacheManager.refreshImSelfRealCache();
                }
            });

            return;
        }


        // A reconnect is forced only for an activity rebuilt from saved state.
        if (savedInstanceState != null) {
            //重建的activity，重新连接融云
            IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, "Main initIM");
        }
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE};
        IMServiceManager.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
        GroupManager.getInstance().fetchGroupList();
        IMUserCacheManager.refreshImSelfRealCache();
    }

    /**
     * 判断是否重新加载
     *
     * @param savedInstanceState
     */
    private void initFragment(Bundle savedInstanceState) {
        // A non-null bundle means the FragmentManager has already re-added the fragments. They
        // must be looked up by tag instead of added again, or duplicates would be stacked.
        if (savedInstanceState != null) {
            hasSavedInstanceState();
        } else {
            noSavedInstanceState();
        }
    }

    /**
     * 已经加载过，强杀重新加载
     */
    private void hasSavedInstanceState() {
        // HomeNomalMainFragment and HomeNomalFragment share the tag "HomeNomalMainFragment". The
        // cast depends on the girl status matching the one at save time.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (mPresenter.isGirlIsStatus()) {
                mHomeNomalMainFragment = (HomeNomalMainFragment) getSupportFragmentManager().findFragmentByTag("HomeNomalMainFragment");
            } else {
                mHomeNomalFragment = (HomeNomalFragment) getSupportFragmentManager().findFragmentByTag("HomeNomalMainFragment");
            }
        } else {
            mHomeMarkMainFragment = (HomeMarkMainFragment) getSupportFragmentManager().findFragmentByTag("HomeMarkMainFragment");
        }

        mChatMainFragment = (ChatMainFragment) getSupportFragmentManager().findFragmentByTag("ChatMainFragment");
        mDynamicFragmet = (DynamicMainFragment) getSupportFragmentManager().findFragmentByTag("DynamicMainFragment");

        mMatchMainFragment = (MatchMainFragment) getSupportFragmentManager().findFragmentByTag("MatchMainFragment");

        mMineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("MineFragment");
    }

    /**
     * 正常加载
     */
    private void noSavedInstanceState() {
        // Only the home fragment is created at startup. The other tabs are added lazily by
        // addFragmentToStack.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            //女性用户
            if (mPresenter.isGirlIsStatus()) {
                if (mHomeNomalMainFragment == null) {
                    mHomeNomalMainFragment = HomeNomalMainFragment.newInstance();
                    transaction.add(R.id.fragment_container, mHomeNomalMainFragment, "HomeNomalMainFragment");
                } else {
                    transaction.show(mHomeNomalMainFragment);
                }
            } else {
                if (mHomeNomalFragment == null) {
                    mHomeNomalFragment = HomeNomalFragment.getInstance("HomeNomalMainFragment");
                    transaction.add(R.id.fragment_container, mHomeNomalFragment, "HomeNomalMainFragment");
                } else {
                    transaction.show(mHomeNomalFragment);
                }
            }
        } else {
            //普通用户
            if (mHomeMarkMainFragment == null) {
                mHomeMarkMainFragment = HomeMarkMainFragment.newInstance();
                transaction.add(R.id.fragment_container, mHomeMarkMainFragment, "HomeMarkMainFragment");
            } else {
                transaction.show(mHomeMarkMainFragment);
            }
        }
        // Commits even after state has been saved, accepting that this change may be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public int getCurrSel() {
        return mMainTabView.getCurrSel();
    }

    /**
     * 首页Fragment界面缓存
     */
    private HomeNomalFragment mHomeNomalFragment;

    private HomeMarkMainFragment mHomeMarkMainFragment;

    private HomeNomalMainFragment mHomeNomalMainFragment;

    /**
     * 聊天fragment
     */
    private ChatMainFragment mChatMainFragment;

    /**
     * 相亲fragment
     */
    private MatchMainFragment mMatchMainFragment;

    /**
     * 当前Fragment事务
     */
    private FragmentTransaction transaction;

    /**
     * 我的Fragment
     */
    private MineFragment mMineFragment;

    private DynamicMainFragment mDynamicFragmet;

    /**
     * 显示当前Tab对应的Fragment
     */
    private void addFragmentToStack() {
        // Every fragment is hidden first so that exactly one tab's fragment is visible after the
        // commit.
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);


        // Tab indices: 0 home, 1 match list, 2 dynamic, 3 chat, 4 mine. Leaving home always stops
        // its video.
        switch (mMainTabView.getCurrSel()) {
            case 0:
                // A MARK_USER's home shows HomeNomalMainFragment once approved, or
                // HomeNomalFragment before that. Every other user type shows HomeMarkMainFragment.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    if (mPresenter.isGirlIsStatus()) {
                        if (mHomeNomalMainFragment == null) {
                            mHomeNomalMainFragment = HomeNomalMainFragment.newInstance();
                            transaction.add(R.id.fragment_container, mHomeNomalMainFragment, "HomeNomalMainFragment");
                        } else {
                            transaction.show(mHomeNomalMainFragment);
                        }

                        startHomeVideo();
                    } else {
                        if (mHomeNomalFragment == null) {
                            mHomeNomalFragment = HomeNomalFragment.getInstance("HomeNomalMainFragment");
                            transaction.add(R.id.fragment_container, mHomeNomalFragment, "HomeNomalMainFragment");
                        } else {
                            transaction.show(mHomeNomalFragment);
                        }

                        startHomeVideo();
                    }
                } else {
                    if (mHomeMarkMainFragment == null) {
                        mHomeMarkMainFragment = HomeMarkMainFragment.newInstance();
                        transaction.add(R.id.fragment_container, mHomeMarkMainFragment, "HomeMarkMainFragment");
                    } else {
                        transaction.show(mHomeMarkMainFragment);
                    }
                    mHomeMarkMainFragment.onForeGround();
                    startHomeVideo();
                }

                break;
            case 1:
                if (mMatchMainFragment == null) {
                    // The match fragment is created with the presenter's current sub-list. The
                    // routes at 1819 and 1827 set that sub-list before switching here.
                    mMatchMainFragment = MatchMainFragment.newInstance(mPresenter.getMatchCurrent());
                    transaction.add(R.id.fragment_container, mMatchMainFragment, "MatchMainFragment");
                } else {
                    transaction.show(mMatchMainFragment);
                }

                stopHomeVideo();
                break;
            case 2:
                if (mDynamicFragmet == null) {
                    mDynamicFragmet = DynamicMainFragment.newInstance();
                    transaction.add(R.id.fragment_container, mDynamicFragmet, "DynamicMainFragment");
                } else {
                    transaction.show(mDynamicFragmet);
                }

                stopHomeVideo();
                break;
            case 3:
                if (mChatMainFragment == null) {
                    mChatMainFragment = ChatMainFragment.newInstance();
                    transaction.add(R.id.fragment_container, mChatMainFragment, "ChatMainFragment");
                } else {
                    transaction.show(mChatMainFragment);
                }

                stopHomeVideo();
                break;
            case 4:
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.newInstance();
                    transaction.add(R.id.fragment_container, mMineFragment, "MineFragment");
                } else {
                    transaction.show(mMineFragment);
                }

                stopHomeVideo();
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeMarkMainFragment != null && !mHomeMarkMainFragment.isHidden()) {
            transaction.hide(mHomeMarkMainFragment);
        }

        if (mHomeNomalFragment != null && !mHomeNomalFragment.isHidden()) {
            transaction.hide(mHomeNomalFragment);
        }

        if (mHomeNomalMainFragment != null && !mHomeNomalMainFragment.isHidden()) {
            transaction.hide(mHomeNomalMainFragment);
        }

        if (mMatchMainFragment != null && !mMatchMainFragment.isHidden()) {
            transaction.hide(mMatchMainFragment);
        }

        if (mChatMainFragment != null && !mChatMainFragment.isHidden()) {
            transaction.hide(mChatMainFragment);
        }

        if (mMineFragment != null && !mMineFragment.isHidden()) {
            transaction.hide(mMineFragment);
        }

        if (mDynamicFragmet != null && !mDynamicFragmet.isHidden()) {
            transaction.hide(mDynamicFragmet);
        }
    }

    /**
     * Tab切换
     *
     * @param index
     */
    @Override
    public void onTabClick(int index) {
        if (index == 0) {
            mTitleBuilder.setMiddleTitleText(RoleContants.getHomeTabText());
            // When the stored status says approved but the presenter still has the unapproved
            // home, the presenter is switched and the approved home fragment is added or shown.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !mPresenter.isGirlIsStatus() && UserStorage.getInstance().getGirlStatus()) {
                transaction = getSupportFragmentManager().beginTransaction();

                mPresenter.setGirlIsStatus(true);
                mHomeNomalMainFragment = (HomeNomalMainFragment) getSupportFragmentManager().findFragmentByTag("HomeNomalMainFragment");
                if (mHomeNomalMainFragment == null) {
                    mHomeNomalMainFragment = HomeNomalMainFragment.newInstance();
                    transaction.add(R.id.fragment_container, mHomeNomalMainFragment, "HomeNomalMainFragment");
                } else {
                    transaction.show(mHomeNomalMainFragment);
                }
                return;
            } else {
                // Tabs 0 and 1 show and refresh the floating recommendation, and tabs 2 to 4 hide
                // it.
                getRecommend();
            }
        } else if (index == 1) {
            getRecommend();
        } else if (index == 2) {
            hiddenRecommend();
        } else if (index == 3) {
            hiddenRecommend();
        } else if (index == 4) {
            hiddenRecommend();
        }

        addFragmentToStack();
    }

    /**
     * 再次点击Tab回调
     *
     * @param index
     */
    @Override
    public void onTabClickAgain(int index) {
        // Re-tapping tabs 0 to 2 asks the fragment to refresh at once. An unapproved MARK_USER's
        // home tab uses HomeListEvent with value 3 instead of HomeTabEvent.
        if (index < 3) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if (!UserStorage.getInstance().getGirlStatus()) {
                    // An unapproved MARK_USER's home refreshes through its list event. All other
                    // re-taps use the tab event.
                    if (index == 0) {
                        EventBusUtil.postEventByEventBus(new HomeListEvent(3), "HomeListEvent");
                    } else {
                        EventBusUtil.postEventByEventBus(new HomeTabEvent(index), "HomeTabEvent");
                    }
                } else {
                    EventBusUtil.postEventByEventBus(new HomeTabEvent(index), "HomeTabEvent");
                }
            } else {
                EventBusUtil.postEventByEventBus(new HomeTabEvent(index), "HomeTabEvent");
            }

        } else if (index == 3) {
            // The chat tab needs a double tap. A second tap within 500 ms of the recorded one
            // posts the event. For example, taps at 1000 and 1300 ms post it. The recorded time is
            // not updated on that second tap, so a third tap at 1700 ms only records a new time.
            if (againClickTime == 0 || (System.currentTimeMillis() - againClickTime) > 500) {
                againClickTime = System.currentTimeMillis();
            } else {
                AsyncBaseLogs.makeELog("onTabClickAgain--->" + index);
                EventBusUtil.postEventByEventBus(new HomeTabEvent(index), "HomeTabEvent");
            }
        }
    }

    /**
     * Exposure reporting applies only to normal users whose home fragment exists.
     */
    private void reportExposure() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mHomeMarkMainFragment != null) {
                //普通用户
                mHomeMarkMainFragment.reportList();
                mHomeMarkMainFragment.reportMatch();
            }
        }
    }

    /**
     * 上传数据
     */
    public void checkReport() {
        // Pending exposure and click reports persist between launches and are resent at startup.
        // reportSuccess clears each key once its upload succeeds, and type 0 is exposure.
        String exposure = (String) ReportSPUtils.getExposure("key_exposure", "");
        if (!TextUtils.isEmpty(exposure)) {
            reporterPresenter.reporterList(exposure, 0);
        }

        String click = (String) ReportSPUtils.getClick("key_click", "");
        if (!TextUtils.isEmpty(click)) {
            reporterPresenter.reporterList(click, 1);
        }

        ReporterDynamicManger.getInstance().checkDyReport();
    }

    @Override
    public void onRefreshRecommend(HomeRecommendRightBean bean) {
        // A null bean data hides the view. So does a count of 0 or an empty list, even after
        // setData was called. The bean itself must not be null.
        if (mMainRecommendView != null && bean.getData() != null) {
            mMainRecommendView.setData(bean.getData().getList(), bean.getData().getCount());
            if (bean.getData().getCount() == 0 || bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                mMainRecommendView.setVisibility(View.GONE);
            } else {
                mMainRecommendView.setVisibility(View.VISIBLE);
            }
        } else {
            mMainRecommendView.setVisibility(View.GONE);
        }
    }

    private void getRecommend() {
        // The fade-in runs only when the view is hidden and has data. A running fade is cancelled
        // first so two animations never overlap. The refresh request is sent either way.
        if (mMainRecommendView.getVisibility() == View.GONE && mMainRecommendView.hasData()) {
            if (animation != null && isAnimation) {
                animation.cancel();
            }
            animation = AnimationUtils.loadAnimation(this, R.anim.recommend_in_alpha);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMainRecommendView.setAnimation(animation);
            mMainRecommendView.setVisibility(View.VISIBLE);
            mMainRecommendView.startFlipper();
        }

        mPresenter.requestGetRecommend();
    }

    private void hiddenRecommend() {
        // The view is hidden before the fade-out is attached, and the flipper is stopped so it
        // does not keep cycling while invisible.
        if (mMainRecommendView.getVisibility() == View.VISIBLE) {
            mMainRecommendView.setVisibility(View.GONE);
            if (animation != null && isAnimation) {
                animation.cancel();
            }
            animation = AnimationUtils.loadAnimation(this, R.anim.recommend_out_alpha);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mMainRecommendView.setAnimation(animation);
            mMainRecommendView.stopFlipper();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_recommend) {
            MobclickAgent.onEvent(MainActivity.this, "home_match_dynamic_click");
            // isDrag separates a drag of the floating view from a tap, so moving it does not open
            // the recommendation page.
            if (mMainRecommendView != null && !mMainRecommendView.isDrag()) {
                startActivity(new Intent(MainActivity.this, HomeRecommendActivity.class));
                mPresenter.requestGetRecommend();
            }
        } else if (view.getId() == R.id.btn_vip_dialog) {
            // vip_type 1 is the turntable reward and 2 is the gift bag. Each is logged under its
            // own tag.
            if (mPresenter.getVip_type() == 1) {
                reporterPresenter.reporterLog("", "vip_reward", 6);
            } else if (mPresenter.getVip_type() == 2) {
                reporterPresenter.reporterLog("", "vip_gift_bag", 4);
            }
            showVipResultDialog(mPresenter.getVipPrice());
        } else if (view.getId() == R.id.vip_dialog_close) {
            mVipDialogView.setVisibility(View.GONE);
            // Closing the floating VIP entry clears the stored price with type 0.
            mPresenter.setVipPrice(null, 0);
        }
    }

    @Override
    public void onLeftRecommend(HomeRecommendBean bean, boolean isGirl, String actionType,int unreadNum) {
        mPresenter.setGetRecommend(false);
        if (bean.getData() != null) {
            // Type 0 needs a recommend_info with a channel name. Type 2 needs girl info. Any other
            // type needs a non-empty list. Missing data falls through to the exit prompt instead
            // of showing a dialog.
            if (bean.getData().getType() == 0) {
                if (bean.getData().getRecommend_info() == null || TextUtils.isEmpty(bean.getData().getRecommend_info().getChannel_name())) {
                    finishMainActivity(false);
                } else {
                    showLeftDialog(bean.getData().getRecommend_info());
                }
            } else if (bean.getData().getType() == 2) {
                if (bean.getData().getGirl_info() == null) {
                    finishMainActivity(false);
                } else {
                    bean.getData().getGirl_info().setUnreadNum(unreadNum);
                    showLeftDialog(bean.getData().getGirl_info());
                }
            } else {
                if (bean.getData().getRecommend_list() == null || bean.getData().getRecommend_list().size() == 0) {
                    finishMainActivity(false);
                } else {
                    showLeftListDialog(bean.getData().getRecommend_list());
                }
            }
        } else {
            finishMainActivity(false);
        }
    }

    @Override
    public void onLeftRecommendFail() {
        mPresenter.setGetRecommend(false);
        finishMainActivity(false);
    }

    @Override
    public void onRedInfo(TaskRedBean bean) {
        // Task types 1, 2 and 7 have a reward dialog. Any other type, or a bean without a pending
        // reward, shows nothing.
        if (bean.getData() != null && bean.getData().isReward()) {
            if (bean.getData().getTask_type() == 1) {
                showTaskRedDialog("完善资料奖励", 1);
            } else if (bean.getData().getTask_type() == 2) {
                showTaskRedDialog("发动态奖励", 2);
            } else if (bean.getData().getTask_type() == 7) {
                showTaskRedDialog("打招呼奖励", 7);
            }
        }
    }

    @Override
    public void onRequestAdList() {
        initAdList();
    }

    @Override
    public void onFetchHomeMatchRoom(MatchRoomInfo info, String uid) {
        if (ActivityStackManager.getAppManager().currentActivity() != null) {
            pushCurrentRoomByCurrentActivity(ActivityStackManager.getAppManager().currentActivity(), info.getExtInfo().getChannel_name(), info.getId(), info.getCreateId(), info.getExtInfo().getHostName(), info.getExtInfo().getHostHeadImg());
        }
    }

    @Override
    public void onSexChangeAlert() {
        AppCommon.showChangeSexDialog(this, new SexChangeDialog.SexSelDialogListener() {
            @Override
            public void onSelectedSex(int sex) {
                mPresenter.changeSexByUnAuthGirl(sex);
            }
        });
    }

    @Override
    public void onChangeSexSuccess(int sex) {
        if (sex == 0) {
            mPresenter.logout();

            SexEditSuccessDialog.Builder builder = new SexEditSuccessDialog.Builder(this);
            builder.setSexEditSuccessDialogClickLisener(new SexEditSuccessDialog.SexEditSuccessDialogClickLisener() {
                @Override
                public void click() {
                    UserStorage.getInstance().systemLogout(false, false);
                }
            });
            builder.create().show();
        }
    }

    /**
     * 认证状态更改
     *
     * @param state
     */
    @Override
    public void onRefreshState(String state) {
        AsyncBaseLogs.makeLog(getClass(), "刷新认证状态：" + state);
        // Audit changes are acted on only while this activity is on top and the mine tab (4) is
        // not selected.
        if (AppUtils.isActivityTop(MainActivity.class, this) && getCurrSel() != 4) {
            if (state.equals("1")) {
                //审核通过
                if (RoleContants.isCheckAuditState()) {
                    UserStorage.getInstance().saveGirlStatus(1);
                    // A 1 ms delay runs the dialog and event after the current message has
                    // finished, not inside it.
                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppCommon.showAuditDialog(MainActivity.this);
                            EventBusUtil.postEventByEventBus(new UserAuditSuccessEvent(), "UserAuditSuccessEvent");
                        }
                    }, 1);
                }
            }
        }
    }

    @Override
    public void onRefreshVipReward(HomeVipRewardBean bean) {
        if (isFinishing()) {
            return;
        }

        // Marks the reward as fetched so the back button does not ask again. Reward type 1 shows
        // the turntable first, and 2 goes straight to the result dialog.
        mPresenter.setHasGetVipReward(true);
        if (bean != null && bean.getData() != null) {
            if (bean.getData().getReward_type() == 1) {
                //转盘框
                mPresenter.setVipPrice(bean.getData().getPrice(), 1);
                showVipTurnDialog();
            } else if (bean.getData().getReward_type() == 2) {
                mPresenter.setVipPrice(bean.getData().getPrice(), 2);
                showVipResultDialog(mPresenter.getVipPrice());
            }
        }
    }

    /**
     * 上传应用列表
     *
     * @param appList
     * @param add_all_app_list
     */
    @Override
    public void refreshUploadAppList(final List<String> appList, final boolean add_all_app_list) {
        // The installed app upload runs 10000 ms later and only if the presenter still exists and
        // the activity is alive.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null && !isFinishing()) {
                    mPresenter.uploadInstallApp(appList, add_all_app_list);
                }
            }
        }, 10000);
    }

    @Override
    public void onRiskAlert() {
        // A risk alert that arrives during a permission check is deferred by setting
        // isShowRiskDialog. Each path that ends the check clears isCheckingPermission and replays
        // onRiskAlert after 500 ms, so the two dialogs never stack.
        if (isCheckingPermission) {
            isShowRiskDialog = true;
            return;
        }

        AppCommon.showRiskAlertDialog(this, new RiskAlertDialog.OnRiskClickListener() {
            @Override
            public void clickDissolve(RiskAlertDialog dialog) {
                RouterUtil.openActivityByRouter(MainActivity.this, "imhuhu://certification/risk");
            }
        });

        // The deferred flag is cleared only after the dialog is shown, so a replay after a
        // finished permission check shows it once.
        isShowRiskDialog = false;
        // The time of the last risk alert is stored as "yyyy-MM-dd HH:mm:ss" in local time, for
        // example "2000-01-02 03:04:05".
        UserStorage.getInstance().setRiskCheckTime(GetTimeUtil.long2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void onNoCheckPermission() {
        // This is one of the three ends of a permission check, together with the cancel click in
        // onWindowFocusChanged and onRequestFirstStoragePermissionSuccess. All three must clear
        // isCheckingPermission, or a deferred risk alert is never shown.
        isCheckingPermission = false;
        if (isShowRiskDialog) {
            // The location permission prompt is dismissed first, so the risk alert does not open
            // on top of it.
            HLocationManager.getInstance().dismissPermission();
            mMainTabView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        onRiskAlert();
                    }
                }
            }, 500);
        }
    }

    private void finishMainActivity(boolean isForce) {
        mPresenter.setGetRecommend(false);
        // Exit needs two presses within 2000 ms unless isForce is set. For example, a press at
        // t=10000 with mExitTime=0 shows the toast and stores 10000. A second press at t=11500
        // exits, while one at t=12500 only shows the toast again. Any path that writes mExitTime
        // to the current time opens the same 2000 ms window.
        if ((System.currentTimeMillis() - mExitTime) > 2000 && !isForce) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Sets the exit flag before going offline, so the BackGroundEvent that follows does
            // not report the "1" offline state on top of the "0" sent here.
            mPresenter.setExit(true);
            if (mPresenter != null && UserStorage.getInstance().isLogin()) {
                mPresenter.requestUserOrGirlOffLine("0");
            }
            reportExposure();
            CallWorkService.getInstance().clearSession();

            CallWorkService.getInstance().asynClearAgora();
            ActivityStackManager.getAppManager().finishAllActivity();
        }
    }

    private void showLeftDialog(final HomeRecommendBean.RecommendInfo recommendInfo) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            reporterPresenter.reporterLog(recommendInfo.getUid() + "", "left_re_pair_0", 0);
        } else {
            reporterPresenter.reporterLogByGirl(recommendInfo.getUid() + "", "left_re_pair_1", 0);
        }

        HomeLeftMatchRecommendDialog dialog = AppCommon.showHomeLeftMatchDialog(this, recommendInfo, new HomeLeftMatchRecommendDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeLeftMatchRecommendDialog dialog, HomeRecommendBean.RecommendInfo info, int choice) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (choice == 0) {
                        reporterPresenter.reporterLog(info.getUid() + "", "left_re_pair_0", 2);
                    } else {
                        reporterPresenter.reporterLog(info.getUid() + "", "left_re_pair_0", 1);
                    }
                } else {
                    if (choice == 0) {
                        reporterPresenter.reporterLogByGirl(info.getUid() + "", "left_re_pair_1", 2);
                    } else {
                        reporterPresenter.reporterLogByGirl(info.getUid() + "", "left_re_pair_1", 1);
                    }
                }

                joinType = "14";
                pushCurrentRoom(info.getChannel_name(), info.getRoom_id(), info.getRoom_create_id(), info.getName(), info.getHead_img());
            }

            @Override
            public void onCancel(HomeLeftMatchRecommendDialog dialog) {
                finishMainActivity(true);
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    reporterPresenter.reporterLog(recommendInfo.getUid() + "", "left_re_pair_0", 3);
                } else {
                    reporterPresenter.reporterLogByGirl(recommendInfo.getUid() + "", "left_re_pair_1", 3);
                }
            }

            @Override
            public void onClose() {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    reporterPresenter.reporterLog(recommendInfo.getUid() + "", "left_re_pair_0", 4);
                } else {
                    reporterPresenter.reporterLogByGirl(recommendInfo.getUid() + "", "left_re_pair_1", 4);
                }
            }

            @Override
            public void onBackClick() {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    reporterPresenter.reporterLog(recommendInfo.getUid() + "", "left_re_pair_0", 5);
                } else {
                    reporterPresenter.reporterLogByGirl(recommendInfo.getUid() + "", "left_re_pair_1", 5);
                }
            }
        });

        mLeftDialog = new WeakReference<Dialog>(dialog);
    }

    private void showLeftListDialog(List<HomeRecommendBean.RecommendInfo> recommend_list) {
        HomeLeftMatchRecommendListDialog dialog = AppCommon.showHomeLeftMatchListDialog(this, recommend_list, new HomeLeftMatchRecommendListDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info, int choice) {
                if (info.getRecommend_type() == 0) {
                    if (choice == 0) {
                        reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_pair", 1);
                    } else {
                        reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_pair", 2);
                    }

                    dialog.dismiss();
                    joinType = "14";
                    pushCurrentRoom(info.getChannel_name(), info.getRoom_id(), info.getRoom_create_id(), info.getName(), info.getHead_img());
                } else {
                    if (choice == 0) {
                        reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_wait", 1);
                    } else {
                        reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_wait", 2);
                    }

                    // With too little balance the recharge dialog opens and the recommendation
                    // dialog stays open.
                    if (UserStorage.getInstance().getBlance() < info.getPrice()) {
                        getMainPopManager().showRechargeDialog();
                        return;
                    }

                    dialog.dismiss();

                    UserListDataBean bean = new UserListDataBean();
                    bean.setId(info.getRoom_create_id());
                    bean.setHeadImg(info.getHead_img());
                    bean.setUsername(info.getName());
                    bean.setAutoAccpet(true);
                    // The same wait value of 20 is used for every video pro entry in this class.
                    bean.setWaitVedio(20);
                    // her waiting room and price, as the recommendation gives them
                    bean.setWaitChannel(info.getChannel_name());
                    bean.setVideoPrice(info.getPrice());

                    AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                    SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MainActivity.this, bean, new CallPermissonCallBack() {
                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        }
                    });
                }
            }

            @Override
            public void onClose(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info) {
                if (info.getRecommend_type() == 0) {
                    reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_pair", 6);
                } else {
                    reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_wait", 6);
                }

                dialog.dismiss();
            }

            @Override
            public void onExit(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info, int choice) {
                if (info.getRecommend_type() == 0) {
                    if (choice == 0) {
                        reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_pair", 4);
                    } else {
                        reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_pair", 5);
                    }
                } else {
                    if (choice == 0) {
                        reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_wait", 4);
                    } else {
                        reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_wait", 5);
                    }
                }

                dialog.dismiss();
                finishMainActivity(true);
            }

            @Override
            public void onChange(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info) {
                if (info.getRecommend_type() == 0) {
                    reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_pair", 3);
                } else {
                    reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_wait", 3);
                }
            }

            @Override
            public void onShow(HomeLeftMatchRecommendListDialog dialog, HomeRecommendBean.RecommendInfo info) {
                if (info.getRecommend_type() == 0) {
                    reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_pair", 0);
                } else {
                    reporterPresenter.reporterLog(info.getRoom_create_id() + "", "left_recommend_wait", 0);
                }
            }
        });

        mLeftDialog = new WeakReference<Dialog>(dialog);
    }

    /**
     * 检测更新
     */
    public void checkUpdate() {
        // The update dialog is attached to the topmost activity, falling back to this one when the
        // stack reports none.
        Activity activity = ActivityStackManager.getAppManager().currentActivity();
        if (activity == null) {
            activity = this;
        }

        // Double-checked creation under the class lock builds at most one checker for the first
        // call. Later calls replace the checker only when it is not showing its dialog, so a
        // visible update prompt is never covered by a second one.
        if (updateManager == null) {
            synchronized (MainActivity.class) {
                if (updateManager == null) {
                    updateManager = new MultipleDownload(activity, this);
                    updateManager.checkedVersion();
                }
            }
        } else if (!updateManager.isShowDialog()) {
            updateManager = new MultipleDownload(activity, this);
            updateManager.checkedVersion();
        }
    }

    private void startApp() {
        OpenInstallManager.getInstance().startAppTopOpenInstall();
    }

    /**
     * 融云未读消息数量监听
     *
     * @param count
     */
    @Override
    public void onCountChanged(int count) {
        // The tab view is null after onDestroy, while the count is still stored and rebroadcast.
        if (mMainTabView != null) {
            mMainTabView.onCountChanged(count);
        }

        mPresenter.setUnreadCount(count);


        UserStorage.getInstance().setRongUnReadCount(count);
        IMCountEvent event = new IMCountEvent();
        event.setCount(count);
        EventBusUtil.postEventByEventBus(event, "IMCountEvent");
    }

    /**
     * 监听注销事件
     *
     * @param logoutEvent
     */
    @Subscriber(tag = "LogoutEvent")
    public void jumpToLoginActivity(LogoutEvent logoutEvent) {
        mPresenter.setLogouting(true);

        NetMobsecManager.getInstance().updateToken();

        // The adolescent path opens its own screen and then falls through to the full cleanup
        // below.
        if (logoutEvent.isOpenAdolescent()) {
            openActivity(AdolescentActivity.class);
        } else {
            ALiPhoneManager.getInstance().init(this, false);
            // When one-key login is available, the login page is started here and only non-main
            // activities are finished. This activity stays alive and the method returns before the
            // finishAllActivity below.
            if (ALiPhoneManager.getInstance().checkEnvAvailable()) {
                //可以用一键登录
                ALiPhoneManager.getInstance().getLoginToken(this, 1500);

                if (logoutEvent.isSexByChange()) {
                    // The logout type is 2 for a sex change, 1 for a quit and 0 otherwise. The
                    // login extras below use the same values.
                    ALiPhoneManager.getInstance().setLogoutType(2);
                } else if (logoutEvent.getIsQuit()) {
                    ALiPhoneManager.getInstance().setLogoutType(1);
                } else {
                    ALiPhoneManager.getInstance().setLogoutType(0);
                }

                CallWorkService.getInstance().asynClearAgora();
                ActivityStackManager.getAppManager().finishSingleAllActivity();
                ActivityStackManager.getAppManager().finishNotMainActivity();

                // A running resident service is stopped and the flag cleared before the stored
                // user data is wiped.
                if (UserStorage.getInstance().isResident()) {
                    UserStorage.getInstance().setResident(false);
                    getLiveServiceManager().stopSerivce(this);
                }

                UserStorage.getInstance().clear();
                ChatRealManager.getInstance().deleteAllCache();

                return;
            }

            Bundle bundle = new Bundle();
            if (logoutEvent.isSexByChange()) {
                bundle.putInt("KEY_TYPE_ACTIVITY", 2);
            } else if (logoutEvent.getIsQuit()) {
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            } else {
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
            }
            openActivity(LoginActivity.class, bundle);
        }

        // Every activity, this one included, is finished and stored user data is cleared. The
        // LoginActivity opened above becomes the only screen.
        CallWorkService.getInstance().asynClearAgora();
        ActivityStackManager.getAppManager().finishSingleAllActivity();
        ActivityStackManager.getAppManager().finishAllActivity();

        if (UserStorage.getInstance().isResident()) {
            UserStorage.getInstance().setResident(false);
            getLiveServiceManager().stopSerivce(this);
        }

        UserStorage.getInstance().clear();
        ChatRealManager.getInstance().deleteAllCache();

    }

    /**
     * 清除未读消息
     *
     * @param event
     */
    @Subscriber(tag = "IMCountClearEvent")
    public void clearUnReadCount(IMCountClearEvent event) {
        // Sent through onCountChanged so the tab badge, presenter, stored count and IMCountEvent
        // all reset together.
        onCountChanged(0);
    }

    @Subscriber(tag = "RedEvent")
    public void hiddenRed(RedEvent event) {
        mMainTabView.hiddenRedPoint();
    }

    @Subscriber(tag = "CallRechargeMessageEvent")
    public void showCallRechargeNotEnogh(CallRechargeMessageEvent messageEvent) {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLongToast("对方余额不足挂断");
            }
        }, 1000);
    }

    @Subscriber(tag = "CallNoBalanceEvent")
    void endCall(CallNoBalanceEvent errorEvent) {

        final Activity activity = ActivityStackManager.getAppManager().currentActivity();

        if (activity == null) {
            return;
        }

        // The dialog is shown on whatever activity is on top, since the call may be running on
        // another screen. Type 1 is the recharge button.
        AppCommon.showLackBalanceDialog(activity,
                "金币不足,通话自动挂断", "TA在等你哦", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                    @Override
                    public void click(CustomMainDialog dialog, int type) {
                        dialog.dismiss();

                        if (type == 1) {
                            RouterUtil.openActivityByRouter(activity, "imhuhu://recharge/index_activity");
                            MobclickAgent.onEvent(activity, "recharge_hangup_click");
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscriber(tag = "LiveMatchEvent")
    void matchInvation(LiveMatchEvent event) {
        mPresenter.showMatchInvitationView(event, this);
    }

    @Subscriber(tag = "RouterEvent")
    void routerOperation(RouterEvent event) {
        if (event.getUrl().equals("imhuhu://tab/pair_list")) {
            mPresenter.setMatchCurrent(0);
            mMainTabView.setCurrSel(1);
            mMainTabView.changeRadioButtonStatu(1);
            addFragmentToStack();
            if (mMatchMainFragment != null) {
                mMatchMainFragment.pushToMatchList();
            }
        } else if (event.getUrl().equals("imhuhu://tab/audio_list")) {
            mPresenter.setMatchCurrent(1);
            mMainTabView.setCurrSel(1);
            mMainTabView.changeRadioButtonStatu(1);
            addFragmentToStack();
            if (mMatchMainFragment != null) {
                mMatchMainFragment.pushToAudioList();
            }
        } else if (event.getUrl().equals("imhuhu://tab/1v1_list")) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (mHomeMarkMainFragment != null) {
                    mHomeMarkMainFragment.pushTo1V1List();
                }
            }
        } else if (event.getUrl().equals("imhuhu://tab/dynamic_list")) {
            if (mMainTabView != null) {
                mMainTabView.reSetCurrentTabAtIndex(2);
            }
        } else if (event.getUrl().equals("imhuhu://tab/pair_index_random")) {
            // Random room routes act only when the top activity is a BaseActivity, and never while
            // already in a match.
            if (ActivityStackManager.getAppManager().currentActivity() != null && ActivityStackManager.getAppManager().currentActivity() instanceof BaseActivity) {
                if (CallCheckUtil.isMatch()) {
                    ToastUtil.showToast("你已在直播间");
                    return;
                }
                mPresenter.fetchHomeMatchRoom(((BaseActivity) ActivityStackManager.getAppManager().currentActivity()));
            }
        } else if (event.getUrl().equals("imhuhu://tab/pair_index_recommend")) {
            if (ActivityStackManager.getAppManager().currentActivity() != null && ActivityStackManager.getAppManager().currentActivity() instanceof BaseActivity) {
                if (CallCheckUtil.isMatch()) {
                    ToastUtil.showToast("你已在直播间");
                    return;
                }

                if (!NetWorkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    return;
                }

                openActivity(HomeRandomRoomActivity.class);
                overridePendingTransition(R.anim.ali_fade_in, R.anim.fade_out);
            }
        } else if (event.getUrl().equals("imhuhu://tab/vedio_show_index")) {
            RouterUtil.openActivityByRouter(this, "imhuhu://girl/girl_video_show_activity");
        }
    }

    /**
     * 匹配管理器运行权限情况
     *
     * @param event
     */
    @Subscriber(tag = "PermissonEvent")
    void matchPermisson(PermissonEvent event) {
        // Permission event modes: 21 starts a match, 32 starts a random call and 33 opens a match
        // from an ad. Other modes are ignored.
        if (event.getMode() == 21) {
            MainJumpManager.getInstance().pushToMatchBegin();
        } else if (event.getMode() == 32) {
            //跳转到中心打招呼请求
            MainJumpManager.getInstance().pushToRandomCall();
        } else if (event.getMode() == 33) {
            MainJumpManager.getInstance().pushToMatchOpenAd();
        }
    }

    @Subscriber(tag = "OpenMatchEvent")
    void openMatch(OpenMatchEvent event) {
        if (event == null || TextUtils.isEmpty(event.getAction())) {
            return;
        }

        // Actions containing the match video route start a video match. Every other non-empty
        // action is treated as audio.
        if (event.getAction().contains("imhuhu://match/match_video_activity")) {
            MainJumpManager.getInstance().webToMatchBegin(event.getAction());
        } else {
            MainJumpManager.getInstance().webToAudioBegin(event.getAction());
        }
    }

    @Subscriber(tag = "BackGroundEvent")
    private void appInBackGround(BackGroundEvent event) {
        // After an explicit exit the app has already gone offline with "0", so backgrounding sends
        // nothing more.
        if (!mPresenter.isExit()) {
            if (mPresenter != null && UserStorage.getInstance().isLogin()) {
                mPresenter.requestUserOrGirlOffLine("1");
            }

            if (getCurrSel() == 0) {
                stopHomeVideo();
            }

            reportExposure();
        }
    }

    @Subscriber(tag = "ForeGroundEvent")
    private void appInForeGround(ForeGroundEvent event) {
        if (mPresenter != null && UserStorage.getInstance().isLogin()) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // The foreground report sends empty location fields with false as the last
                // argument. onLocationAddressSuccess sends real fields with true.
                mPresenter.requestOpenApp("", "", "", "", "", "", false);
            } else {
                mPresenter.requestOpenGirlApp("", "", "", "", "", "", false);
            }

            mPresenter.fetchReview();
        }

        if (mHomeMarkMainFragment != null && AppUtils.isActivityTop(MainActivity.class, this) && getCurrSel() == 0) {
            //普通用户
            mHomeMarkMainFragment.onForeGround();
        }

        if (AppUtils.isActivityTop(MainActivity.class, this) && getCurrSel() == 0) {
            startHomeVideo();
        }

        if (mChatMainFragment != null && AppUtils.isActivityTop(MainActivity.class, this) && getCurrSel() == 3) {
            mChatMainFragment.onForeGround();
        }

        ServerTimerManager.getInstance().requestServerTime(true);

        CallWorkService.getInstance().checkRtmUpdateAndTimerTask();

        // A MARK_USER who has joined a video pro session is returned to its live page on
        // foreground, and the call notification is cleared.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && SingleVideoProEntrance.getInstance().isHasJoin()) {
            SingleVideoProEntrance.getInstance().girlPushSingleVideoProLivePage(SingleVideoProEntrance.getInstance().getWheatUserId(), SingleVideoProEntrance.getInstance().getUserName(), SingleVideoProEntrance.getInstance().getHeadImg(), SingleAnchorVideoProxy.getInstance().isFirstLocalVideoFrame());
            CallNotificationManager.getInstance().clearCallNotification();
        }
    }

    @Subscriber(mode = ThreadMode.POST, tag = "SingleVideoProEvent")
    private void SingleVideoProStatus(SingleVideoProEvent event) {
        if (event.getType() == 0) {
            //开启常亮
            AsyncBaseLogs.makeLog(getClass(), "开启视频聊更改常亮设置");
            setScreenOn();
        } else {
            // Keep-screen-on stays set while a match call screen is on top or a match is running.
            if (AppUtils.isActivityTop(MatchCallActivity.class, this) || CallCheckUtil.isMatch()) {
                AsyncBaseLogs.makeLog(getClass(), "正在相亲直播，不能取消常亮设置");
                return;
            }
            AsyncBaseLogs.makeLog(getClass(), "关闭视频聊更改常亮设置");
            setScreenOff();
        }
    }

    @Subscriber(mode = ThreadMode.POST, tag = "CallLockScreenEvent")
    public void singleVideoLockScreen(CallLockScreenEvent event) {
        // The POST thread mode delivers on the poster's thread, so the work is moved to the main
        // looper before touching views or dialogs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isActivityTop(MatchCallActivity.class, MainActivity.this) && !CallCheckUtil.isMatch()) {
                    setScreenOff();
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "正在相亲直播，不能取消常亮设置");
                }

                if (mHomeNomalMainFragment != null) {
                    mHomeNomalMainFragment.cancelVideoRequest();
                }

                if (mHomeNomalFragment != null) {
                    mHomeNomalFragment.cancelVideoRequest();
                }

                // A visible float box is closed with a toast, because locking the screen during a
                // video chat is not allowed.
                if (SingleVideoProEntrance.getInstance().isShowFloatBox()) {
                    SingleVideoProEntrance.getInstance().closeDialog();
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    ToastUtil.showToast("视频聊中，不可以锁屏");
                }

                SingleVideoProEntrance.getInstance().cancelVideoProRequest();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes all pending delayed tasks: the 3000 ms data load, the 5000 ms engine init, the
        // 10000 ms ad and app list uploads, and the 800 ms VIP step. None of them then run against
        // a destroyed activity. getMainHandler would build a new handler on the next call.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        IMServiceManager.getInstance().removeIMServiceLoginListener();
        HLocationManager.getInstance().removeLocationLisenter(this);
        HLocationManager.getInstance().onReleaseLocationService();

        destoryNetWorkReceiver();

        CallModuleObserve.getInstance().removeScreenLockLisenter(this);
        super.onDestroy();

        if (mMainTabView != null) {
            mMainTabView.setMainTabViewOnClickLisenter(null);
            mMainTabView.onRelease();
            mMainTabView = null;
        }
        IMServiceManager.getInstance().removeUnReadMessageCountChangedObserver(this);
        EventBus.getDefault().unregister(this);

        // The tab fragments are queued for removal on the last transaction that was created.
        if (transaction != null) {
            if (mHomeNomalFragment != null) {
                transaction.remove(mHomeNomalFragment);
            }
            if (mHomeNomalMainFragment != null) {
                transaction.remove(mHomeNomalMainFragment);
            }
            if (mHomeMarkMainFragment != null) {
                transaction.remove(mHomeMarkMainFragment);
            }
            if (mChatMainFragment != null) {
                transaction.remove(mChatMainFragment);
            }
            if (mMineFragment != null) {
                transaction.remove(mMineFragment);
            }
            if (mMatchMainFragment != null) {
                transaction.remove(mMatchMainFragment);
            }

            if (mDynamicFragmet != null) {
                transaction.remove(mDynamicFragmet);
            }
        }
    }

    @Override
    public void onRequestMatchPermissionsFail() {
        super.onRequestMatchPermissionsFail();
        if (clickFirstMatch) {
            clickFirstMatch = false;
            ToastUtil.showToast("进入直播间失败，请授予相关权限");
        }
    }

    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        // The permission dialog recorded by a showDialog callback is closed once permission is
        // granted, but only if it is still on screen and the activity is alive.
        PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }

        //采集数据
        SMManager.getInstance().saveLog();
        NetMobsecManager.getInstance().saveLog();

        // This resumes a join left pending by pushCurrentRoom, pushCurrentRoomByExclusive or
        // pushCurrentRoomByParty. Room type 0 with type 1 is an exclusive room, any other type 0
        // is a match room, and room type 3 is a party room.
        if (current_info != null) {
            boolean is_self = false;
            // Entering one's own room sets is_self and skips the join report.
            if (UserStorage.getInstance().getUid() == current_info.getCreateId()) {
                is_self = true;
            } else {
                mPresenter.uploadAddRoom(String.valueOf(current_info.getRoomId()), joinType, "0");
            }

            if (current_info.getRoomType() == 0) {
                if (current_info.getType() == 1) {
                    // A normal user confirms the exclusive room in a dialog first, so current_info
                    // stays set until joinExclusiveRoom clears it. Other user types join at once.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        showExclusiveDialog(current_info, is_self);
                    } else {
                        joinExclusiveRoom(current_info, is_self);
                    }
                } else {
                    //进入房间
                    AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                    LiveMatchManager.matchMakerStart(this, is_self, "", current_info.getChannel_name(), String.valueOf(current_info.getRoomId()), "girl_" + String.valueOf(current_info.getCreateId()), current_info.getHostHeadImg(), current_info.getHostHeadImg());
                    current_info = null;
                }
            } else if (current_info.getRoomType() == 3) {
                AsyncBaseLogs.makeLog(getClass(), "进入多人视频房间");
                LiveMatchManager.matchPartyStart(this, is_self, "", current_info.getChannel_name(), String.valueOf(current_info.getRoomId()), "girl_" + String.valueOf(current_info.getCreateId()), current_info.getHostHeadImg(), current_info.getHostHeadImg());
                current_info = null;
            }
        }
    }

    @Override
    protected void onRequestFirstStoragePermissionSuccess() {
        super.onRequestFirstStoragePermissionSuccess();
        SMManager.getInstance().saveLog();
        NetMobsecManager.getInstance().saveLog();

        // Ends the first permission check. A risk alert deferred during the check is shown 500 ms
        // later if the activity is still alive.
        isCheckingPermission = false;
        if (isShowRiskDialog) {
            mMainTabView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        onRiskAlert();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void reportSuccess(int type) {
        if (type == 0) {
            AsyncBaseLogs.makeLog(getClass(), "上报曝光成功");
            // Clears the stored payload so the same exposures are not sent twice.
            ReportSPUtils.putExposure("key_exposure", "");
        } else {
            AsyncBaseLogs.makeLog(getClass(), "上报点击成功");
            ReportSPUtils.putClick("key_click", "");
        }
    }

    @Override
    public void reportMatchSuccess(int type) {
        if (type == 0) {
            AsyncBaseLogs.makeLog(getClass(), "上报相亲推荐曝光成功");
            // Match recommendation reports are kept under their own keys, separate from the list
            // reports.
            ReportSPUtils.putExposure("key_match_exposure", "");
        } else {
            AsyncBaseLogs.makeLog(getClass(), "上报相亲推荐点击成功");
            ReportSPUtils.putClick("key_match_click", "");
        }
    }

    private void startLocationService() {
        HLocationManager.getInstance().addLocationOberseLisenter(this);
        HLocationManager.getInstance().startLocationService(this);
        AsyncBaseLogs.makeAppStartLog("main-startLocationService");
    }

    @Override
    public void onLocationGpsStateChange(int state) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is ignored. Each fix asks for the address, and an unapproved MARK_USER
        // reruns the first permission check.
        if (location != null) {
            AsyncBaseLogs.makeELog(getClass(), "onLocationChanged:" + location.toString());
            HLocationManager.getInstance().fetchAddress();

            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !mPresenter.isGirlIsStatus()) {
                mPresenter.userFirstCheckPermission(this);
            }
        }
    }

    @Override
    public void onLocationNoPermisson() {
        AsyncBaseLogs.makeELog(getClass(), "onLocationNoPermisson");
    }

    @Override
    public void onLocationNoGps() {
        AsyncBaseLogs.makeELog(getClass(), "onLocationNoGps");
    }

    @Override
    public void onLocationAddressError(int type) {
        AsyncBaseLogs.makeLog(getClass(), "onLocationAddressError:" + type);
    }

    @Override
    public void onLocationAddressSuccess(Address address) {
        AsyncBaseLogs.makeELog(getClass(), "onLocationAddressSuccess:" + address);
        // The location is uploaded once per presenter, because isHasUpdateLocation stops repeats.
        // The sub-admin area is preferred over the locality for the city, so an address with both
        // uses the sub-admin area.
        if (address != null && !mPresenter.isHasUpdateLocation()) {
            AsyncBaseLogs.makeLog(getClass(), "onLocationAddressSuccess:开始上传");

            String city = address.getLocality();
            if (!TextUtils.isEmpty(address.getSubAdminArea())) {
                city = address.getSubAdminArea();
            }

            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Latitude and longitude are sent as their default double strings, for example
                // "31.23".
                mPresenter.requestOpenApp(address.getCountryName(), address.getAdminArea(), city, address.getFeatureName(), address.getLatitude() + "", address.getLongitude() + "", true);
            } else {
                mPresenter.requestOpenGirlApp(address.getCountryName(), address.getAdminArea(), city, address.getFeatureName(), address.getLatitude() + "", address.getLongitude() + "", true);
            }

            mPresenter.setHasUpdateLocation(true);
        }
    }

    @Override
    public void onLocationPermissionTip() {
        //展示提示
        AsyncBaseLogs.makeELog(getClass(), "展示提示");
        // Read by onResume, which hides the permission tip once.
        isRequestLocation = true;
    }

    @Subscriber(tag = "HLocationEvent")
    public void LocationResult(HLocationEvent event) {
        // Mode 1 reruns the first permission check for an unapproved MARK_USER. Any other mode
        // dismisses the location prompt.
        if (event.getMode() == 1) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && !mPresenter.isGirlIsStatus() && mPresenter != null && !isFinishing()) {
                mPresenter.userFirstCheckPermission(this);
            }
        } else {
            HLocationManager.getInstance().dismissPermission();
        }
    }

    /**
     * 跳转到首页，开始播放视频
     */
    public void startHomeVideo() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mHomeMarkMainFragment != null) {
                //普通用户
                mHomeMarkMainFragment.onCheckVideo(true);
            }
        } else {
            if (mPresenter.isGirlIsStatus()) {
                if (mHomeNomalMainFragment != null) {
                    mHomeNomalMainFragment.onCheckVideo(true);
                }
            } else {
                if (mHomeNomalFragment != null) {
                    mHomeNomalFragment.onStartVideo();
                }
            }
        }
    }

    /**
     * 离开首页，停止播放视频
     */
    private void stopHomeVideo() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mHomeMarkMainFragment != null) {
                //普通用户
                mHomeMarkMainFragment.onCheckVideo(false);
            }
        } else {
            if (mPresenter.isGirlIsStatus()) {
                if (mHomeNomalMainFragment != null) {
                    mHomeNomalMainFragment.onCheckVideo(false);
                }
            } else {
                if (mHomeNomalFragment != null) {
                    mHomeNomalFragment.onStopVideo();
                }
            }
        }
    }

    private void showWheatErrorDialog() {
        AppCommon.showWheatErrorDialog(this, MatchLiveManager.getInstance().getMatchWheatCache(), new WheatErrorDialog.OnRoomClickListener() {
            @Override
            public void onJoinRoom(MatchRoomCache cache) {
                if (cache.getRoomType().equals("0")) {
                    // Precondition: the master id must be a five-character prefix followed by
                    // digits, as in "girl_123", where substring(5) gives "123". A shorter or
                    // non-numeric id throws here. Room type "0" joins a match room, "4" an
                    // exclusive room and "3" a party room. Any other type does nothing.
                    pushCurrentRoom(cache.getChannel(), Integer.valueOf(cache.getRoomId()), Integer.valueOf(cache.getMasterId().substring(5)), "", "");
                } else if (cache.getRoomType().equals("4")) {
                    pushCurrentRoomByExclusive(cache.getChannel(), Integer.valueOf(cache.getRoomId()), Integer.valueOf(cache.getMasterId().substring(5)), "", "");
                } else if (cache.getRoomType().equals("3")) {
                    pushCurrentRoomByParty(cache.getChannel(), Integer.valueOf(cache.getRoomId()), Integer.valueOf(cache.getMasterId().substring(5)), "", "");
                }
            }
        });

        // The cache is cleared as soon as the dialog is built, so the rejoin offer appears at most
        // once per cached entry.
        MatchLiveManager.getInstance().clearMatchWheat();
    }

    @Subscriber(tag = "HomeRecommendEvent")
    public void girlRecommend(final HomeRecommendEvent recommendEvent) {
        if (!AppUtils.isActivityTop(getClass(), this)) {
            return;
        }

        // A central recommendation is suppressed while the daily dialog is showing, and on the
        // chat and mine tabs (3 and 4).
        Dialog dialog = toDayDialog != null ? toDayDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (getCurrSel() != 0 && getCurrSel() != 1 && getCurrSel() != 2) {
            return;
        }
        if (recommendEvent.getRecommendInfo().getRecommend_type() == 0) {
            reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getUid() + "", "centre_re_pair_0", 0);

            recommendDialog = AppCommon.showHomeMatchDialog(this, recommendEvent.getRecommendInfo(), new HomeMatchRecommendDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(HomeMatchRecommendDialog dialog, HomeRecommendBean.RecommendInfo info, int choice) {
                    if (choice == 0) {
                        reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getUid() + "", "centre_re_pair_0", 2);
                    } else {
                        reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getUid() + "", "centre_re_pair_0", 1);
                    }

                    joinType = "13";
                    pushCurrentRoom(info.getChannel_name(), info.getRoom_id(), info.getRoom_create_id(), info.getName(), info.getHead_img());
                }

                @Override
                public void onCancel() {
                    reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getUid() + "", "centre_re_pair_0", 3);
                }

                @Override
                public void onDismiss() {
                    recommendDialog = null;
                }

                @Override
                public void onBackClick() {
                    reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getUid() + "", "centre_re_pair_0", 5);
                }
            });


            // A central recommendation left open closes itself after 10000 ms and is logged with
            // action 4.
            hiddenDialog(recommendDialog, recommendEvent.getRecommendInfo().getUid() + "", "centre_re_pair_0");
        } else {
            reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getRoom_create_id() + "", "centre_re_wait_0", 0);

            recommendDialog = AppCommon.showHomeSingleDialog(this, recommendEvent.getRecommendInfo(), new HomeSingleRecommendDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(HomeSingleRecommendDialog dialog, HomeRecommendBean.RecommendInfo info, int choice) {
                    if (choice == 0) {
                        reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getRoom_create_id() + "", "centre_re_wait_0", 2);
                    } else {
                        reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getRoom_create_id() + "", "centre_re_wait_0", 1);
                    }

                    UserListDataBean bean = new UserListDataBean();
                    bean.setId(recommendEvent.getRecommendInfo().getRoom_create_id());
                    bean.setHeadImg(recommendEvent.getRecommendInfo().getHead_img());
                    bean.setUsername(recommendEvent.getRecommendInfo().getName());
                    bean.setWaitVedio(20);
                    bean.setWaitChannel(recommendEvent.getRecommendInfo().getChannel_name());
                    bean.setVideoPrice(recommendEvent.getRecommendInfo().getPrice());

                    AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                    SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MainActivity.this, bean, new CallPermissonCallBack() {
                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getRoom_create_id() + "", "centre_re_wait_0", 3);
                }

                @Override
                public void onBackClick() {
                    reporterPresenter.reporterLog(recommendEvent.getRecommendInfo().getRoom_create_id() + "", "centre_re_wait_0", 5);
                }

                @Override
                public void onDismiss() {
                    recommendDialog = null;
                }
            });

            hiddenDialog(recommendDialog, recommendEvent.getRecommendInfo().getRoom_create_id() + "", "centre_re_wait_0");
        }
    }

    @Subscriber(tag = "HomeGirlEvent")
    public void girlRecommendV2(final HomeGirlEvent messageEvent) {
        if (!AppUtils.isActivityTop(getClass(), this)) {
            return;
        }
        // A girl recommendation replaces any central recommendation that is still open.
        if (recommendDialog != null && recommendDialog.isShowing()) {
            recommendDialog.dismiss();
            recommendDialog = null;
        }

        HomeGirlDialog dialog = AppCommon.showHomeGirlDialog(this, messageEvent.getRecommendInfo(),
                new HomeGirlDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(HomeGirlDialog dialog, HomeRecommendBean.RecommendInfo info) {
                        if (info != null) {
                            reporterPresenter.reporterWaitGirlLog(info.getRoom_create_id() + "", 2);
                        }

                        if (UserStorage.getInstance().getBlance() < info.getPrice()) {
                            getMainPopManager().showRechargeDialog();
                            return;
                        }

                        dialog.dismiss();

                        if (info.getRecommend_type() == 1) {
                            UserListDataBean bean = new UserListDataBean();
                            bean.setId(info.getRoom_create_id());
                            bean.setHeadImg(info.getHead_img());
                            bean.setUsername(info.getName());
                            bean.setAutoAccpet(true);
                            bean.setWaitVedio(20);
                            bean.setWaitChannel(info.getChannel_name());
                            bean.setVideoPrice(info.getPrice());

                            AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                            SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MainActivity.this, bean, new CallPermissonCallBack() {
                                @Override
                                public void showDialog(PermissonDialog dialog) {
                                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                                }
                            });
                        } else {
                            joinType = "13";
                            pushCurrentRoom(info.getChannel_name(), info.getRoom_id(), info.getRoom_create_id(), info.getName(), info.getHead_img());
                        }
                    }

                    @Override
                    public void onCancel(HomeRecommendBean.RecommendInfo info) {
                        if (info != null) {
                            reporterPresenter.reporterWaitGirlLog(info.getRoom_create_id() + "", 1);
                        }
                    }

                    @Override
                    public void onChat(HomeGirlDialog dialog, HomeRecommendBean.RecommendInfo info) {
                        if (info != null) {
                            reporterPresenter.reporterWaitGirlLog(info.getRoom_create_id() + "", 3);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("recharge_type", "1");
                        RongIM.getInstance().startConversation(MainActivity.this, Conversation.ConversationType.PRIVATE, "girl_" + info.getRoom_create_id(), info.getName(), bundle);
                    }

                    @Override
                    public void onShow(HomeRecommendBean.RecommendInfo info) {
                        if (info != null) {
                            reporterPresenter.reporterWaitGirlLog(info.getRoom_create_id() + "", 0);
                        }

                        // The phone vibrates for 3000 ms while the dialog is shown, and the
                        // stop-timer flag is set. Both are undone in onDismiss, and the vibrator
                        // is released.
                        UserStorage.getInstance().setStopTimer(true);
                        if (vibrator == null) {
                            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        }
                        vibrator.vibrate(3000);
                    }

                    @Override
                    public void onDismiss(HomeRecommendBean.RecommendInfo info) {
                        UserStorage.getInstance().setStopTimer(false);
                        mGirlDialog = null;
                        if (vibrator != null) {
                            vibrator.cancel();
                            vibrator = null;
                        }
                    }
                });

        mGirlDialog = new WeakReference<Dialog>(dialog);
    }

    @Subscriber(tag = "HomeDayEvent")
    public void girlDay(final HomeDayEvent dayEvent) {
        // Empty daily data still marks the daily step as done, so it is not retried.
        if (dayEvent.getUserBeans() == null || dayEvent.getUserBeans().size() == 0) {
            AsyncBaseLogs.makeLog(getClass(), "今日缘分数据获取数据为空");
            UserStorage.getInstance().setHomeDay(true);
            return;
        }

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            reporterPresenter.reporterLog("", "today_recommend", 5);
        } else {
            reporterPresenter.reporterLog("", "today_recommend", 6);
        }
        HomeDayDialog dialog = MainPopManager.showHomeDayDialog(this, dayEvent.getUserBeans(), new HomeDayDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onSendMsg(HomeDayDialog dialog, List<UserToDayBean.UserDayBean> userDayBeans) {
                dialog.dismiss();
                AsyncBaseLogs.makeLog(getClass(), "今日缘分打招呼");
                mPresenter.sendHomeDayMsg(mPresenter.getUserIds(userDayBeans));
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    reporterPresenter.reporterLog("", "today_recommend", 2);
                } else {
                    reporterPresenter.reporterLog("", "today_recommend", 4);
                }
            }

            @Override
            public void onDismiss(boolean hasClick) {
                // Records whether the user acted on the daily dialog, and marks the daily step as
                // done.
                UserStorage.getInstance().setShowDayGirl(hasClick);
                UserStorage.getInstance().setHomeDay(true);
            }

            @Override
            public void onClose() {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    reporterPresenter.reporterLog("", "today_recommend", 1);
                } else {
                    reporterPresenter.reporterLog("", "today_recommend", 3);
                }
            }
        });

        toDayDialog = new WeakReference<Dialog>(dialog);
    }

    @Subscriber(tag = "HomeIncomeCallEvent")
    public void girlIncomeCall(HomeIncomeCallEvent callEvent) {
        if (callEvent == null || callEvent.getActiveGirl() == null) {
            return;
        }

        if (!AppUtils.isActivityTop(getClass(), this)) {
            return;
        }

        // A new incoming-call dialog replaces any open one. The income timer is stopped while it
        // shows and restarted only when the dialog closes without a click.
        if (inComeDialog != null && inComeDialog.isShowing()) {
            inComeDialog.dismiss();
            inComeDialog = null;
        }

        inComeDialog = AppCommon.showGirlIncomeDialog(this, callEvent.getActiveGirl(), new com.melrivel.common.dialog.HomeGirlIncomeDialog.OnGirlIncomeListener() {
            @Override
            public void dialogDismiss(boolean clickDialog) {
                if (!clickDialog) {
                    CallModuleObserve.getInstance().startInComeTimer();
                }
            }

            @Override
            public void closeClick(HomeGirlIncomeDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void callNormalClick(HomeGirlIncomeDialog dialog, ActiveGirlBean activeGirlBean) {
                dialog.dismiss();
                CallModuleObserve.getInstance().startInComeCallByHome(activeGirlBean, 0);
            }

            @Override
            public void callPrivateClick(HomeGirlIncomeDialog dialog, ActiveGirlBean activeGirlBean) {
                dialog.dismiss();
                CallModuleObserve.getInstance().startInComeCallByHome(activeGirlBean, 1);
            }
        });

        CallModuleObserve.getInstance().stopInComeTimer();
    }

    @Subscriber(tag = "HomeIncomeCallNewEvent")
    public void girlIncomeCallNew(HomeIncomeCallNewEvent callEvent) {
        if (callEvent == null || callEvent.getActiveGirl() == null) {
            return;
        }

        if (!AppUtils.isActivityTop(getClass(), this)) {
            return;
        }

        if (inComeDialog != null && inComeDialog.isShowing()) {
            inComeDialog.dismiss();
            inComeDialog = null;
        }

        // Type 0 uses the single-girl layout with the "_3" report tag. Any other type uses the
        // layout with a last-item flag and the "_4" tag.
        if (callEvent.getType() == 0) {
            getMainPopManager();
            inComeDialog = MainPopManager.showGirlIncomeNewDialog(this, callEvent.getActiveGirl(), new HomeGirlIncomeNewDialog.OnGirlIncomeListener() {
                @Override
                public void dialogShow(ActiveGirlBean.GirlListInfo info) {
                    if (info != null) {
                        reporterPresenter.reporterLogIncomeSingleByUser(info.getDto().getTypeId() + "", "active_video_girl_3", 1);
                    }
                }

                @Override
                public void dialogDismiss(boolean clickDialog, ActiveGirlBean.GirlListInfo info) {
                    if (!clickDialog) {
                        CallModuleObserve.getInstance().startInComeTimer();

                        if (info != null) {
                            reporterPresenter.reporterLogIncomeSingleByUser(info.getDto().getTypeId() + "", "active_video_girl_3", 5);
                        }
                    }
                }

                @Override
                public void closeClick(HomeGirlIncomeNewDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void changeClick(ActiveGirlBean.GirlListInfo info) {
                    if (info != null) {
                        reporterPresenter.reporterLogIncomeSingleByUser(info.getDto().getTypeId() + "", "active_video_girl_3", 2);
                    }
                }

                @Override
                public void callNormalClick(HomeGirlIncomeNewDialog dialog, ActiveGirlBean activeGirlBean) {
                    dialog.dismiss();

                    if (activeGirlBean != null) {
                        reporterPresenter.reporterLogIncomeSingleByUser(activeGirlBean.getData().getGirl().getId() + "", "active_video_girl_3", 4);
                    }

                    CallModuleObserve.getInstance().startInComeCallByHome(activeGirlBean, 0);
                }

                @Override
                public void callPrivateClick(HomeGirlIncomeNewDialog dialog, ActiveGirlBean activeGirlBean) {
                    dialog.dismiss();

                    if (activeGirlBean != null) {
                        reporterPresenter.reporterLogIncomeSingleByUser(activeGirlBean.getData().getGirl().getId() + "", "active_video_girl_3", 3);
                    }

                    CallModuleObserve.getInstance().startInComeCallByHome(activeGirlBean, 1);
                }
            });

            CallModuleObserve.getInstance().stopInComeTimer();
        } else {
            getMainPopManager();
            inComeDialog = MainPopManager.showGirlIncomeNewTwoDialog(this, callEvent.getActiveGirl(), new HomeGirlIncomeNewTwoDialog.OnGirlIncomeListener() {
                @Override
                public void dialogShow(ActiveGirlBean.GirlListInfo info) {
                    if (info != null) {
                        reporterPresenter.reporterLogIncomeSingleByUser(info.getDto().getTypeId() + "", "active_video_girl_4", 1);
                    }
                }

                @Override
                public void changeClick(ActiveGirlBean.GirlListInfo info, boolean isLast) {
                    // A change click on the last item is logged as action 5 instead of 2.
                    if (info != null) {
                        if (!isLast) {
                            reporterPresenter.reporterLogIncomeSingleByUser(info.getDto().getTypeId() + "", "active_video_girl_4", 2);
                        } else {
                            reporterPresenter.reporterLogIncomeSingleByUser(info.getDto().getTypeId() + "", "active_video_girl_4", 5);
                        }
                    }
                }

                @Override
                public void dialogDismiss(boolean clickDialog, ActiveGirlBean.GirlListInfo info) {
                    if (!clickDialog) {
                        CallModuleObserve.getInstance().startInComeTimer();

                        if (info != null) {
                            reporterPresenter.reporterLogIncomeSingleByUser(info.getDto().getTypeId() + "", "active_video_girl_4", 4);
                        }
                    }
                }

                @Override
                public void closeClick(HomeGirlIncomeNewTwoDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void callNormalClick(HomeGirlIncomeNewTwoDialog dialog, ActiveGirlBean activeGirlBean) {
                    dialog.dismiss();

                    if (activeGirlBean != null) {
                        reporterPresenter.reporterLogIncomeSingleByUser(activeGirlBean.getData().getGirl().getId() + "", "active_video_girl_4", 3);
                    }

                    CallModuleObserve.getInstance().startInComeCallByHome(activeGirlBean, 0);
                }

                @Override
                public void callPrivateClick(HomeGirlIncomeNewTwoDialog dialog, ActiveGirlBean activeGirlBean) {
                    dialog.dismiss();

                    if (activeGirlBean != null) {
                        reporterPresenter.reporterLogIncomeSingleByUser(activeGirlBean.getData().getGirl().getId() + "", "active_video_girl_4", 3);
                    }

                    CallModuleObserve.getInstance().startInComeCallByHome(activeGirlBean, 1);
                }
            });

            CallModuleObserve.getInstance().stopInComeTimer();
        }
    }

    @Subscriber(tag = "MainPopViewEvent")
    public void onPopViewEvent(final MainPopViewEvent popViewEvent) {
        // Only the "POP_MAIN_MONEY" pop type is handled.
        if (popViewEvent.getPopType() != null && popViewEvent.getPopType().equals("POP_MAIN_MONEY")) {
            getMainPopManager().hiddenMainMoneyPopView();
        }
    }

    @Subscriber(tag = "UserAuditSuccessEvent")
    public void refreshAuditState(UserAuditSuccessEvent successEvent) {
        // After approval, the pre-approval home fragment is removed and the approved one is added.
        // It stays hidden unless the home tab is selected.
        mPresenter.resetGirlStatus();

        //重新设置女性首页
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mHomeNomalFragment != null) {
            transaction.remove(mHomeNomalFragment);
        }

        if (mHomeNomalMainFragment == null) {
            mHomeNomalMainFragment = HomeNomalMainFragment.newInstance();
            transaction.add(R.id.fragment_container, mHomeNomalMainFragment, "HomeNomalMainFragment");
            if (getCurrSel() != 0) {
                transaction.hide(mHomeNomalMainFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Subscriber(mode = ThreadMode.POST, tag = "LiveServiceEvent")
    public void refreshResidentState(LiveServiceEvent residentEvent) {
        if (UserStorage.getInstance().isResident()) {
            // The resident service is started or stopped to match the stored flag. The event
            // argument is never read, which is why null is accepted.
            getLiveServiceManager().setNotifyId(1);
            getLiveServiceManager().setNotificationTitle("呼呼正在运行，确保你及时接收消息提醒");
            getLiveServiceManager().startService(this);
        } else {
            getLiveServiceManager().stopSerivce(this);
        }
    }

    @Subscriber(tag = "TaskRedEvent")
    public void getRedInfo(final TaskRedEvent redEvent) {
        // Only action 1 triggers a fetch. Event type 0 maps to task 1, 1 to task 2 and 7 to task
        // 7.
        if (redEvent.getType() == 0 && redEvent.getAction() == 1) {
            mPresenter.fetchTaskRed(1);
        } else if (redEvent.getType() == 1 && redEvent.getAction() == 1) {
            mPresenter.fetchTaskRed(2);
        } else if (redEvent.getType() == 7 && redEvent.getAction() == 1) {
            mPresenter.fetchTaskRed(7);
        }
    }

    @Subscriber(tag = "UserInfoRewardEvent")
    public void getDataRed(final UserInfoRewardEvent rewardEvent) {
        // A one-shot flag. It is cleared after the first fetch while this activity is on top.
        if (AppUtils.isActivityTop(MainActivity.class, this) && UserStorage.getInstance().isDataReward()) {
            mPresenter.fetchTaskRed(1);
            UserStorage.getInstance().setDataReward(false);
        }
    }

    @Subscriber(tag = "AuthRefreshEvent")
    public void refreshAuthStatus(AuthRefreshEvent authRefreshEvent) {
        if (RoleContants.isCheckAuditState()) {
            mPresenter.requestFetchAuditState();
        }
    }

    private void showTaskRedDialog(String title, int task_type) {
        // Any visible reward dialog is closed before a new one opens, so at most one is on screen.
        dismissRedDialog();
        TaskRedDialog dialog = new TaskRedDialog.Builder(this).setTitle(title, task_type).create();
        dialog.show();
        redDialog = new WeakReference<Dialog>(dialog);
    }

    private void dismissRedDialog() {
        Dialog dialog = redDialog != null ? redDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            redDialog = null;
        }
    }

    private void showVipTurnDialog() {
        Dialog shownDialog = vipTurnDialog != null ? vipTurnDialog.get() : null;
        if (shownDialog != null && shownDialog.isShowing()) {
            return;
        }

        reporterPresenter.reporterLog("", "vip_reward", 1);
        HomeVipTurnDialog dialog = new HomeVipTurnDialog.Builder(this).setVipTurnListener(new HomeVipTurnDialog.VipTurnListener() {
            @Override
            public void onShowTurnClick(final HomeVipTurnDialog dialog) {
                reporterPresenter.reporterLog("", "vip_reward", 3);
                // The result dialog follows the turntable after 800 ms, through the handler that
                // onDestroy clears.
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        showVipResultDialog(mPresenter.getVipPrice());
                    }
                }, 800);
            }

            @Override
            public void onCloseClick() {
                reporterPresenter.reporterLog("", "vip_reward", 2);
            }
        }).create();
        dialog.show();

        vipTurnDialog = new WeakReference<Dialog>(dialog);
    }

    private void showVipResultDialog(VipInfoBean.Prices prices) {
        HomeVipResultDialog.Builder builder = new HomeVipResultDialog.Builder(this);
        if (mPresenter.getVip_type() == 1) {
            reporterPresenter.reporterLog("", "vip_reward", 7);
        } else if (mPresenter.getVip_type() == 2) {
            reporterPresenter.reporterLog("", "vip_gift_bag", 1);
        }

        builder.setOnHomeVipResultListener(new HomeVipResultDialog.OnHomeVipResultListener() {
            @Override
            public void clickPay(VipInfoBean.Prices prices) {
                // The floating VIP entry is shown on both pay and close, so the offer stays
                // reachable from the main screen.
                mVipDialogView.setVisibility(View.VISIBLE);
                if (mPresenter.getVip_type() == 1) {
                    reporterPresenter.reporterLog("", "vip_reward", 4);
                } else if (mPresenter.getVip_type() == 2) {
                    reporterPresenter.reporterLog("", "vip_gift_bag", 2);
                }
                VipManager.getInstance().setActivity(MainActivity.this);
                mPresenter.openViewByWeiXin(String.valueOf(prices.getId()), "vip_reward");
            }

            @Override
            public void clickClose() {
                if (mPresenter.getVip_type() == 1) {
                    reporterPresenter.reporterLog("", "vip_reward", 5);
                } else if (mPresenter.getVip_type() == 2) {
                    reporterPresenter.reporterLog("", "vip_gift_bag", 3);
                }
                mVipDialogView.setVisibility(View.VISIBLE);
            }

            @Override
            public void clickAgreement() {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", "https://www.app-site.example/vip.html");
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, bundle);
            }
        }).setVipPrice(prices).create().show();
    }

    /**
     * current_info is stored before the permission check so that onRequestMatchPermissionsSuccess
     * can finish the join when permission is granted through the activity callback instead of
     * hasPermisson. Each path that joins clears it.
     */
    private void pushCurrentRoom(String channel, final int room_id, final int userid, String roomName, String headImg) {
        current_info = new MatchJoinDataInfo();
        current_info.setCreateId(userid);
        current_info.setChannel_name(channel);
        current_info.setRoomId(room_id);
        current_info.setHostName(roomName);
        current_info.setHostHeadImg(headImg);

        // The request code 24 is passed unchanged to CallPermissonManager.
        // pushCurrentRoomByCurrentActivity uses 34 instead.
        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean is_self = false;
                if (UserStorage.getInstance().getUid() == userid) {
                    is_self = true;
                } else {
                    // The join is reported only when entering someone else's room. joinType is
                    // read when permission arrives, not captured now, so a later assignment to
                    // joinType changes what is reported.
                    mPresenter.uploadAddRoom(String.valueOf(room_id), joinType, "0");
                }

                //进入房间
                AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                // The host id is sent with the "girl_" prefix. The room name and head image fill
                // the last two arguments.
                LiveMatchManager.matchMakerStart(MainActivity.this, is_self, "", channel, String.valueOf(room_id), "girl_" + String.valueOf(userid), roomName, headImg);

                current_info = null;
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });

    }

    /**
     * The exclusive variant marks type 1 so the permission success path also routes to the
     * exclusive room. Here no join report is sent, even for someone else's room.
     */
    private void pushCurrentRoomByExclusive(String channel, final int room_id, final int userid, String roomName, String headImg) {
        current_info = new MatchJoinDataInfo();
        current_info.setType(1);
        current_info.setCreateId(userid);
        current_info.setChannel_name(channel);
        current_info.setRoomId(room_id);
        current_info.setHostName(roomName);
        current_info.setHostHeadImg(headImg);

        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean is_self = false;
                if (UserStorage.getInstance().getUid() == userid) {
                    is_self = true;
                }

                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    showExclusiveDialog(current_info, is_self);
                } else {
                    joinExclusiveRoom(current_info, is_self);
                }
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });
    }

    /**
     * Exclusive rooms pass the host head image in both of the last two arguments and clear the
     * pending join info.
     */
    private void joinExclusiveRoom(MatchJoinDataInfo info, boolean is_self) {
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        LiveMatchManager.matchExclusiveStart(MainActivity.this, is_self, "", info.getChannel_name(), String.valueOf(info.getRoomId()), "girl_" + String.valueOf(info.getCreateId()), info.getHostHeadImg(), info.getHostHeadImg());
        current_info = null;
    }

    /**
     * Room type 3 routes the permission success path to the party room. As with exclusive rooms,
     * no join report is sent.
     */
    private void pushCurrentRoomByParty(String channel, final int room_id, final int userid, String roomName, String headImg) {
        current_info = new MatchJoinDataInfo();
        current_info.setCreateId(userid);
        current_info.setChannel_name(channel);
        current_info.setRoomId(room_id);
        current_info.setHostName(roomName);
        current_info.setHostHeadImg(headImg);
        current_info.setRoomType(3);

        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean is_self = false;
                if (UserStorage.getInstance().getUid() == userid) {
                    is_self = true;
                }

                //进入房间
                AsyncBaseLogs.makeLog(getClass(), "进入多人视频房间");
                LiveMatchManager.matchPartyStart(MainActivity.this, is_self, "", channel, String.valueOf(room_id), "girl_" + String.valueOf(userid), roomName, headImg);

                current_info = null;
            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });
    }

    /**
     * The permission check runs against the given top activity with request code 34, and the match
     * starts from that activity rather than this one.
     */
    private void pushCurrentRoomByCurrentActivity(Activity activity, String channel, final int room_id, final int userid, String roomName, String headImg) {
        current_info = new MatchJoinDataInfo();
        current_info.setCreateId(userid);
        current_info.setChannel_name(channel);
        current_info.setRoomId(room_id);
        current_info.setHostName(roomName);
        current_info.setHostHeadImg(headImg);

        // "23" is the join type for rooms opened through onFetchHomeMatchRoom. "13" and "14" are
        // set by the central and left recommendation dialogs.
        joinType = "23";

        CallPermissonManager.checkVideoPermisson(activity, 34, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean is_self = false;
                if (UserStorage.getInstance().getUid() == userid) {
                    is_self = true;
                } else {
                    mPresenter.uploadAddRoom(String.valueOf(room_id), joinType, "0");
                }

                //进入房间
                AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                LiveMatchManager.matchMakerStart(activity, is_self, "", channel, String.valueOf(room_id), "girl_" + String.valueOf(userid), roomName, headImg);

            }

            @Override
            public void showDialog(PermissonDialog dialog) {
                mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });

    }

    private void showExclusiveDialog(final MatchJoinDataInfo info, final boolean is_self) {
        AppCommon.showExclusiveDialog(this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom(info, is_self);
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    public void hiddenDialog(final Dialog dialog, final String uid, final String log_type) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed only if it is still showing. recommendDialog is cleared
                // because only one central recommendation is tracked.
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    reporterPresenter.reporterLog(uid, log_type, 4);
                    dialog.dismiss();
                    recommendDialog = null;
                }
            }
        }, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 未读会话结果，请求左侧推荐
     *
     * @param conversation
     */
    @Override
    public void onResult(Conversation conversation) {
        if (!mPresenter.isGetRecommend()) {
            mPresenter.setGetRecommend(true);
            // The target id must carry the same five-character prefix as the "girl_" ids built in
            // this class. For example, "girl_42" becomes "42". The conversation's unread count is
            // passed along so a type 2 answer can show it.
            mPresenter.requestGetLeftRecommendV2(true, conversation.getTargetId().substring(5), conversation.getUnreadMessageCount());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPresenter.isGetRecommend()) {
                        mPresenter.cencelLeftRecommendV2();
                        finishMainActivity(false);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onNoConversation() {
        AsyncBaseLogs.makeELog("未读消息列表为空");
        finishMainActivity(false);
    }

    @Override
    public void onError() {
        AsyncBaseLogs.makeELog("未读消息列表错误");
        finishMainActivity(false);
    }

    private void showLeftDialog(final HomeRecommendBean.RecommendUser userBean) {
        reporterPresenter.reporterLog(userBean.getTypeId() + "", "left_re_chat_0", 0);

        HomeLeftMessageDialog dialog = AppCommon.showHomeLeftMessageDialog(this, userBean, new HomeLeftMessageDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeLeftMessageDialog dialog, HomeRecommendBean.RecommendUser user, int choice) {
                if (choice == 0) {
                    reporterPresenter.reporterLog(userBean.getTypeId() + "", "left_re_chat_0", 2);
                } else {
                    reporterPresenter.reporterLog(userBean.getTypeId() + "", "left_re_chat_0", 1);
                }

                RongIM.getInstance().startPrivateChat(MainActivity.this, "girl_" + String.valueOf(user.getTypeId()), user.getName());
                if (mMainTabView != null) {
                    mMainTabView.reSetCurrentTabAtIndex(3);
                }
            }

            @Override
            public void onClose() {
                reporterPresenter.reporterLog(userBean.getTypeId() + "", "left_re_chat_0", 4);
            }

            @Override
            public void onBackClick() {
                reporterPresenter.reporterLog(userBean.getTypeId() + "", "left_re_chat_0", 5);
            }

            @Override
            public void onCancel(HomeLeftMessageDialog dialog) {
                reporterPresenter.reporterLog(userBean.getTypeId() + "", "left_re_chat_0", 3);
                finishMainActivity(true);
            }
        });

        mLeftDialog = new WeakReference<Dialog>(dialog);
    }

    @Subscriber(tag = "HomeRandomMatchEvent")
    public void joinRandomRoom(HomeRandomMatchEvent event) {
        // Each level of the event is checked before the room is read, and a missing level does
        // nothing.
        if (event != null && event.getMatchBean() != null && event.getMatchBean().getData() != null && event.getMatchBean().getData().getRoom() != null) {
            MatchRoomInfo room = event.getMatchBean().getData().getRoom();
            pushCurrentRoom(room.getExtInfo().getChannel_name(), room.getId(), room.getCreateId(), room.getName(), room.getExtInfo().getHeadImg());
        }
    }

    @Subscriber(tag = "HomeRandomSingleProEvent")
    public void joinRandomSinglePro(HomeRandomSingleProEvent event) {
        if (event != null && event.getDataBean() != null) {
            AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
            event.getDataBean().setWaitVedio(20);
            SingleVideoProEntrance.getInstance().startGirlVideoProChannel(this, event.getDataBean(), new CallPermissonCallBack() {
                @Override
                public void showDialog(PermissonDialog dialog) {
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        }
    }

    @Subscriber(tag = "UpdateUserBalanceEvent")
    void refreshBalance(UpdateUserBalanceEvent event) {
        getMainPopManager().onRefreshRecharge();
    }

    @Subscriber(tag = "VipRefreshEvent")
    void refreshVipStatus(VipRefreshEvent event) {
        // Becoming a VIP clears the stored price and removes the floating entry.
        if (UserStorage.getInstance().isVip()) {
            mPresenter.setVipPrice(null, 0);
            mVipDialogView.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "ActionStatusEvent")
    void refreshGray(ActionStatusEvent event) {
        if (mHomeNomalFragment != null) {
            mHomeNomalFragment.refreshGray(event);
        }

        if (mMainRecommendView != null) {
            boolean grayAction = ActionManager.getInstance().getGrayAction();
            try {
                if (grayAction) {
                    GrayManager.getInstance().setLayerGrayType(mMainRecommendView, false);
                } else {
                    GrayManager.getInstance().clearLayerGrayType(mMainRecommendView, false);
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscriber(tag = "LocationStartEvent")
    void startLocation(LocationStartEvent event) {
        AppCommon.showPermissionContentDialog(this, 1, new PermissionContentDialog.OnPermissionClick() {
            @Override
            public void onPermissionOpenClick() {
                startLocationService();
            }

            @Override
            public void onPermissionCancelClick() {
            }
        });
    }

    @Subscriber(tag = "SingleVideoProCloseEvent")
    void singleProCloseMsg(SingleVideoProCloseEvent event) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && SingleVideoProEntrance.getInstance().isShowFloatBox()) {
            SingleVideoProEntrance.getInstance().closeDialog();
            SingleVideoProEntrance.getInstance().closeVideoProBox(true);
            ToastUtil.showToast("你的视频聊预览视频不合格，请重新录制。");
        }
    }
}
