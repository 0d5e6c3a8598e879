/*
 * Runs a paid one-to-one video session room for a host and two guest seats (one "user_" seat and
 * one "girl_" seat), with everyone else in the audience. On create, initRoom reads the intent
 * extras into MatchClient and MatchRoleManager and installs the call-proxy callbacks. It then
 * builds the UI modules on one root layout, wires their listeners and asks ExclusiveRoomPresenter
 * for room info. The presenter's answers (isNormal, refreshRoomInfo and the rest) connect the
 * room. After that, signaling and media callbacks fill or clear the seat ids in MatchRoleManager
 * and swap SurfaceViews in the video module. While a male guest holds his seat,
 * MatchExclusiveTimer ticks drive per-period charging through MatchExclusiveManager. Every exit
 * path ends in finishRoom, and the isFinishRoom and isFinish flags keep teardown from running its
 * work twice.
 */
package com.melrivel.match.matchexclusive;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.faceunity.beautycontrolview.FURenderer;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchWheatDialog;
import com.melrivel.match.manager.MatchExclusiveTimer;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveGiftManager;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveManager;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
import com.melrivel.match.module.banner.MatchBannerModule;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.chat.MatchChatModule;
import com.melrivel.match.module.empty.MatchPairEmptyModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.loading.MatchLoadingModule;
import com.melrivel.match.module.lovers.MatchLoversModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.notice.MatchNoticeModule;
import com.melrivel.match.module.order.MatchOrderModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.videos.MatchVideosModule;
import com.melrivel.match.service.MatchServiceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import com.android.baselibrary.bean.match.info.MatchChangeSexInfo;
import com.android.baselibrary.bean.match.info.MatchExclusiveTimeMsgBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchNamalDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.matchcall.core.IMatchCallProxy;
import com.melrivel.match.matchcall.core.MatchCallProxy;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import java.util.ArrayList;
import java.util.List;
import com.android.baselibrary.AppCommon;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.match.module.nabar.IMatchNaberModule;
import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.match.module.empty.IMatchPairEmptyModule;
import com.melrivel.match.module.videos.IMatchVideosModule;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.util.SensitiveWordsUtils;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.match.module.card.IMatchPairCardModule;
import com.melrivel.match.module.input.IMatchInputModule;
import com.melrivel.match.module.screen.IMatchScrentModule;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.match.dialog.MatchGroupDialog;
import com.melrivel.match.dialog.MatchZanDialog;
import com.melrivel.match.module.banner.IMatchBannerModule;
import com.melrivel.match.module.gift.IMatchGiftModule;
import com.melrivel.match.module.order.IMatchOrderModule;
import com.melrivel.match.module.share.IMatchShareModule;
import com.melrivel.match.module.task.IMatchTimeTaskModule;
import com.melrivel.match.module.turntable.IMatchTurntableModule;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.bean.match.MatchRoomLinkInfoBean;
import com.android.baselibrary.bean.match.info.MatchNumDataBean;
import com.melrivel.match.dialog.MatchKitOutDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import com.android.baselibrary.event.MatchAlertEvent;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.user.SystemWillLogout;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.callkit.observe.CallModuleObserve;
import io.rong.imkit.RongIM;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The router opens this activity by the path in the annotation. The activity takes presenter
 * results through IExclusiveRoomView, timer ticks through MatchExclusiveTimerLisenter, gift
 * outcomes through GiftMatchManagerLisenter and seat grants through MatchWheatManagerLisenter.
 */
@Router(value = "imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, IExclusiveRoomView, MatchExclusiveTimer.MatchExclusiveTimerLisenter {

    /**
     * Parent RelativeLayout that every module attaches its views to; it is looked up in
     * initModule, so it is null until then.
     */
    private RelativeLayout rootView;
    /**
     * Beauty renderer that setSkinCare creates lazily, once local video starts; the camera frame
     * callback reads it under mSkinLock and onReleaseSkin destroys and nulls it, so a later
     * setSkinCare builds a fresh one.
     */
    public FURenderer mFURenderer;
    /**
     * Guards mFURenderer between the preview-frame callback thread and onReleaseSkin, so the
     * renderer is never destroyed while a frame is being drawn through it.
     */
    private final Object mSkinLock = new Object();
    /**
     * 处理用户视频的view
     */
    private SurfaceView matchAdapterView;
    /**
     * Surface shown in the male guest slot, either this device's local preview
     * (initManVideoConfig) or a remote stream (onRanderRomoteUserVideo); it is removed through
     * removeUserVideoAdapterView before being replaced.
     */
    private SurfaceView manAdapterView;
    /**
     * Surface in the female guest slot, handled like manAdapterView but through
     * removegirlAdapterView.
     */
    private SurfaceView girlAdapterView;
    private SurfaceView othermatchAdapterView;
    /**
     * Seat invitation dialog kept from reciveMatchWheatMsg, so that an incoming type 11 or 27
     * grant can close it if it is still showing.
     */
    private MatchWheatDialog mMatchWheatDialog;

    /**
     * 网络请求
     */
    private ExclusiveRoomPresenter mMatchRoomPresenter;

    /**
     * 业务管理类
     */
    private MatchWheatManager mMatchWheatManager;
    /**
     * Holds the host's id, name and head image plus the current male and female seat ids; the code
     * treats an empty seat id (length 0) as a free seat.
     */
    private MatchRoleManager mMatchRoleManager;
    /**
     * Charging manager; refreshRoomInfo gives it the price, and the timer callbacks
     * callUserFirstCost and callUserMoreCost ask it to charge.
     */
    private MatchExclusiveManager mMatchExclusiveManager;

    /**
     * 麦上核心
     */
    private MatchNabarModule mMatchNabarModule;
    private MatchVideosModule mMatchVideosModule;
    private MatchScrentModule mMatchScreenModule;
    private MatchInputModule mMatchInputModule;
    private MatchChatModule mMatchChatModule;
    private MatchLoadingModule mMatchLoadingModule;
    private MatchNoticeModule mMatchNoticeModule;
    private MatchShareModule mMatchShareModule;
    private MatchTimeTaskModule mMatchTimeTaskModule;


    /**
     * Per-room session state: host flag, channel and room ids, client role, free/card/ban flags
     * and the connection calls themselves.
     */
    private MatchClient mMatchClient;
    private MatchBannerModule mMatchBannerModule;
    private MatchGiftModule mMatchGiftModule;
    private MatchOrderModule mMatchOrderModule;
    private MatchTurntableModule mMatchTurntableModule;
    private MatchLoversModule mMatchLoversModule;

    private MatchServiceManager mMatchServiceManager;
    private MatchCardModule mMatchCardModule;
    private MatchPairEmptyModule mMatchPairEmptyModule;
    /**
     * Gift panel manager, created in initManger only after the room check in isNormal passes,
     * which is why every gift action below checks it for null.
     */
    private MatchExclusiveGiftManager matchGiftManager;

    /**
     * Main-thread handler for short delayed jobs (vip and guard broadcasts, room change,
     * single-chat handoff); finishRoom removes all of its pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds only the 10-second seat-grant timeout posted in onMediaConnected; finishRoom clears it
     * as well, so an exit cancels the timeout.
     */
    private Handler mExclusiveHandler = new Handler();
    /**
     * Counts elapsed time for the paid session once a male guest is seated; created in
     * initMatchTimer, started from 0 or from a received time, and stopped by stopMatchTimer.
     */
    private MatchExclusiveTimer exclusiveTimer;
    /**
     * Set by the first onSigalConnected; both apply-for-seat buttons refuse to act until it is
     * true.
     */
    private boolean firstConnect = false;
    /**
     * Set just before the host forces someone off a seat, so the following onRemoteUserLeft shows
     * the host a confirmation toast; that handler resets it.
     */
    private boolean isTikout = false;
    /**
     * Set at the start of exitExclusiveRoom; isNormal returns at once when it is set, so a late
     * room-info answer cannot reconnect a room that is closing.
     */
    private boolean isFinish = false;
    /**
     * Set as the first step of finishRoom; onFetchChannelDataFailed stops reconnecting once it is
     * true, and exitExclusiveRoom uses it to skip a second teardown.
     */
    private boolean isFinishRoom = false;
    /**
     * Makes initVideoConfig run its body once, since both onMediaConnected and onClientRoleChanged
     * can call it for the host.
     */
    private boolean isShowMasterLocal = false;


    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * The left title button closes the first open overlay in a fixed order: gift panel, user
     * detail, turntable, chat, share. Only when none is open does it show the leave dialog.
     * onBackPressed checks the same order.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked) {
            case LEFT:
                if (mMatchTimeTaskModule != null) {
                    // Nearly every user action in this class first calls setOperation(true) on the
                    // timed task module.
                    mMatchTimeTaskModule.setOperation(true);
                }
                if ((matchGiftManager != null) && matchGiftManager.isShowing()) {
                    matchGiftManager.dismiss();
                } else if ((mMatchCardModule != null) && mMatchCardModule.isShowUserDetail()) {
                    mMatchCardModule.hiddenUserInfoDetail();
                } else if ((mMatchTurntableModule != null) && mMatchTurntableModule.isShow()) {
                    mMatchTurntableModule.hiddenView();
                } else if ((mMatchChatModule != null) && mMatchChatModule.isShow()) {
                    mMatchChatModule.showChatView(false);
                } else if ((mMatchShareModule != null) && mMatchShareModule.isShow()) {
                    mMatchShareModule.dismiss();
                } else {
                    // The true argument differs from onBackPressed, but showPairOutDialog does not
                    // read its parameter, so both paths behave the same.
                    showPairOutDialog(true);
                }
                break;
        }
    }



    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        // The base toolbar is hidden; the nabar module draws the room's own top bar with back and
        // group actions.
        setToolBarVisible(View.GONE);
    }



    /**
     * Empty overload; the Bundle overload below does all setup.
     */
    @Override
    public void initUiAndListener() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_call;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Paired with setStopTimer(false) in onDestroy, so the flag stays on exactly while this
        // room activity exists.
        UserStorage.getInstance().setStopTimer(true);
        //被系统回收后重建时直接释放并退出
        if (savedInstanceState != null) {
            AsyncBaseLogs.makeLog(getClass(), "系统kill");
            CallWorkService.getInstance().leaveAllChannel(true);
            onDestroyModule();
            if (mMatchGiftModule != null) {
                mMatchGiftModule.releaseBigGiftAnimation();
                mMatchGiftModule.releaseStickerAnimation();
            }
            MatchManager.onRecycleVideoBySystemKill();
            finish();
        } else {
            // Puts the shared call session into exclusive mode before any room work; finishRoom's
            // normal exit puts it back to DEFAULT.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
            initRoom();
        }
    }

    /**
     * Order matters. initCoreData creates mMatchClient and mMatchRoleManager, which every later
     * step and every proxy callback reads. initModule must come before initMouduleLisenter because
     * each setter calls into a module instance. The room-info request goes last, once everything
     * its callbacks touch exists.
     */
    private void initRoom() {
        mMatchRoomPresenter = new ExclusiveRoomPresenter(this);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while the call runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // Also wakes the screen and lets the window show above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");
        initCoreData();
        initLiveSerivce();
        initModule();                // 初始化模块
        initMouduleLisenter();
        initMatchTimer();
        // The answer arrives through isNormal and refreshRoomInfo; the loading module shown in
        // initModule stays up until one of them or roomError hides it.
        mMatchRoomPresenter.fetchRoomInfo(((mMatchClient.getRoomId())), mMatchClient.isMaster());
        // Paired with closeDisturb in finishRoom.
        mMatchClient.openDisturb();
    }


    @Override
    protected void onResume() {
        super.onResume();
        AsyncBaseLogs.makeLog(getClass(), "onResume");
        // Whichever input owns the keyboard gets its root-view listener back, the chat
        // conversation if it is showing and the bottom input otherwise, and the keyboard is
        // closed.
        if ((mMatchChatModule != null) && mMatchChatModule.isShowConversation()) {
            mMatchChatModule.setListenerToRootView();
            mMatchChatModule.closeKeyboard();
        } else if (mMatchInputModule != null) {
            mMatchInputModule.setListenerToRootView();
            mMatchInputModule.closeKeyboard();
        }
        if (mMatchShareModule != null) {
            mMatchShareModule.hideDialogLoading();
        }
        //普通用户在麦上时刷新专属余额
        if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            if((mMatchVideosModule!=null)&&mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                mMatchVideosModule.updateExclusiveBalance();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AsyncBaseLogs.makeLog(getClass(), "onPause");
        // Mirrors onResume: the keyboard listener is removed from the same input that onResume
        // attached it to.
        if ((mMatchChatModule != null) && mMatchChatModule.isShowConversation()) {
            mMatchChatModule.removeKeyBoardLisenter();
        } else if (mMatchInputModule != null) {
            mMatchInputModule.removeKeyBoardLisenter();
        }
        if (mMatchTimeTaskModule != null) {
            mMatchTimeTaskModule.setOperation(true);
        }
    }

    /**
     * The intent must carry extras, because getExtras() is dereferenced directly. String extras
     * that are absent default to "". "isMatch" becomes the host flag. setMaster runs before
     * initMatch here, the same order onEmptyProviderRefreshNewRoom uses.
     */
    private void initCoreData() {
        mMatchClient = new MatchClient();
        mMatchClient.setMaster(getIntent().getExtras().getBoolean("isMatch", false));
        mMatchClient.initMatch();
        mMatchClient.setChannelName(getIntent().getExtras().getString("channelName",""));
        mMatchClient.setRoomId(getIntent().getExtras().getString("roomId",""));
        mMatchClient.setRoomName(getIntent().getExtras().getString("roomName",""));
        // The role manager gets the same room name, channel and room id as the client, in its own
        // constructor order (name, channel, id).
        mMatchRoleManager = new MatchRoleManager(getIntent().getExtras().getString("roomName",""), getIntent().getExtras().getString("channelName",""), getIntent().getExtras().getString("roomId",""));
        String matchUserId = getIntent().getExtras().getString("matchUserId","");
        String matchName = getIntent().getExtras().getString("matchName","");
        String matchHeadUrl = getIntent().getExtras().getString("matchHeadUrl","");
        // The host's id, name and head image come from the extras; for a host-side client these
        // may later be overwritten in refreshRoomInfo.
        mMatchRoleManager.setMatchUserId(matchUserId);
        mMatchRoleManager.setMatchName(matchName);
        mMatchRoleManager.setMatchHeadUrl(matchHeadUrl);
		// The wheat manager reports seat grants back to this activity through onAllowManWheat and
		// onAllowGirlWheat.
		mMatchWheatManager = new MatchWheatManager();
        mMatchWheatManager.setMatchWheatManagerLisenter(this);
    }

    /**
     * Every module receives the same root layout and EXCLUSIVE_MODEL. Several initUI calls take
     * another module's getId() to place their views, so the nabar must exist before the video and
     * banner modules, and the video module before the screen module.
     */
    private void initModule() {
        //底层模块
        rootView = (RelativeLayout) findViewById(R.id.match_root_view);
        mMatchNabarModule = new MatchNabarModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
        //视频模块
        mMatchVideosModule = new MatchVideosModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchVideosModule.initUI(mMatchNabarModule.getId());
        mMatchVideosModule.showExclusive();
        // The video module is told whether this client is the host, so it can set up its seat
        // controls.
        mMatchVideosModule.initRefreshUserState(mMatchClient.isMaster());
        mMatchScreenModule = new MatchScrentModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchScreenModule.initUI(mMatchVideosModule.getId(), 0, mMatchClient.isMaster());
        //底部输入模块
        mMatchInputModule = new MatchInputModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        // The input module's initUI also depends on the host flag.
        mMatchInputModule.initUI(mMatchClient.isMaster());
        mMatchPairEmptyModule = new MatchPairEmptyModule(this,rootView,CallEnums.CallModeType.EXCLUSIVE_MODEL);
        //Banner模块
        mMatchBannerModule = new MatchBannerModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchBannerModule.initUI(mMatchNabarModule.getId());
        //用户名片模块
        mMatchCardModule = new MatchCardModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        //情侣信息模块
        mMatchLoversModule = new MatchLoversModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        //礼物动画模块
        mMatchGiftModule = new MatchGiftModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        // Gift animations need their view attached before any gift message can arrive.
        mMatchGiftModule.setAnimationView();
        //聊天模块
        mMatchChatModule = new MatchChatModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        // The chat module starts with the real host flag; initManVideoConfig and
        // initGirlVideoConfig later set it to true for a seated guest, and onDownWheatToMe sets it
        // back to false.
        mMatchChatModule.init(mMatchClient.isMaster());

        // 转盘
        mMatchTurntableModule = new MatchTurntableModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        //loading模块
        mMatchLoadingModule = new MatchLoadingModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        // Loading stays visible until isNormal, roomError or onEmptyProviderRefreshNewRoom hides
        // it.
        mMatchLoadingModule.show();
        //加入通知
        mMatchNoticeModule = new MatchNoticeModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);

        mMatchOrderModule = new MatchOrderModule(this,rootView,CallEnums.CallModeType.EXCLUSIVE_MODEL);
        //分享模块
        mMatchShareModule = new MatchShareModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchTimeTaskModule = new MatchTimeTaskModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        // The charging manager has no view; setExclusiveManagerListener later attaches its
        // callbacks.
        mMatchExclusiveManager = new MatchExclusiveManager();
    }

    /**
     * Shows the host's own camera in the host slot. Because of isShowMasterLocal the body runs
     * once, so repeated calls never stack a second preview surface.
     */
    private void initVideoConfig() {
        if (!isShowMasterLocal) {
            isShowMasterLocal = true;
            matchAdapterView = mMatchClient.createOnlyLocalRendererView(getBaseContext());
            mMatchClient.setupLocalVideo(matchAdapterView);
            mMatchVideosModule.getMatchVideoView().addView(matchAdapterView);
            // Z-order on top plus media overlay put the local preview surface above the other
            // video surfaces in the same window.
            matchAdapterView.setZOrderOnTop(true);
            matchAdapterView.setZOrderMediaOverlay(true);
            mMatchClient.startPreview();
            // Beauty processing is attached after startPreview, so the frame listener starts with
            // a running camera.
            setSkinCare();
        }
    }

    /**
     * Puts this device's preview in the male slot once the user takes that seat. Any old surface
     * is removed first, so the slot never holds two views. The chat module is then switched to
     * host-like behaviour.
     */
    private void initManVideoConfig() {
        removeUserVideoAdapterView();
        manAdapterView = mMatchClient.createOnlyLocalRendererView(getBaseContext());
        mMatchClient.setupLocalVideo(manAdapterView);
        manAdapterView.setZOrderOnTop(true);
        manAdapterView.setZOrderMediaOverlay(true);
        mMatchVideosModule.getManVideoView().addView(manAdapterView);
        mMatchClient.startPreview();
        setSkinCare();
        if (mMatchChatModule != null) {
            mMatchChatModule.setIsMaster(true);
        }
    }

    /**
     * Female counterpart of initManVideoConfig: clears the girl slot, shows the local preview
     * there, starts beauty and sets the chat module to host-like mode.
     */
    private void initGirlVideoConfig() {
        removegirlAdapterView();
        girlAdapterView = mMatchClient.createOnlyLocalRendererView(getBaseContext());
        mMatchClient.setupLocalVideo(girlAdapterView);
        girlAdapterView.setZOrderOnTop(true);
        girlAdapterView.setZOrderMediaOverlay(true);
        mMatchVideosModule.getGirlVideoView().addView(girlAdapterView);
        mMatchClient.startPreview();
        setSkinCare();
        if (mMatchChatModule != null) {
            mMatchChatModule.setIsMaster(true);
        }
    }

    /**
     * Builds the renderer only when none exists: front camera, texture input type 1 and its own
     * EGL context. It then registers a preview-frame listener with CallWorkService. The boolean
     * that registration returns is passed to onSurfaceCreated, so the renderer knows which side
     * created the EGL context.
     */
    private void setSkinCare() {
        AsyncBaseLogs.makeLog(getClass(),"设置美颜");
        if (mFURenderer == null) {
            mFURenderer = new FURenderer.Builder(this)
                    .setPlatform(CallWorkService.getInstance().mediaPlatForm())
                    .setInputTextureType(1)
                    .setCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    .setCreateEglContext(true)
                    .build();
            boolean isCreateEGLContext = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
                @Override
                public void onCaptureVideoFrame(byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int height, int yStride, int uStride, int vStride, int rotation) {
                    // Each captured frame's Y, U and V planes and strides go to onDrawFrame while
                    // the lock is held; after onReleaseSkin nulls the field, frames still arriving
                    // are skipped.
                    synchronized (mSkinLock) {
                        if (mFURenderer != null) {
                            mFURenderer.onDrawFrame(yBuffer, uBuffer, vBuffer, yStride, uStride, vStride, width, height, rotation);
                        }
                    }
                }
            }, this, mFURenderer);
            // Called after registration because it needs registerPreViewVideoFrameListener's
            // result.
            mFURenderer.onSurfaceCreated(isCreateEGLContext);
        }
    }


    /**
     * CallWorkService reports to the MatchCallProxy singleton, and this anonymous IMatchCallProxy
     * receives everything the proxy forwards. Since every callback reads activity fields,
     * finishRoom unregisters both the service listener and the proxy.
     */
    private void initLiveSerivce() {
        // Marks the shared call session as containing another mode besides plain calls.
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);
        CallWorkService.getInstance().setIMatchCallListener(MatchCallProxy.getInstance());
        MatchCallProxy.getInstance().setIMatchCallProxy(new IMatchCallProxy() {

            @Override
            public void onSigalConnectedFailed() {
                // Reconnects signaling with the same host flag and channel each time a connection
                // fails; this callback sets no retry limit.
                AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalConnectedFailed");
                CallWorkService.getInstance().reConnectLiveSigalChannel(mMatchClient.isMaster(), mMatchClient.getChannelName());
            }

            @Override
            public void onSigalConnected() {
                // The first successful connection refreshes the screen module's RTM state and, if
                // vip info is already known, broadcasts it 300 ms later. Later reconnects skip all
                // of that, but reInitJoinType runs on every connect.
                if (!firstConnect) {
                    AsyncBaseLogs.makeLog(getClass(), "callLib - onCallConnected");
                    firstConnect = true;
                    if (mMatchScreenModule != null) {
                        mMatchScreenModule.refreshRtmState(true);
                    }
                    if (mMatchClient != null && mMatchClient.getVipInfo() != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MatchSigalManager.onMessageToRefreshUserVip(mMatchClient.getVipInfo(), mMatchClient);
                            }
                        }, 300);
                    }
                }
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }

            @Override
            public void onFetchChannelDataFailed() {
                // Retries connectMatchRoom after a channel-data failure unless finishRoom has
                // begun, so a closing room does not reconnect.
                if (!isFinishRoom) {
                    if (mMatchClient != null) {
                        mMatchClient.connectMatchRoom();
                    }
                }
            }

            @Override
            public void onFirstStartServiceError() {
                AsyncBaseLogs.makeLog(getClass(), "相亲服务连接失败");
            }

            @Override
            public void onRtmReconnect() {
                // After the messaging link reconnects, the apply and join counts are fetched
                // again.
                if (mMatchClient != null && mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                }
            }

            @Override
            public void onMediaConnected() {
                AsyncBaseLogs.makeLog(getClass(), "callLib - onMediaConnected");
                //连接视频
                if (mMatchClient.isMaster()) {
                    initVideoConfig();
                }
                if (!mMatchClient.isMaster() && !mMatchClient.isMaster()) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if (mMatchClient != null && mMatchClient.getChannelName() != null) {
                            MatchSigalManager.manRobMsg(mMatchRoleManager.getMatchUserId(), mMatchClient.getVipInfo());
                        }
                    } else {
                        if (mMatchClient != null && mMatchClient.getChannelName() != null) {
                            MatchSigalManager.girlRobMsg(mMatchRoleManager.getMatchUserId());
                        }
                    }
                    // This runnable lives on mExclusiveHandler, which finishRoom clears, so
                    // leaving earlier cancels it.
                    mExclusiveHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mMatchClient != null && !mMatchClient.getSeesionWheat()) {
                                ToastUtil.showToast("上麦失败，请稍后再试！", Gravity.CENTER);
                                exitExclusiveRoom();
                            }
                        }
                    }, 10000);
                }
                // The same recording volume value is applied in isNormal.
                mMatchClient.adjustRecordingSignalVolume(200);
            }

            @Override
            public void onMediaReConnected() {
            }

            @Override
            public void onSigalChannelUserList(List<String> userList) {
                // Gives the wheat manager the channel's current user list before join and leave
                // events change it.
                mMatchWheatManager.initUserList(userList);
                AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalChannelUserList");
            }

            @Override
            public void onUserJoin(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子加入", "userId:" + userId);
                if (mMatchClient != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), userId, "0", "", mMatchClient.isMaster());
                }
                mMatchRoomPresenter.fetchJoinUserName(userId);
                mMatchWheatManager.joinAddUserProfile(userId);
            }

            @Override
            public void onUserLeft(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子离开", "userId:" + userId);
                if (mMatchClient != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), userId, "1", "", mMatchClient.isMaster());
                }
                mMatchWheatManager.leftDeleteUserProfile(userId);
            }

            @Override
            public void onRemoteUserJoined(String userId, int mediaId) {
                //有人上麦
                AsyncBaseLogs.makeLog(getClass(), "有人上麦", "userId:" + userId);
                if (userId.equals(mMatchRoleManager.getMatchUserId())) {
                    refreshRomoteUserData(userId, mediaId);
                } else {
                    boolean isRefreshData = false;
                    if (userId.contains("user_")) {
                        if (!mMatchRoleManager.isHasFirstOnWheatUserId()) {
                            isRefreshData = true;
                            mMatchRoleManager.setFirstOnWheatUserId(userId);
                        }
                    } else {
                        if (!mMatchRoleManager.isHasFirstOnWheatGirlId()) {
                            isRefreshData = true;
                            mMatchRoleManager.setFirstOnWheatGirlId(userId);
                        }
                    }
                    if (isRefreshData) {
                        refreshRomoteUserData(userId, mediaId);
                    }
                }

            }

            @Override
            public void onRanderRomoteUserVideo(String agoraUserId, int mediaId) {
                //加载远程视频
                refreshRomoteUserData(agoraUserId, mediaId);
                AsyncBaseLogs.makeLog(getClass(), "加载远程视频", "agoraUserId:" + agoraUserId + " videoId:" + mediaId);
                SurfaceView adapterVideoView = mMatchClient.createRemoteRendererView(MatchExclusiveActivity.this, mediaId);
                if (adapterVideoView != null) {
                    if (agoraUserId.equals(mMatchRoleManager.getMatchUserId())) {
                        //红娘
                        if (matchAdapterView != null) {
                            mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
                        }
                        matchAdapterView = adapterVideoView;
                        mMatchVideosModule.getMatchVideoView().addView(matchAdapterView);
                        AsyncBaseLogs.makeLog(getClass(), "红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                    } else {
                        if (agoraUserId.contains("user_") && mMatchRoleManager.getWheatUserId().length() == 0) {
                            return;
                        }
                        if (agoraUserId.contains("girl_") && mMatchRoleManager.getWheatGirlId().length() == 0) {
                            return;
                        }
                        if (agoraUserId.contains("user_")) {
                            removeUserVideoAdapterView();
                            manAdapterView = adapterVideoView;
                            mMatchVideosModule.getManVideoView().addView(adapterVideoView);
                            // Only the host asks the video module to check the new male guest's
                            // pair card, using the numeric id from transfromUserId.
                            if (mMatchClient.isMaster()) {
                                //查询牌
                                mMatchVideosModule.requestCheckPairCard(CallIdUtils.transfromUserId(mediaId), mMatchClient.getRoomId());
                            }
                            AsyncBaseLogs.makeLog(getClass(), "用户上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                        } else {
                            removegirlAdapterView();
                            girlAdapterView = adapterVideoView;
                            mMatchVideosModule.getGirlVideoView().addView(girlAdapterView);
                            AsyncBaseLogs.makeLog(getClass(), "女嘉宾上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                            // When a female guest's video arrives while a male guest is seated,
                            // she is sent the current elapsed time. Her type 44 handler starts her
                            // own timer from that value, so both clocks match.
                            if (mMatchRoleManager.isHasWheatUser()) {
                                MatchSigalManager.exclusiveTime(agoraUserId, mMatchVideosModule.getExclusiveTime());
                            }
                        }

                    }
                    // Whenever a remote stream is attached, the host refreshes the counts.
                    if (mMatchClient.isMaster()) {
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                    }
                }
            }

            @Override
            public void onFirstShowRomoteUserVideo(String agoraUserId, int mediaId) {
                // Matches the first frame's media id against the id derived from the host's user
                // id; only the host's stream gets the special render mode.
                if (mediaId == CallIdUtils.transfromVideoId(mMatchRoleManager.getMatchUserId())) {
                    mMatchClient.setMatchRemoteRenderMode(mMatchRoleManager.getMatchUserId());
                }
            }

            @Override
            public void onRemoteUserLeft(String userId) {
                //有人下麦
                AsyncBaseLogs.makeLog(getClass(), "麦位上-下麦", "userId:" + userId);
                if (mMatchClient.isMaster()) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                }
                if (mMatchRoleManager.getWheatGirlId().length() > 0 && userId.equals(mMatchRoleManager.getWheatGirlId())) {
                    //妹子下麦
                    LogUtils.i("用户上-下麦 妹子下麦" + userId);
                    removegirlAdapterView();
                    mMatchVideosModule.showGirlScreenType(false);
                    // Index 1 clears the female seat data; the male branch uses 0, the same
                    // indexing as setWheatInfo.
                    mMatchRoleManager.clearWheatData(1);
                    if(mMatchClient.isMaster()){
                        if(isTikout){
                            ToastUtil.showToast("已将"+mMatchRoleManager.getWheatGirlName()+"下麦");
                        }
                        isTikout = false;
                        mMatchWheatManager.clearGirlOnWheat();
                        AsyncBaseLogs.makeLog(getClass(), "妹子已下麦");
                    }
                } else if (mMatchRoleManager.getWheatUserId().length() > 0 && userId.equals(mMatchRoleManager.getWheatUserId())) {
                    //用户下麦
                    LogUtils.i("用户上-下麦 用户下麦" + userId);
                    removeUserVideoAdapterView();
                    mMatchVideosModule.showUserScreenType(false);
                    mMatchRoleManager.clearWheatData(0);
                    if(mMatchClient.isMaster()){
                        if(isTikout){
                            ToastUtil.showToast("已将"+mMatchRoleManager.getWheatUserName()+"下麦");
                        }
                        isTikout = false;
                        mMatchWheatManager.clearUserOnWheat();
                        AsyncBaseLogs.makeLog(getClass(), "用户已下麦");
                    }
                    // Only the male guest leaving ends the paid session display and timer; a
                    // female guest leaving leaves them running.
                    mMatchVideosModule.hiddenExclusiveTime();
                    stopMatchTimer();
                } else if (mMatchRoleManager.getMatchUserId().equals(userId) && !mMatchClient.isMaster()) {
                    //红娘离开房间结束相亲房
                    if(matchAdapterView!=null){
                        mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
                    }
                    mMatchVideosModule.showMatchScreenType(false);
                    AsyncBaseLogs.makeLog(getClass(), "红娘离开");
                    ToastUtil.showToast("红娘离开房间，相亲已结束");
                    closeRoom();
                }
            }

            @Override
            public void onMediaLoss() {
                // A seated guest whose media drops switches to audience and steps down with a card
                // refresh. onWeatToMe sets the on-wheat flag this checks, and exit paths clear it
                // before stepping down, so this branch does not run during a normal exit.
                if(!mMatchClient.isMaster()
                        && mMatchClient.isOnWheatCaton()){
                    //媒体异常,自动下麦
                    AsyncBaseLogs.makeLog(getClass(), "媒体异常,自动下麦");
                    mMatchClient.setClientRole(2);
                    onDownWheatToMe(true);
                }
            }

            @Override
            public void onError(CallEnums.CallErrorCode errorCode, int error) {
                // The pair ENGINE_ERROR with code 4 is handled as a camera start failure and ends
                // the session.
                if (errorCode == CallEnums.CallErrorCode.ENGINE_ERROR && error == 4) {
                    AsyncBaseLogs.makeLog(getClass(), "摄像头启动失败");
                    ToastUtil.showToast("摄像头启动失败");
                    exitExclusiveRoom();
                }
            }

            @Override
            public void onMessageChannelReceive(String userId, String msg) {
                // The JSON body is parsed with Gson into CallMsgCmdBean. If parsing throws, the
                // raw message is uploaded as a "log_match" log and videoMsgBean stays null, so
                // nothing below runs. Types not listed in the switch are ignored.
                CallMsgCmdBean videoMsgBean = null;
                try {
                    videoMsgBean = new Gson().fromJson(msg, CallMsgCmdBean.class);
                } catch (Exception e) {
                    String log_msg = AppLogUtils.getMatchLogMsg(userId, msg);
                    mMatchRoomPresenter.uploadLog(UserStorage.getInstance().getRongYunUserId(), "log_match", log_msg);
                }
                if (videoMsgBean != null) {
                    switch (videoMsgBean.getType()) {
                        case 2:
                            //公聊
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 5:
                            //上麦邀请
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mMatchRoleManager.getWheatUserId().length() > 0
                                    || (UserStorage.getInstance().getUserType() == UserType.MARK_USER && mMatchRoleManager.getWheatGirlId().length() > 0)) {
                                //当麦上有人时，不再处理
                            } else {
                                String userServiceIds = videoMsgBean.getExtra();
                                if (StringUtils.isNotEmpty(userServiceIds)) {
                                    ArrayList userList = StringUtils.stringToArrayList(userServiceIds, ",");
                                    boolean flag = userList.contains(String.valueOf(UserStorage.getInstance().getUid()));
                                    if (flag) {
                                        AsyncBaseLogs.makeLog(getClass(), "收到主播上麦邀请-弹窗");
                                        if(videoMsgBean.getOnFree()!=null && videoMsgBean.getOnFree().equals("2")){
                                            //免费上麦
                                            mMatchClient.setOnWheatfree(true);
                                        }else{
                                            mMatchClient.setOnWheatfree(false);
                                        }
                                        reciveMatchWheatMsg();
                                    }
                                }
                            }
                            break;
                        case 6:
                            //主播下麦消息
                            if (videoMsgBean.getVersionCode() < 148) {
                                mMatchClient.setClientRole(2);
                                AsyncBaseLogs.makeLog(getClass(), "收到主播下麦消息");
                            }
                            break;
                        case 7://礼物消息
                            // Gift messages carry a GiftSendBean in the extra. Everyone gets the
                            // small animation, a chat line and the big animation. The sticker
                            // plays only if a renderer exists and this client receives the gift as
                            // the host or as the seated female guest.
                            GiftSendBean sendBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            mMatchGiftModule.loadSmallGiftAnimation(sendBean, true);
                            //公聊消息显示礼物
                            mMatchScreenModule.addChannelMsg(videoMsgBean);

                            mMatchGiftModule.startBigGiftAnimation(sendBean);
                            if ((mMatchClient.isMaster() && sendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) ||
                                    ((mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId()))
                                            && sendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))) {
                                if (mFURenderer != null) {
                                    mMatchGiftModule.startStickerAnimation(sendBean, mFURenderer);
                                }
                            }
                            AsyncBaseLogs.makeLog(getClass(), "收到礼物消息:接收人:" + sendBean.getReceiverUid() + " 发送人:" + sendBean.getSendUid() + " 礼物：" + sendBean.getGiftName());
                            break;
                        case 8:
                            // Old-style kick for senders below version 148. The user leaves first,
                            // then sees a toast chosen by block_type: 1, 2 and 3 are the timed
                            // bans the host can choose in showKitOutManager; any other value gets
                            // the generic message.
                            if (videoMsgBean.getVersionCode() < 148) {
                                AsyncBaseLogs.makeLog(getClass(), "收到踢出消息");
                                exitExclusiveRoom();
                                if (videoMsgBean.getBlock_type() == 1) {
                                    ToastUtil.showLongToast("被红娘踢出1小时");
                                } else if (videoMsgBean.getBlock_type() == 2) {
                                    ToastUtil.showLongToast("被红娘踢出1天");
                                } else if (videoMsgBean.getBlock_type() == 3) {
                                    ToastUtil.showLongToast("被红娘踢出7天");
                                } else {
                                    ToastUtil.showLongToast("被红娘踢出");
                                }
                            }
                            break;
                        case 9:
                            // Another client asked for a count refresh.
                            mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                            break;
                        case 10:
                            //男嘉宾抢麦
                            mMatchWheatManager.receivedManRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName(), videoMsgBean.getUserHead(),mMatchClient, videoMsgBean.getVipBean());
                            break;
                        case 11:
                            //团播信令,允许上麦
                            if (UserStorage.getInstance().getRongYunUserId().equals(videoMsgBean.getTargetId())) {
                                AsyncBaseLogs.makeLog(getClass(), "收到允许上麦消息");
                                if (mMatchWheatDialog != null && mMatchWheatDialog.isShowing()) {
                                    mMatchWheatDialog.dismiss();
                                }
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    boolean isFree = mMatchClient.isOnWheatfree();
                                    boolean isCard = mMatchClient.isOnWheatCard();
                                    onWeatToMe(false);
                                    mMatchClient.setClientRole(1);
                                    mMatchVideosModule.showExclusiveTime(mMatchClient.isMaster());
                                    exclusiveTimer.startExclusiveTimer(0);
                                } else {
                                    onWeatToMe(false);
                                    mMatchClient.setClientRole(1);
                                }
                                CallMsgCmdBean onWheatMsg = MatchSigalManager.onUserWheatMsg(mMatchClient.getChannelName(), videoMsgBean.getVipBean());
                                mMatchScreenModule.addChannelMsg(onWheatMsg);
                            } else {
                                refreshRomoteUserData(videoMsgBean.getTargetId(),CallIdUtils.transfromVideoId(videoMsgBean.getTargetId()));
                            }
                            break;
                        case 12:
                            AsyncBaseLogs.makeLog(getClass(), "收到拒绝上麦消息");
                            // A rejection means the seat is taken, so the user leaves the room.
                            ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入",Gravity.CENTER);
                            exitExclusiveRoom();
                            break;
                        case 13:
                            //团播信令，女嘉宾抢麦
                            mMatchWheatManager.receivedGirlRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName(), videoMsgBean.getUserHead(),mMatchClient);
                            break;
                        case 14:
                            // Guardian rankings that another client pushed through
                            // pushMatchGuardianData (type 14) or pushGirlGuardianData (type 15)
                            // are applied to the host or girl panel.
                            MatchSortListBean listBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                            mMatchVideosModule.updateMatchGuardianForData(listBean);
                            break;
                        case 15:
                            MatchSortListBean girlLisbean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                            mMatchVideosModule.updateGirlGuardianForData(girlLisbean);
                            break;
                        case 16://点赞
                            // Like messages reuse GiftSendBean and show only the small animation
                            // and a chat line, with no big or sticker animation.
                            GiftSendBean likeBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            mMatchGiftModule.loadSmallGiftAnimation(likeBean, true);
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            AsyncBaseLogs.makeLog(getClass(), "收到点赞消息 sendId:" + likeBean.getSendUid() + " receiveId:" + likeBean.getReceiverUid());
                            break;
                        case 17://主播禁言，用户不可发消息
                            // The ban flag stops onSendChannelChatMsg from sending to the channel;
                            // the message is still shown locally.
                            mMatchClient.setBand(true);
                            AsyncBaseLogs.makeLog(getClass(), "收到禁言消息");
                            break;
                        case 18://主播解除禁言用户可发消息
                            mMatchClient.setBand(false);
                            AsyncBaseLogs.makeLog(getClass(), "收到解除禁言消息");
                            break;
                        case 19:
                            // Refreshes one sender's guard badge (type 19) or vip badge (type 20)
                            // in the chat list.
                            MatchGuardBean matchGuardBean = new Gson().fromJson(videoMsgBean.getExtra(),MatchGuardBean.class);
                            mMatchScreenModule.refreshChatApdater(videoMsgBean.getUserId(), matchGuardBean);
                            break;
                        case 20:
                            VipStatusBean.Data vipBean = videoMsgBean.getVipBean();
                            mMatchScreenModule.refreshChatVipApdater(videoMsgBean.getUserId(), vipBean);
                            break;
                        case 23:
                            // New-style down message for version 148 and up. If this user is the
                            // target, the session is over and they leave; otherwise the target is
                            // removed through onRemoteUserLeft exactly as if their stream had
                            // dropped.
                            if (videoMsgBean.getVersionCode() >= 148) {
                                if (videoMsgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    //主播下麦消息
                                    ToastUtil.showToast("本次专属相亲已结束");
                                    exitExclusiveRoom();
                                } else {
                                    onRemoteUserLeft(videoMsgBean.getTargetId());
                                }
                                AsyncBaseLogs.makeLog(getClass(), videoMsgBean.getTargetId() + "收到主播下麦消息");
                            }
                            break;
                        case 24:
                            // New-style kick for version 148 and up: the target leaves with the
                            // block_type toast, and every other client clears that target's seat
                            // through onRemoteUserLeft.
                            if (videoMsgBean.getVersionCode() >= 148) {
                                AsyncBaseLogs.makeLog(getClass(), videoMsgBean.getTargetId() + "收到主播踢人消息");
                                if (videoMsgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                                    exitExclusiveRoom();
                                    if (videoMsgBean.getBlock_type() == 1) {
                                        ToastUtil.showLongToast("被红娘踢出1小时");
                                    } else if (videoMsgBean.getBlock_type() == 2) {
                                        ToastUtil.showLongToast("被红娘踢出1天");
                                    } else if (videoMsgBean.getBlock_type() == 3) {
                                        ToastUtil.showLongToast("被红娘踢出7天");
                                    } else {
                                        ToastUtil.showLongToast("被红娘踢出");
                                    }
                                }else {
                                    onRemoteUserLeft(videoMsgBean.getTargetId());
                                }
                            }
                            break;
                        case 25:
                            //男嘉宾再次抢麦
                            if (mMatchClient.isMaster()){
                                mMatchWheatManager.receivedReManRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName(), videoMsgBean.getUserHead(),mMatchClient);
                            }
                            break;
                        case 26:
                            if (mMatchClient.isMaster()){
                                //团播信令，女嘉宾再次抢麦
                                mMatchWheatManager.receivedReGirlRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName(), videoMsgBean.getUserHead(),mMatchClient);
                            }
                            break;
                        case 27:
                            //团播信令,再次允许上麦
                            if (UserStorage.getInstance().getRongYunUserId().equals(videoMsgBean.getTargetId())) {
                                AsyncBaseLogs.makeLog(getClass(), "收到再次允许上麦消息");
                                if (mMatchWheatDialog != null && mMatchWheatDialog.isShowing()) {
                                    mMatchWheatDialog.dismiss();
                                }
                                onWeatToMe(true);
                                mMatchClient.setClientRole(1);
                                CallMsgCmdBean onWheatMsg = MatchSigalManager.onUserWheatMsg(mMatchClient.getChannelName(), videoMsgBean.getVipBean());
                                mMatchScreenModule.addChannelMsg(onWheatMsg);
                            } else {
                                refreshRomoteUserData(videoMsgBean.getTargetId(),CallIdUtils.transfromVideoId(videoMsgBean.getTargetId()));
                            }
                            break;
                        case 28:
                            AsyncBaseLogs.makeLog(getClass(), "收到再次拒绝上麦消息");
                            ToastUtil.showLongToast("您已经被主播下麦");
                            break;
                        case 29:
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 33:
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 34:
                            // Each cross-apply message increments the input module's counter while
                            // the cross dialog is closed; if the dialog is open it refreshes and
                            // the counter is cleared.
                            LogUtils.i("get message --->VIDEO_MSG_CROSS_APPLY");
                            if (MatchDialogManager.getInstance().isMatchCrossDialogShow()) {
                                MatchDialogManager.getInstance().refreshMatchCrossDialog();
                                mMatchInputModule.clearCrossNum();
                            } else {
                                mMatchInputModule.addCrossNum();
                            }
                            break;
                        case 42:
                            // A reply message is shown only to the user it replies to.
                            if(!TextUtils.isEmpty(videoMsgBean.getReplyUserId()) && videoMsgBean.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                                mMatchScreenModule.addChannelMsg(videoMsgBean);
                            }
                            break;
                        case 43:
                            MatchChangeSexInfo changeSexInfo = new Gson().fromJson(videoMsgBean.getExtra(), MatchChangeSexInfo.class);
                            // A change-sex prompt shows only when both the room id and the channel
                            // name in the message match this room.
                            if(changeSexInfo.getRoom_id().equals(mMatchClient.getRoomId()) && changeSexInfo.getChannel_name().equals(mMatchClient.getChannelName())){
                                MatchDialogManager.getInstance().showMatchChangeSexDialog(MatchExclusiveActivity.this, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                                    @Override
                                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                                        dialog.dismiss();
                                        showCommitChangeSexDialog();
                                    }
                                });
                            }
                            break;
                        case 44://专属相亲计时
                            // A female guest who holds the seat receives the male side's elapsed
                            // time and starts her own timer from it (cast to int). A value of 0 or
                            // less, or a null bean, starts nothing.
                            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                                if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    MatchExclusiveTimeMsgBean timeMsgBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchExclusiveTimeMsgBean.class);
                                    if (timeMsgBean != null && timeMsgBean.getTime() > 0) {
                                        mMatchVideosModule.showExclusiveTime(mMatchClient.isMaster());
                                        exclusiveTimer.startExclusiveTimer((int) timeMsgBean.getTime());
                                    }
                                }
                            }
                            break;
                    }
                }
            }

            @Override
            public void onClientRoleChanged(int oldRole, int newRole) {
                // Role 1 means being on a seat; the code's comments mark role 2 as audience. For a
                // guest, moving into role 1 takes the seat and moving out of it steps down without
                // a card refresh. For the host, moving into role 1 only starts the local preview.
                Log.e("onClientRoleChanged", "" + oldRole + "_" + newRole);
                if (!mMatchClient.isMaster()) {
                    if (oldRole != 1 && newRole == 1) {
                        //上麦
                        onWeatToMe(false);
                    } else if (oldRole == 1 && newRole != 1) {
                        //下麦
                        onDownWheatToMe(false);
                    }
                }else{
                    if (oldRole != 1 && newRole == 1){
                        initVideoConfig();
                    }
                }
            }
        });
    }


    /**
     * Runs from isNormal once the room is confirmed, so the gift manager and, for the host, the
     * service manager exist only for rooms that passed the check. onDestroy stops and unhooks the
     * service manager.
     */
    private void initManger(){

        matchGiftManager = new MatchExclusiveGiftManager(this,mMatchClient.getRoomId(),mMatchClient.isMaster());

        if(mMatchClient.isMaster()){
            mMatchServiceManager = new MatchServiceManager();
            mMatchServiceManager.setScreenLisenter(this);
        }
    }

    private void initMouduleLisenter(){

        setNabarModuleLisenter();//相亲中导航栏模块
        setVideoModuleLisentner();//视频流模块
        setMatchPairEmptyModuleLisenter();//配对空态模块
        setMatchPairCardModuleLisenter();//配对卡片模块
        setInputModuleLisenter();//底部输入模块
        setScreenModuleLisenter();//录屏模块事件
        setShareSuccessLisenter();//分享成功录屏事件
        setGiftMoudleLisenter();//礼物模块事件
        setBannerLisenter();//横幅事件

        setMatchOrderLisenter();//配对排麦事件
        setMatchTimeTaskLisenter();//定时任务事件
        setMatchTurnTableListener();//转盘抽奖事件
        setMatchChatListener();//匹配是否真聊天的事件
        setExclusiveManagerListener();//扣费管理事件
    }

    /**
     * The timer reports ticks and cost points back to this activity through the listener
     * interface; finishRoom detaches the listener.
     */
    private void initMatchTimer(){
        exclusiveTimer = new MatchExclusiveTimer();
        exclusiveTimer.setMatchExclusiveTimerLisenter(this);
    }

    private void stopMatchTimer(){
        // Safe to call before initMatchTimer or more than once.
        if(exclusiveTimer!=null){
            exclusiveTimer.stopExclusiveTimer();
        }
    }

    private void setExclusiveManagerListener() {
        if(mMatchExclusiveManager!=null){
            // The charging manager can end the session for lack of balance or a failed charge
            // request; both paths go through exitExclusiveRoom. It can also ask for a balance
            // refresh, or warn that less than one paid period is left.
            mMatchExclusiveManager.setCallDeductionManagerLisenter(new MatchExclusiveManager.CallDeductionManagerLisenter() {
                @Override
                public void deductionHangupByNoBalance() {
                    ToastUtil.showToast("余额不足，相亲已结束");
                    exitExclusiveRoom();
                }

                @Override
                public void deductionUpdateBalance() {
                    if(mMatchVideosModule!=null){
                        mMatchVideosModule.updateExclusiveBalance();
                    }
                }

                @Override
                public void deductionTwoMinutesToRecharge() {
                    //赶紧充值啊
                    AppCommon.showNotPayExclusiveDialog(mContext, "你的金币不足", "剩余相亲时间不足1分钟", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                        @Override
                        public void click(CustomMainDialog dialog, int which) {
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                            // Only button index 1 opens recharge; any other choice just closes the
                            // dialog.
                            switch (which){
                                case 1:
                                    MobclickAgent.onEvent(mContext,"recharge_gift_click");
                                    gotoRecharge();//快速充值
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

                @Override
                public void deductionHangupByWebFailed() {
                    //关闭页面
                    ToastUtil.showToast("扣费失败，已结束相亲");
                    exitExclusiveRoom();
                }
            });
        }
    }

    @Override
    public void onExclusiveMatchTime(long time) {
        //更新独家私密房时间
        if(mMatchVideosModule!=null){
            mMatchVideosModule.updateExclusiveTime(time);
        }
    }

    @Override
    public void callUserFirstCost(long time) {
        // First charge point: the elapsed time, room id and current female seat id go to the
        // charging manager; the seat id is "" when no female guest is seated.
        mMatchExclusiveManager.callUserFirstCost(time,mMatchClient.getRoomId(),mMatchRoleManager.getWheatGirlId());
    }

    @Override
    public void callUserMoreCost(long time) {
        // Later charge points use the same arguments as the first.
        mMatchExclusiveManager.callUserMoreCost(time,mMatchClient.getRoomId(),mMatchRoleManager.getWheatGirlId());
    }

    /**
     * 导航栏操作按钮
     */
    private void setNabarModuleLisenter() {
        // Back asks for confirmation through showPairOutDialog. Join-group fetches the member list
        // only when group info exists; the result comes back through refreshGroupMembersList.
        mMatchNabarModule.setMatchNaberModule(new IMatchNaberModule() {
            @Override
            public void onNabarBack() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"match_finish_click");
                //挂断
                if(mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                showPairOutDialog(true);
            }

            @Override
            public void onNaberAddGroup() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"match_group_join_click");
                //立即加入群组
                if(mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if(mMatchClient.getGroupInfo()!=null){
                    mMatchRoomPresenter.getGroupMembersList(mMatchClient.getGroupInfo().getId()+"");
                }
            }


        });
    }

    private void setVideoModuleLisentner(){
        // Tapping a video window opens a gift panel for that seat, and tapping a name opens a
        // profile card. For the host, the guest actions are skipped while that seat is empty; for
        // other users they open regardless.
        mMatchVideosModule.setMatchVideosModule(new IMatchVideosModule() {
            @Override
            public void onMasterVideoClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"match_video_master_click");
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                AsyncBaseLogs.makeLog(getClass(),"点击红娘视频窗口");
                if (matchGiftManager!=null){
                    matchGiftManager.sendGiftToMatch(mMatchRoleManager);
                }
            }

            @Override
            public void onOtherMatchVideoClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"match_video_master_click");
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                AsyncBaseLogs.makeLog(getClass(),"点击副红娘视频窗口");
            }

            @Override
            public void onWheatManVideoClick() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchClient.isMaster()){
                    if (mMatchRoleManager.getWheatUserId().length()>0){
                        if (matchGiftManager!=null){
                            matchGiftManager.sendGiftToManWheat(mMatchRoleManager);
                        }
                        AsyncBaseLogs.makeLog(getClass(),"红娘点击男生视频窗口"+mMatchRoleManager.getWheatUserId());
                    }
                }else{
                    AsyncBaseLogs.makeLog(getClass(),"用户点击男生视频窗口"+mMatchRoleManager.getWheatUserId());
                    if (matchGiftManager!=null){
                        matchGiftManager.sendGiftToManWheat(mMatchRoleManager);
                    }
                }
            }

            @Override
            public void onWheatGirlVideoClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_video_girl_click");
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchClient.isMaster()){
                    if (mMatchRoleManager.getWheatGirlId().length()>0){
                        if (matchGiftManager!=null){
                            matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                        }
                        AsyncBaseLogs.makeLog(getClass(),"红娘点击女生视频窗口"+mMatchRoleManager.getWheatGirlId());
                    }
                }else{
                    if (matchGiftManager!=null){
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(),"用户点击女生视频窗口"+mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void onMasterGirlGiftClick() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatGirlId().length()>0){
                    if (matchGiftManager!=null){
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出给女生送礼物");
                }
            }

            @Override
            public void onShowMatchCardInfo() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // The host card needs a non-empty host id; only the male seat card passes the vip
                // flag, the other cards pass false.
                if (mMatchRoleManager.getMatchUserId()!=null&&mMatchRoleManager.getMatchUserId().length()>0){
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频红娘资料卡");
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getMatchUserId(),mMatchRoleManager.getMatchName(),mMatchRoleManager.getMatchHeadUrl(),false,false);
                }
            }

            @Override
            public void onShowOtherMatchCardInfo() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getMatchOtherId()!=null&&mMatchRoleManager.getMatchOtherId().length()>0){
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出视频副红娘资料卡");
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager, mMatchRoleManager.getMatchOtherId(),mMatchRoleManager.getMatchOtherName(),mMatchRoleManager.getMatchOtherHead(),true,false);
                }
            }

            @Override
            public void onShowManWheatCardInfo() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatUserId().length()>0){
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getWheatUserId(),mMatchRoleManager.getWheatUserName(),mMatchRoleManager.getWheatUserHead(),false,mMatchRoleManager.isWheatUserVip());
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频男生资料卡"+mMatchRoleManager.getWheatUserId());
                }
            }

            @Override
            public void onShowGirlWheatCardInfo() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatGirlId().length()>0){
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getWheatGirlId(),mMatchRoleManager.getWheatGirlName(),mMatchRoleManager.getWheatGirlHead(),false,false);
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频女生资料卡"+mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void showUserListView() {

            }

            @Override
            public void showGirlListView() {

            }

            @Override
            public void pushMatchGuardianData(MatchSortListBean sortListBean) {
                // Guardian data pushed here reaches the other clients as type 14 (host) or type 15
                // (female guest) messages.
                MatchSigalManager.pushMatchGuardianData(mMatchClient.getChannelName(),sortListBean);
            }

            @Override
            public void pushGirlGuardianData(MatchSortListBean sortListBean) {
                MatchSigalManager.pushGirlGuardianData(mMatchClient.getChannelName(),sortListBean);
            }

            @Override
            public void onShowMatchGuardianView(List<MatchSortBean> sortBeanList) {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                String matchName = "";
                if (mMatchRoleManager.getMatchName()!=null){
                    matchName = mMatchRoleManager.getMatchName();
                }
                MatchDialogManager.getInstance().showMatchGuardDialog(MatchExclusiveActivity.this,matchName,sortBeanList);
            }

            @Override
            public void onShowGirlGuardianView(List<MatchSortBean> sortBeanList) {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                String girlName = "";
                if (mMatchRoleManager.getWheatGirlName()!=null){
                    girlName = mMatchRoleManager.getWheatGirlName();
                }
                MatchDialogManager.getInstance().showMatchGuardDialog(MatchExclusiveActivity.this,girlName,sortBeanList);
            }

            @Override
            public void wheatUserOrGirlInfo(String userName, String userHead, String agoraUserId, boolean isOtherMaster) {
                AsyncBaseLogs.makeLog(getClass(),"刷新用户信息："+agoraUserId+"---"+userName);
                // An id containing "girl_" stores name and head at index 1 (female seat); any
                // other id uses index 0.
                if (agoraUserId.contains("girl_")){
                    mMatchRoleManager.setWheatInfo(userName,userHead,1);
                }else{
                    mMatchRoleManager.setWheatInfo(userName,userHead,0);
                }
            }

            @Override
            public void onApplyWheat() {
                 // Before the first signal connection only a toast is shown. A normal user applies
                 // for seat 0 with a loading dialog; any other user type applies for seat 1
                 // without one, and the last argument is true instead of false.
                 if (firstConnect) {
                     MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_screen_apply_click");
                    if (mMatchTimeTaskModule != null) {
                        mMatchTimeTaskModule.setOperation(true);
                    }
                    if (mMatchClient != null) {
                        AsyncBaseLogs.makeLog(getClass(), "点击申请上麦");
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showDialogLoading("申请中...");
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                        } else {
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), true);
                        }
                    }
                }else{
                     ToastUtil.showToast("正在连接直播服务...");
                }
            }

            @Override
            public void onMasterLike() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                onLikeById(mMatchRoleManager.getMatchUserId(),mMatchRoleManager.getMatchName(),mMatchRoleManager.getMatchHeadUrl());
            }

            @Override
            public void onGirlLike() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatGirlId().length()>0){
                    onLikeById(mMatchRoleManager.getWheatGirlId(),mMatchRoleManager.getWheatGirlName(),mMatchRoleManager.getWheatGirlHead());
                }
            }

            @Override
            public void onCrossTimerEnd() {

            }

            @Override
            public void onReportView() {
                // Opens the report page with the host's id as its target.
                RouterUtil.openActivityByRouter(MatchExclusiveActivity.this,"imhuhu://comment/index_activity?targetId="+mMatchRoleManager.getMatchUserId());
            }

            @Override
            public void onRecharge() {
                gotoRecharge();
            }
        });
    }

    private void setMatchPairEmptyModuleLisenter(){
        mMatchPairEmptyModule.setIMatchPairEmptyModule(new IMatchPairEmptyModule() {
            // Switches this activity to another room as a guest. The client is re-initialised with
            // the new channel, id and name. The host id becomes "girl_" plus the creator id, so
            // creator 88 gives "girl_88". Then the room info is fetched again, which leads back
            // into isNormal.
            @Override
            public void onEmptyProviderRefreshNewRoom(MatchRoomInfo info) {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"END_IN_MATCH_CLICK");
                mMatchClient.setMaster(false);
                mMatchClient.initMatch();
                mMatchClient.setChannelName(info.getExtInfo().getChannel_name());
                mMatchClient.setRoomId(String.valueOf(info.getId()));
                mMatchClient.setRoomName(info.getName());
                mMatchRoleManager.reset(info.getName(), info.getExtInfo().getChannel_name(), String.valueOf(info.getId()));
                mMatchRoleManager.setMatchUserId("girl_"+info.getCreateId());
                mMatchRoleManager.setMatchName(info.getExtInfo().getHostName());
                mMatchRoleManager.setMatchHeadUrl(info.getExtInfo().getHostHeadImg());
                mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
                mMatchLoadingModule.hidden();
                mMatchRoomPresenter.fetchRoomInfo(mMatchClient.getRoomId(),mMatchClient.isMaster());
            }

            @Override
            public void onEmptyProviderClickUserInfo(UserListDataBean listBean) {
                // A normal user opens the female profile page and any other type opens the male
                // one; the room then closes with a session reset.
                if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                    String path = "imhuhu://userInfo/girl_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchExclusiveActivity.this,path);
                }else{
                    String path = "imhuhu://userInfo/user_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchExclusiveActivity.this,path);
                }
                finishRoom(true,false,true);
            }

            @Override
            public void onEmptyProviderLeaveBack() {
                showPairOutDialog(true);
            }
        });

    }


    /**
     * 资料卡回调
     */
    private void setMatchPairCardModuleLisenter() {
        // Card actions route to gift, kick, down, ban, reply, lover and group handlers; the
        // invitation callbacks only show a toast while cross media is active.
        mMatchCardModule.setIMatchPairCardModule(new IMatchPairCardModule() {
            @Override
            public void onCardProviderZanToAudience(String targetId, String targetName, String targetHead, boolean isMaster) {

            }


            @Override
            public void onCardProviderSendGiftToAudience(String targetId, String targetName, String targetHead, boolean isMaster) {
                if (matchGiftManager != null) {
                    matchGiftManager.sendGiftToAudience(targetId, targetName, targetHead, isMaster, mMatchRoleManager);
                }
            }

            @Override
            public void onCardProviderInvitaionOnWheat(MatchDialogBean matchDialogBean) {
                if (mMatchClient.isChannelMedia()) {
                    ToastUtil.showToast("连麦时无法操作");
                }
            }

            @Override
            public void onCardProviderInvitaionOnFreeWheat(MatchDialogBean matchDialogBean) {
                if (mMatchClient.isChannelMedia()) {
                    ToastUtil.showToast("连麦时无法操作");
                }
            }

            @Override
            public void onCardProviderMakeKickout(MatchDialogBean matchDialogBean) {
                showKitOutManager(matchDialogBean);
            }

            @Override
            public void onCardProviderMakeDownWheat(MatchDialogBean matchDialogBean) {
                MatchDialogManager.getInstance().showMatchNomalDialog(MatchExclusiveActivity.this, "是否将其下麦", matchDialogBean,
                        new MatchNamalDialog.MatchNamalButtonClickLisener() {
                            @Override
                            public void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean) {
                                if (matchNamalDialog.isShowing()) {
                                    matchNamalDialog.dismiss();
                                }
                                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    ToastUtil.showToast("不能将自己下麦");
                                } else {
                                    boolean isSuccess = mMatchWheatManager.onDownWheat(matchDialogBean.getTargetId(), mMatchClient);
                                    if (isSuccess) {
                                        isTikout = true;
                                        MatchCallProxy.getInstance().onRemoteUserLeft(matchDialogBean.getTargetId());
                                    }
                                }
                            }
                        },
                        new MatchNamalDialog.MatchNamalButtonClickLisener() {
                            @Override
                            public void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean) {

                            }
                        });
            }

            @Override
            public void onCardProviderSetIsBand(boolean isBand, String targetId) {
                // Ban and unban are sent as signaling messages through the wheat manager; each
                // target's client applies them on type 17 and 18.
                if (isBand) {
                    mMatchWheatManager.onMessageToBand(targetId, mMatchClient);
                } else {
                    mMatchWheatManager.onMessageToCancelBand(targetId, mMatchClient);
                }
            }

            @Override
            public void onCardProviderClose() {
            }

            @Override
            public void onReUpdateMatchInfo(String userId, String userName, String userHead) {
                //只刷新红娘的信息
                if (mMatchRoleManager.getMatchUserId().equals(userId)) {
                    mMatchVideosModule.updateMatchInfo(userId, userName, userHead);
                }
            }

            @Override
            public void onChatUser(MatchDialogBean matchDialogBean) {
                // Replying to oneself is refused. Otherwise the turntable, gift panel and user
                // detail are closed so the input bar becomes reachable, and the target is set as
                // the reply user.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能@自己");
                } else {
                    if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
                        mMatchTurntableModule.hiddenView();
                    }
                    if (matchGiftManager != null && matchGiftManager.isShowing()) {
                        matchGiftManager.dismiss();
                    }
                    if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail()) {
                        mMatchCardModule.hiddenUserInfoDetail();
                    }
                    if (mMatchInputModule != null) {
                        mMatchInputModule.updateReplyUser(matchDialogBean);
                    }
                }
            }

            @Override
            public void onClickUserHead(MatchDialogBean matchDialogBean, boolean isMaster) {
                if (mMatchCardModule != null) {
                    mMatchCardModule.showUserInfoDetail(matchDialogBean, isMaster);
                }
            }

            @Override
            public void onClickJoinGroup(GroupInfoBean groupInfoBean) {
                addUserGroupToManager(groupInfoBean);
            }

            @Override
            public void onClickLovers(MatchDialogBean matchDialogBean) {
                if (mMatchLoversModule != null) {
                    mMatchLoversModule.showLoverView(matchDialogBean);
                }
            }

            @Override
            public void onClickChangeSex(MatchDialogBean matchDialogBean) {
                // The sex-change request is sent only when the wheat manager's user list contains
                // the target.
                if (mMatchWheatManager != null && !mMatchWheatManager.isHasUser(matchDialogBean.getTargetId())) {
                    ToastUtil.showToast("该用户不在房间内");
                } else {
                    MatchSigalManager.onChangeSexMsg(matchDialogBean.getTargetId(), mMatchClient.getRoomId(), mMatchClient.getChannelName());
                    ToastUtil.showToast("发送成功");
                }
            }
        });
    }

    /**
     * 输入框
     */
    private void setInputModuleLisenter() {
        mMatchInputModule.setMatchInputModule(new IMatchInputModule() {
            @Override
            public void onSendChannelChatMsg(CallMsgCmdBean mCallMsgCmdBean) {
                // The message is always added locally first. It goes to the channel only when it
                // is empty or free of sensitive words and the user is not banned; it is stamped
                // with the app version code, which receivers compare with 148.
                mMatchScreenModule.addChannelMsg(mCallMsgCmdBean);
                if (mCallMsgCmdBean.getMessage() == null || mCallMsgCmdBean.getMessage().length() <= 0 || !SensitiveWordsUtils.contains(mCallMsgCmdBean.getMessage())) {
                    if (!mMatchClient.isBand()) {
                        mCallMsgCmdBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                        mMatchClient.messageNomalSend(mCallMsgCmdBean, 0);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "发送了一条普通消息");
                }
            }

            @Override
            public void onMasterOrGirlGiftClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_gift_click");
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // With a female guest seated the gift panel targets her; otherwise it targets the
                // host.
                if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出给女生送礼物");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出给红娘送礼物");
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToMatch(mMatchRoleManager);
                    }
                }
            }

            @Override
            public void onShareClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_share_click");
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                mMatchShareModule.showShare();
            }

            @Override
            public void onChatClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_chat_click");
                if (mMatchChatModule != null) {
                    mMatchChatModule.showChatView(true);
                }
            }

            @Override
            public void onCrossClick() {

            }

            @Override
            public void onClickShowKeyBoard() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
            }

            @Override
            public void onClickBeautySet() {
                if (mFURenderer != null) {
                    // Beauty settings open only for the host or the seated female guest; everyone
                    // else is asked to take a seat first. Nothing happens while no renderer
                    // exists.
                    if (mMatchClient.isMaster() || mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        LiveBeautySetDialog beautySetDialog = new LiveBeautySetDialog.Builder(MatchExclusiveActivity.this)
                                .setBeautyControlListener(mFURenderer).create();
                        beautySetDialog.show();
                    } else {
                        ToastUtil.showToast("请先申请上麦");
                    }
                }
            }
        });
    }

    /**
     * 直播间屏幕
     */
    private void setScreenModuleLisenter() {
        // The chat-screen module offers the same apply flow as onApplyWheat and the same
        // tap-to-gift and like actions as the video windows.
        mMatchScreenModule.setMatchScrentModule(new IMatchScrentModule() {
            @Override
            public void onApplyWheatByScreen() {
                if (firstConnect) {
                    MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_bottom_apply_click");
                    if (mMatchTimeTaskModule != null) {
                        mMatchTimeTaskModule.setOperation(true);
                    }
                    if (mMatchClient != null) {
                        AsyncBaseLogs.makeLog(getClass(), "点击申请上麦");
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showDialogLoading("申请中...");
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                        } else {
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), true);
                        }
                    }
                } else {
                    ToastUtil.showToast("正在连接直播服务...");
                }
            }

            @Override
            public void onUserCardInfoClickByScreen(String roomId, String userName, String userHead, String roomLocalName, VipStatusBean.Data mVipStatusBean) {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                boolean isVip = false;
                if (roomId.contains("girl_")) {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时妹子资料卡");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时用户资料卡");
                    // Only non-"girl_" ids are checked for vip; a status of 0 counts as vip here.
                    if (mVipStatusBean != null && mVipStatusBean.getStatus() == 0) {
                        isVip = true;
                    }
                }
                mMatchCardModule.showPairCardDataInfo(mMatchClient, mMatchRoleManager, roomId, userName, userHead, false, isVip);
            }

            @Override
            public void onUserCardInfoLongClickByScreen(CallMsgCmdBean mCallMsgCmdBean) {
                // Long-pressing one's own message does nothing. Otherwise a reply bean is built
                // with sex 1 for "girl_" ids and 0 for others, tagged with MATCH_MODEL, and handed
                // to the input bar.
                if (mCallMsgCmdBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    return;
                }
                if (mMatchInputModule != null) {
                    MatchDialogBean matchDialogBean = new MatchDialogBean();
                    matchDialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
                    matchDialogBean.setChannelId(mMatchClient.getChannelName());
                    matchDialogBean.setPrice(mMatchClient.getPrice());
                    matchDialogBean.setTargetId(mCallMsgCmdBean.getUserId());
                    matchDialogBean.setRoomId(mMatchClient.getRoomId());
                    if (mCallMsgCmdBean.getUserId().contains("girl_")) {
                        matchDialogBean.setSex(1);
                    } else {
                        matchDialogBean.setSex(0);
                    }
                    matchDialogBean.setUserHeadUrl(mCallMsgCmdBean.getUserHead());
                    matchDialogBean.setUserName(mCallMsgCmdBean.getUserName());
                    mMatchInputModule.updateReplyUser(matchDialogBean);
                }
            }

            @Override
            public void onWheatGirlClickByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchClient.isMaster()) {
                    //红娘点击女生视频窗口，弹出给女生送礼物
                    if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                        if (matchGiftManager != null) {
                            matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                        }
                        AsyncBaseLogs.makeLog(getClass(), "红娘点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                    }
                } else {
                    //用户点击女生视频窗口，弹出给女生送礼物
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "用户点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void onMatchLikeByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                onLikeById(mMatchRoleManager.getMatchUserId(), mMatchRoleManager.getMatchName(), mMatchRoleManager.getMatchHeadUrl());
            }

            @Override
            public void onGirlLikeByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                    onLikeById(mMatchRoleManager.getWheatGirlId(), mMatchRoleManager.getWheatGirlName(), mMatchRoleManager.getWheatGirlHead());
                } else {
                    ToastUtil.showToast("暂无女嘉宾上麦");
                }
            }

            @Override
            public void onChangeSex() {
                RouterUtil.openActivityByRouter(MatchExclusiveActivity.this, "imhuhu://userInfo/phone_sex_change_activity");
            }
        });
    }


    private void setShareSuccessLisenter() {
        mMatchShareModule.setMatchShareModule(new IMatchShareModule() {
            @Override
            public void onUserShareSuccess() {
                // A successful share fetches the unused card count again; the answer comes back
                // through refreshUnUseCard.
                mMatchRoomPresenter.fetchUnUseCard();
            }
        });
    }

    private void setBannerLisenter() {
        mMatchBannerModule.setIMatchBannerModule(new IMatchBannerModule() {
            @Override
            public void onBannerClick(MatchBannerInfo bannerInfo) {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_banner_click");
                if (mMatchInputModule != null) {
                    mMatchInputModule.closeKeyboard();
                }
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Banner type 0 opens an in-app web page, using the normal-user url or the girl
                // url by user type. Other types open the turntable, fire a router event, or open a
                // routed page, checked in that order.
                if (bannerInfo.getType() == 0) {
                    Bundle bundle = new Bundle();
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        bundle.putString("KEY_INTENT_ACTIVITY", bannerInfo.getUrl());
                    } else {
                        bundle.putString("KEY_INTENT_ACTIVITY", bannerInfo.getGirl_url());
                    }
                    bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                    bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                    openActivity(HelpWebActivity.class, bundle);
                } else {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if (RouterUtil.checkTurnTable(bannerInfo.getUrl())) {
                            if (mMatchTurntableModule != null) {

                                mMatchTurntableModule.showTurnView();
                            }
                        } else {
                            if (RouterUtil.checkByEvent(bannerInfo.getUrl())) {
                                RouterEvent.routerOperationByEvent(bannerInfo.getUrl());
                            } else {
                                RouterUtil.openActivityByRouter(MatchExclusiveActivity.this, bannerInfo.getUrl());
                            }
                        }
                    } else {
                        if (RouterUtil.checkTurnTable(bannerInfo.getGirl_url())) {
                            if (mMatchTurntableModule != null) {

                                mMatchTurntableModule.showTurnView();
                            }
                        } else {
                            if (RouterUtil.checkByEvent(bannerInfo.getGirl_url())) {
                                RouterEvent.routerOperationByEvent(bannerInfo.getGirl_url());
                            } else {
                                RouterUtil.openActivityByRouter(MatchExclusiveActivity.this, bannerInfo.getGirl_url());
                            }
                        }
                    }
                }
            }
        });
    }

    private void setGiftMoudleLisenter() {
        mMatchGiftModule.setMatchGiftModule(new IMatchGiftModule() {
            @Override
            public void onGirlLikeByGiftModule(String girlId, String girlName, String girlHead) {
                if (mMatchRoomPresenter != null) {
                    // Likes from the gift module go through the same presenter call as userOnlike.
                    mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), girlName, girlHead, girlId, mMatchRoleManager.getLinkRoomId());
                }
            }
        });
    }

    private void setMatchOrderLisenter() {
        mMatchOrderModule.setIMatchOrderModule(new IMatchOrderModule() {
            @Override
            public void onCreateOrderSuccess() {
                // A new order changes card availability, so the unused card count is fetched
                // again.
                if (mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.fetchUnUseCard();
                }
            }
        });
    }

    private void setMatchTimeTaskLisenter() {
        mMatchTimeTaskModule.setiIMatchTimeTaskModule(new IMatchTimeTaskModule() {
            @Override
            public String onTaskToWheatGirlId() {
                // Gives the task module the current female seat id, or "" when the role manager is
                // missing.
                return mMatchRoleManager != null ? mMatchRoleManager.getWheatGirlId() : "";
            }

            @Override
            public void onTaskToAddChannelGirlZanMsg() {
                if (mMatchScreenModule != null) {
                    mMatchScreenModule.addChannelGirlZanMsg();
                }
            }

            @Override
            public void onTaskToAddChannelMatchZanMsg() {
                if (mMatchScreenModule != null) {
                    mMatchScreenModule.addChannelMatchZanMsg();
                }
            }

            @Override
            public void onTaskToAddChannelGirlFriendMsg() {
                if (mMatchScreenModule != null) {
                    mMatchScreenModule.addChannelGirlFriendMsg();
                }
            }

            @Override
            public void onTaskToRefreshOnlineCount() {
                if (mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                }
            }

            @Override
            public void onTaskToAddLinkMsg() {

            }

            @Override
            public void onTaskToLoadShareAnimation() {
                if (mMatchInputModule != null) {
                    mMatchInputModule.startShareAnimation();
                }
            }

            @Override
            public void onTaskToChangeRoom(MatchRecommendInfo matchRecommendInfo) {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_recommend_see_click");
                // Changes rooms without finishing the activity yet. The user settles payment,
                // switches to audience and leaves. finishRoom then runs with isFinish false and
                // isChangeRoom true, so onSyncAgoraDestroy and the incoming timer are skipped.
                showDialogLoading("正在切换房间...");
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                finishRoom(false, true, true);
                // This is posted after finishRoom on purpose: finishRoom clears mHandler, and
                // posting before it would cancel this runnable.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoading();
                        MatchRoomInfo roomInfo = matchRecommendInfo.getData().getRoom();
                        // The new room's host id is "girl_" plus the room's create_id; the new
                        // room opens as a guest (false), and this activity finishes right after.
                        MatchManager.matchMakerStart(MatchExclusiveActivity.this, false, roomInfo.getName(), matchRecommendInfo.getData().getChannel_name(), String.valueOf(roomInfo.getId()), "girl_" + String.valueOf(roomInfo.getCreate_id()), "", "");
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onTaskOnShowRtmState() {
                if (!firstConnect) {
                }
            }
        });
    }

    private void setMatchTurnTableListener() {
        if (mMatchTurntableModule != null) {
            mMatchTurntableModule.setIMatchTurntableModule(new IMatchTurntableModule() {
                @Override
                public void sendTurnGift(int count, TurnRoomUserInfo userInfo, GiftBean.Data giftBean) {
                    // A turntable gift to the host passes an empty link room id and true; any
                    // other receiver gets the link room id and false.
                    if (userInfo.getUserId().equals(mMatchRoleManager.getMatchUserId())) {
                        matchGiftManager.sendGiftToUser(userInfo, userInfo.getUserId(), "", count, giftBean, true);
                    } else {
                        matchGiftManager.sendGiftToUser(userInfo, userInfo.getUserId(), mMatchRoleManager.getLinkRoomId(), count, giftBean, false);
                    }
                }

                @Override
                public void showTurnGiftView() {
                    // The bag gift panel passes false when a female guest is seated and true
                    // otherwise.
                    if (mMatchRoleManager.getWheatGirlId() != null && mMatchRoleManager.getWheatGirlId().length() > 0) {
                        matchGiftManager.sendBagGiftToUser(mMatchRoleManager, false);
                    } else {
                        matchGiftManager.sendBagGiftToUser(mMatchRoleManager, true);
                    }
                }

                @Override
                public void dismiss() {
                    mMatchTurntableModule.hiddenView();
                }
            });
        }
    }

    private void setMatchChatListener() {
    }

    private void onLikeById(String girlId, final String targetName, final String targetHead) {
        // Like rules: nobody can like themselves, the host cannot like, and a normal user can like
        // only ids without "user_". Any other user type is refused. For example, a normal user
        // liking "girl_12" proceeds, while liking "user_5" gets the same-sex toast.
        if (UserStorage.getInstance().getRongYunUserId().equals(girlId)) {
            ToastUtil.showToast("无法给自己点赞");
        } else {
            if (mMatchClient.isMaster()) {
                ToastUtil.showToast("红娘暂无法点赞");
            } else if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (girlId.contains("user_")) {
                    ToastUtil.showToast("同性不可互相点赞");
                } else {
                    userOnlike(girlId, targetName, targetHead);
                }
            } else {
                ToastUtil.showToast("女生暂无法点赞");
            }
        }
    }

    private void userOnlike(String girlId, final String targetName, final String targetHead) {
        // When the saved preference "IS_ZAN_MATCH" equals "1" the like is sent at once. Otherwise
        // a confirmation dialog appears, and only choice 1 sends it. The result arrives in
        // pushOnLikeData or onLikeNoBalance.
        if (String.valueOf(SPUtils.get("IS_ZAN_MATCH", "0")).equals("1")) {
            mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), targetName, targetHead, girlId, mMatchRoleManager.getLinkRoomId());
        } else {
            MatchDialogBean dialogBean = new MatchDialogBean();
            MatchDialogManager.getInstance().showMatchZanDialog(this, dialogBean, new MatchZanDialog.MatchZanDialogClickLisener() {
                @Override
                public void onClick(int witch) {
                    if (witch == 1) {
                        mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), targetName, targetHead, girlId, mMatchRoleManager.getLinkRoomId());
                    }
                }
            });
        }
    }

    private void showGroupMembers(MatchGroupMembersBean membersBean) {
        // Relies on the client's group info being set, as onNaberAddGroup checked before fetching
        // the members.
        MatchDialogManager.getInstance().showMatchGroupMembersDialog(mContext, "" + mMatchClient.getGroupInfo().getId(), membersBean.getData().getList(), CallEnums.CallModeType.MATCH_MODEL, new MatchGroupDialog.MatchGroupDialogClickLisener() {
            @Override
            public void joinGroup(MatchGroupDialog dialog, String group_id) {
                addGroupToManager();
            }
        });
    }

    private void addGroupToManager() {
        // Joins the room's group from the client's stored info. Success shows a toast and posts a
        // local "joined the host's group" chat line. Error code 10000 opens recharge.
        if (mMatchClient.getGroupInfo() != null) {
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId("" + mMatchClient.getGroupInfo().getId());
            groupParamBean.setGroupName(mMatchClient.getGroupInfo().getGroup_name());
            groupParamBean.setCreatId("" + mMatchClient.getGroupInfo().getCreate_id());
            groupParamBean.setGroupImg(mMatchClient.getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(mMatchClient.getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(mMatchClient.getGroupInfo().getCountMember()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    //加入群推送
                    CallMsgCmdBean videoMsgBean = MatchSigalManager.pushContentMsg("加入了红娘的群组", mMatchInputModule.getGuardBean(), mMatchClient.getChannelName(), mMatchClient.getVipInfo());
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }

                @Override
                public void onError(int code) {
                    if (code == 10000){
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }

    private void addUserGroupToManager(GroupInfoBean groupInfoBean) {
        // Joins the group described by the passed bean, but only when the room's own group info
        // exists. The creator id is compared with the host id minus its first five characters, so
        // host "girl_123" matches creator "123". On a match the message names the host and send is
        // true; otherwise it names the bean's master and send is false.
        if (mMatchClient.getGroupInfo() != null) {
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId("" + groupInfoBean.getId());
            groupParamBean.setGroupName(groupInfoBean.getGroup_name());
            groupParamBean.setCreatId("" + groupInfoBean.getCreate_id());
            groupParamBean.setGroupImg(groupInfoBean.getGroup_img());
            groupParamBean.setMasterName(groupInfoBean.getMasterName());
            groupParamBean.setMemberCount(String.valueOf(groupInfoBean.getCount_member()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    String msg = "加入了" + groupParamBean.getMasterName() + "的群组";
                    boolean send = false;
                    if (groupParamBean.getCreatId().equals(mMatchRoleManager.getMatchUserId().substring(5))) {
                        msg = "加入了红娘的群组";
                        send = true;
                    }
                    CallMsgCmdBean videoMsgBean = MatchSigalManager.pushGroupContentMsg(msg, mMatchInputModule.getGuardBean(), mMatchClient.getChannelName(), mMatchClient.getVipInfo(), send);
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }



                @Override
                public void onError(int code) {
                    if (code == 10000){
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }

    /**
     * 是否能进入房间的回调
     *
     * @param isEnterRoom true 表示能进入房间
     */
    @Override
    public void isNormal(boolean isEnterRoom) {
        // A room that is already exiting ignores the answer. On success: managers are created, the
        // host panel and info are set, guardian, ban, vip and card data are requested, and the
        // room connects. Without a channel name the room is torn down with a session reset
        // instead. On failure the empty view is shown.
        if (isFinish) {
            return;
        }
        if (isEnterRoom) {
            //初始化管理器
            initManger();
            if (mMatchClient.isMaster()) {
                mMatchVideosModule.showMatchScreenType(true);
            } else {
                mMatchVideosModule.showMatchScreenType(false);
            }

            //赋值
            if (mMatchRoleManager.getMatchName() != null
                    && mMatchRoleManager.getMatchHeadUrl() != null) {
                mMatchVideosModule.updateMatchInfo(mMatchRoleManager.getMatchUserId(),
                        mMatchRoleManager.getMatchName(),
                        mMatchRoleManager.getMatchHeadUrl());
            }
            mMatchScreenModule.addChatHeader(mMatchRoleManager.getMatchName());
            AsyncBaseLogs.makeLog(getClass(), "房间获取正常，开始连接房间");

            //获取守护信息
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), false);
            /**刷新信息**/
            mMatchPairEmptyModule.hiddenEmptyView();
            mMatchRoomPresenter.isBanned(mMatchClient.getRoomId(), UserStorage.getInstance().getRongYunUserId());
            mMatchRoomPresenter.fetchGuardData();
            mMatchRoomPresenter.fetchVipStatus();
            mMatchRoomPresenter.fetchUnUseCard();

            // The channel name can come from the extras or from refreshRoomInfo; if it is still
            // empty here, the room cannot connect.
            if (StringUtils.isEmpty(mMatchClient.getChannelName())) {
                ToastUtil.showLongToast("频道名称有误");
                if (mMatchClient != null) {
                    mMatchClient.resetSession();
                }
                finishRoom(true, false, false);
                return;
            }
            if (mMatchTimeTaskModule != null) {
                mMatchTimeTaskModule.addRtmStateTask();
            }
            //连接房间
            mMatchClient.connectExclusiveRoom();
            //隐藏加载层
            mMatchLoadingModule.hidden();
            // The host counts as seated from the start; every other client joins as role 2 until a
            // grant arrives.
            if (mMatchClient != null && mMatchClient.isMaster()) {
                mMatchClient.setSessionWheat(true);
            } else {
                // 2: 观众角色
                mMatchClient.setClientRole(2);
            }

            //自动消息任务
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Only normal users get the automatic message task.
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.addAutoMsgTask();
                }
            }
            //刷新人数
            mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());

            //声音效果
            mMatchClient.adjustRecordingSignalVolume(200);

        } else {
            //隐藏加载层
            mMatchLoadingModule.hidden();
            //展示空页面
            mMatchPairEmptyModule.showEmptyView(mMatchClient.getRoomId(), mMatchClient.getRoomName(), mMatchRoleManager.getMatchHeadUrl(), mMatchRoleManager.getMatchName());
            AsyncBaseLogs.makeLog(getClass(), "房间获取失败");
        }
    }

    @Override
    public void createGroup(GroupInfo groupInfo) {
        // The group is stored on the client. The host also syncs it into the local group manager,
        // then everyone fetches the head list, which comes back through refreshGroupHeadList.
        mMatchClient.setGroupInfo(groupInfo);
        if(mMatchClient.isMaster()) {
            //房主则加入群聊
            GroupParamBean bean = new GroupParamBean();
            bean.setGroupId( mMatchClient.getGroupInfo().getId() +"");
            bean.setGroupName( mMatchClient.getGroupInfo().getGroup_name() );
            bean.setCreatId( mMatchClient.getGroupInfo().getCreate_id() +"");
            bean.setGroupImg( mMatchClient.getGroupInfo().getGroup_img() );
            bean.setMasterName( mMatchClient.getGroupInfo().getMasterName() );
            bean.setMemberCount( String.valueOf(mMatchClient.getGroupInfo().getCountMember()) );
            GroupManager.getInstance().addSynGroupByInfo(bean);
        }

        //获取头像列表
        mMatchRoomPresenter.getGroupHeadList(groupInfo.getId() +"");
    }

    @Override
    public void onHiddenGroup() {
        mMatchNabarModule.onHiddenGroup();
    }

    private void refreshRomoteUserData(String remoteUserId, int videoId) {
        AsyncBaseLogs.makeLog(getClass(), "刷新远程信息", "userId:" + remoteUserId + " videoId:" + videoId);
        //增加远程视频的ui
        if (remoteUserId.equals(mMatchRoleManager.getMatchUserId())) {
            if (!mMatchClient.isMaster()) {
                mMatchVideosModule.showMatchScreenType(true);
                mMatchVideosModule.updateMatchInfo(mMatchRoleManager.getMatchUserId(),
                        mMatchRoleManager.getMatchName(),
                        mMatchRoleManager.getMatchHeadUrl());
            }
        } else if (remoteUserId.contains("user_") && mMatchRoleManager.getWheatUserId().length() > 0) {
            //用户在麦上
            AsyncBaseLogs.makeLog(getClass(), "判断是否已经有用户在麦上");
        } else if (remoteUserId.contains("girl_") && mMatchRoleManager.getWheatGirlId().length() > 0) {
            //女嘉宾在麦上
            AsyncBaseLogs.makeLog(getClass(), "判断是否已经有妹子在麦上");
        } else {
            if (remoteUserId.startsWith("user_")) {
                AsyncBaseLogs.makeLog(getClass(), "更新男嘉宾id");
                mMatchRoleManager.setWheatUserId(remoteUserId);
                mMatchVideosModule.showUserScreenType(true);
                mMatchVideosModule.updateUserByAgoraUserId(remoteUserId);
                mMatchWheatManager.setHasUserWheatId(remoteUserId);
                // The exclusive timer starts from 0 only on the host or on a client that is itself
                // seated; audience clients show no timer.
                if (mMatchClient.isMaster() || mMatchClient.getSeesionWheat()) {
                    mMatchVideosModule.showExclusiveTime(mMatchClient.isMaster());
                    exclusiveTimer.startExclusiveTimer(0);
                }
            } else {
                AsyncBaseLogs.makeLog(getClass(), "更新女嘉宾id");
                mMatchRoleManager.setWheatGirlId(remoteUserId);
                mMatchVideosModule.showGirlScreenType(true);
                mMatchVideosModule.updateGirlByAgoraUserId(remoteUserId);
                mMatchVideosModule.requestGirlGuardianByAgoraUserId(remoteUserId, mMatchClient.getRoomId(), false);
                mMatchWheatManager.setHasGirlWheatId(remoteUserId);
            }
        }
    }



    /**
     * 刷新房间信息
     */
    @Override
    public void refreshRoomInfo(MatchRoomInfoBean roomInfoBean) {
        // Takes the channel name from the room data only when the client has none yet and the data
        // has a non-empty one.
        if (StringUtils.isEmpty(mMatchClient.getChannelName())) {
            if (roomInfoBean.getData().getRoom_info() != null &&
                    roomInfoBean.getData().getRoom_info().getExtInfo() != null &&
                    StringUtils.isNotEmpty(roomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name())) {
                mMatchClient.setChannelName(roomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name());
            }
        }

        if (mMatchTimeTaskModule != null) {
            mMatchTimeTaskModule.loadShareAnimationDelay();
        }
        if (mMatchInputModule != null) {
            mMatchInputModule.showChatView(true);
        }
        // The host uses its own stored nickname and head image; guests take the creator info from
        // the response.
        if (mMatchClient.isMaster()) {
            mMatchRoleManager.setMatchName(UserStorage.getInstance().getNickName());
            mMatchRoleManager.setMatchHeadUrl(UserStorage.getInstance().getHeaderImg());
        } else {
            if (roomInfoBean.getData() != null && roomInfoBean.getData().getCreate_info() != null) {
                mMatchRoleManager.setMatchName(roomInfoBean.getData().getCreate_info().getNick_name());
                mMatchRoleManager.setMatchHeadUrl(roomInfoBean.getData().getCreate_info().getHeadimg());
            }
        }
        if (roomInfoBean != null &&
                roomInfoBean.getData() != null &&
                roomInfoBean.getData().getRoom_info() != null &&
                roomInfoBean.getData().getRoom_info().getName() != null) {
            mMatchClient.setRoomName(roomInfoBean.getData().getRoom_info().getName());
            mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
        }
        if (roomInfoBean != null &&
                roomInfoBean.getData() != null &&
                roomInfoBean.getData().getRoom_info() != null) {

            // sole_pair_room_score is the price per charge period; it goes to both the display and
            // the charging manager.
            if (mMatchVideosModule != null) {
                mMatchVideosModule.updataExclusivePrice(roomInfoBean.getData().getRoom_info().getSole_pair_room_score());
            }
            if (mMatchExclusiveManager != null) {
                mMatchExclusiveManager.setExclusivePrice(roomInfoBean.getData().getRoom_info().getSole_pair_room_score());
            }
        }
        // A normal user entering while user_id is non-zero, or a female-type user entering while
        // girl_id is non-zero, finds the seat taken and leaves; 0 means the seat is free. The 17
        // passed to showToast is the value of Gravity.CENTER used elsewhere.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER &&
                roomInfoBean.getData().getRoom_info().getUser_id() != 0) {
            //当前用户是男嘉宾，并且有其他的嘉宾在麦上
            ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", 17);
            AsyncBaseLogs.makeLog(getClass(), "嘉宾席位已经有人，请稍后再进入:" + roomInfoBean.getData().getRoom_info().getUser_id());
            exitExclusiveRoom();
            return;
        } else if (UserStorage.getInstance().getUserType() == UserType.MARK_USER &&
                roomInfoBean.getData().getRoom_info().getGirl_id() != 0) {
            //当前用户是女嘉宾，并且有其他的女嘉宾在麦上
            ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", 17);
            AsyncBaseLogs.makeLog(getClass(), "嘉宾席位已经有人，请稍后再进入:" + roomInfoBean.getData().getRoom_info().getUser_id());
            exitExclusiveRoom();
            return;
        }
    }

    @Override
    public void refreshOtherRoomInfo(MatchRoomInfoBean roomInfoBean) {

    }

    @Override
    public void refreshRoomLinkInfo(MatchRoomLinkInfoBean linkInfoBean) {
        // A positive countdown_ss starts the cross countdown on the video module and marks the
        // chat screen as cross-connected.
        if (linkInfoBean.getData() != null) {
            if (linkInfoBean.getData().getCountdown_ss() > 0) {
                mMatchVideosModule.startCrossTime(linkInfoBean.getData().getCountdown_ss());
                mMatchScreenModule.crossConneced();
            }
        }
    }

    @Override
    public void refreshGroupHeadList(MatchGroupHeadBean headBean) {
        // Sets the group head images when the response carries data.
        if (mMatchNabarModule != null
                && headBean.getData() != null) {
            mMatchNabarModule.setGroupHead(headBean.getData().getPage());
        }
    }

    @Override
    public void refreshGroupMembersList(MatchGroupMembersBean membersBean) {
        if (membersBean.getData() != null) {
            showGroupMembers(membersBean);
        }
    }

    @Override
    public void applyPrice(int price) {
        // The price is always stored, but only normal users see it on the apply buttons.
        mMatchClient.setPrice(price);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mMatchVideosModule.showApplyPrice(mMatchClient.getPrice());
            mMatchScreenModule.showApplyPrice(mMatchClient.getPrice());
        }
    }

    @Override
    public void roomError(String msg) {
        // A failed room request replaces the loading view with the failure view for this room id.
        mMatchLoadingModule.hidden();
        if (mMatchClient != null) {
            mMatchPairEmptyModule.showFailedView(mMatchClient.getRoomId(), msg);
        }
    }

    @Override
    public void joinUserInfo(String userName, String header, String otherAgoraId, String area, int age) {
        // Every join gets a chat line. The host also sends a welcome for joiners whose id starts
        // with "user_".
        CallMsgCmdBean bean = MatchSigalManager.joinRoomMsg(otherAgoraId, userName, header, area, age);
        mMatchScreenModule.addChannelMsg(bean);

        //欢迎语
        if (otherAgoraId.startsWith("user_") && mMatchClient.isMaster()) {
            MatchSigalManager.welComeRoomMsg(MatchExclusiveActivity.this, mMatchClient.getChannelName(), otherAgoraId, userName, header, mMatchRoleManager);
        }
    }

    @Override
    public void roomUserNumber(MatchNumDataBean matchNumDataBean) {
        if (mMatchVideosModule != null) {
            // Counts come in apply/join pairs: male counts for the user side, female counts for
            // the girl side.
            mMatchVideosModule.refreshManNumber(matchNumDataBean.getData().getApply_user(), matchNumDataBean.getData().getJoin_user());
            mMatchVideosModule.refreshGirlNumber(matchNumDataBean.getData().getApply_girl(), matchNumDataBean.getData().getJoin_girl());
        }
    }

    /**
     * 申请成功
     */
    @Override
    public void applySuccess() {
        // After a successful application both apply buttons change state, and the host is told
        // through signaling to refresh its counts.
        mMatchVideosModule.applySuccessed();
        mMatchScreenModule.applySuccessed();
        MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient, mMatchRoleManager.getMatchUserId());
    }

    @Override
    public void applyNoBlance() {
        ToastUtil.showLongToast("金币余额不足，请充值");
        MobclickAgent.onEvent(mContext, "recharge_gift_click");
        gotoRecharge();
    }

    /**
     * 推送点赞的信息
     */
    @Override
    public void pushOnLikeData(String userId, GiftSendBean bean) {
        // After a like succeeds: the zan message is built, animations play, and the receiver's
        // guardian ranking is requested again (true flag) if they are the host or the seated
        // female guest. Then the message is added to chat.
        CallMsgCmdBean callMsgCmdBean = MatchSigalManager.pushZanMsg(mMatchClient.getChannelName(), bean, mMatchClient.getVipInfo());
        mMatchGiftModule.loadSmallGiftAnimation(bean, true);
        mMatchGiftModule.doubleHitAnimation(userId, bean.getReceiverName(), bean.getReceiverImage());
        if (bean.getReceiverUid().equals(mMatchRoleManager.getMatchUserId())) {
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), true);
        } else if (bean.getReceiverUid().equals(mMatchRoleManager.getWheatGirlId())) {
            mMatchVideosModule.requestGirlGuardianByAgoraUserId(bean.getReceiverUid(), mMatchClient.getRoomId(), true);
        }
        mMatchScreenModule.addChannelMsg(callMsgCmdBean);
    }

    /**
     * 余额不足的信息
     */
    @Override
    public void onLikeNoBalance() {
        // Clicks within 800 ms of each other are ignored, so only one recharge page opens.
        if (!AppCommon.isFastDoubleClick(800)) {
            ToastUtil.showToast("余额不足请充值");
            RouterUtil.openActivityByRouter(MatchExclusiveActivity.this, "imhuhu://recharge/index_activity");
        }
    }

    /**
     * 通知刷新人数
     */
    @Override
    public void agreeOrDisAgreeeApply() {
        MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient, mMatchRoleManager.getMatchUserId());
    }

    /**
     * 判断是否拉黑的回调
     */
    @Override
    public void checkIsBlack(boolean isBand) {
        // The server's ban state sets the same flag that type 17 and 18 messages change.
        mMatchClient.setBand(isBand);
    }

    /**
     * 刷新信息的回调
     */
    @Override
    public void refreshGuardianByUser(final MatchGuardBean matchGuardBean) {
        // The guard data is kept in the input module for later messages and broadcast to the
        // channel 300 ms later.
        mMatchInputModule.setGuardBean(matchGuardBean);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MatchSigalManager.onMessageToRefreshUserGuard(matchGuardBean, mMatchClient);
            }
        }, 300);
    }

    @Override
    public void refreshVipStatus(final VipStatusBean vipBean) {
        // Vip data is stored only when present, but the broadcast 300 ms later is posted in both
        // cases with whatever getData returns.
        if (vipBean.getData() != null) {
            mMatchClient.setVipInfo(vipBean.getData());
            mMatchInputModule.setVipBean(vipBean.getData());
        }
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
        logout();
    }

    @Override
    public void refreshUnUseCard() {
        // When isHasWheatByUserTypeIsMe is false, an unused card switches both apply buttons to
        // free and marks the client as entering by card.
        if (!mMatchRoleManager.isHasWheatByUserTypeIsMe()) {
            mMatchVideosModule.applyFree();
            mMatchScreenModule.applyFree();
            mMatchClient.setOnWheatCard(true);
        }
    }



    private void reciveMatchWheatMsg() {
        // Builds the invitation dialog from the host's info and the current price, free and card
        // flags.
        MatchDialogBean matchDialogBean = new MatchDialogBean();
        matchDialogBean.setTargetId(mMatchRoleManager.getMatchUserId());
        matchDialogBean.setUserHeadUrl(mMatchRoleManager.getMatchHeadUrl());
        matchDialogBean.setPrice(mMatchClient.getPrice());
        matchDialogBean.setOnWheatFree(mMatchClient.isOnWheatfree());
        matchDialogBean.setOnWheatCard(mMatchClient.isOnWheatCard());
        mMatchWheatDialog = MatchDialogManager.getInstance()
                .showMatchWheatDialog(mContext, CallEnums.CallModeType.MATCH_MODEL, matchDialogBean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
                    @Override
                    public void commit(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        //同意上麦
                        MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_accept_link_click");
                        if (mMatchTimeTaskModule != null) {
                            mMatchTimeTaskModule.setOperation(true);
                        }
                        // Accepting does nothing while another host is linked. Without a joined
                        // media channel it reconnects. A paid normal user (neither free nor card)
                        // with balance below price gets a recharge dialog; for example, balance 50
                        // against price 100. Otherwise it applies through the presenter when
                        // isHasWheatByUserType holds, or sends a rob message when it does not.
                        if (mMatchRoleManager.isHasOtherMatch()) {
                            ToastUtil.showToast("连麦时无法操作");
                        } else {
                            if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                                if (!mMatchClient.isOnWheatfree() && !mMatchClient.isOnWheatCard() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().getBlance() < mMatchClient.getPrice()) {
                                    AppCommon.showNotBuyGiftDialog(mContext, "你的金币不足", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                                        @Override
                                        public void cancel() {
                                        }

                                        @Override
                                        public void click(CustomMainDialog dialog, int type) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            if (type == 1) {
                                                MobclickAgent.onEvent(mContext, "recharge_gift_click");
                                                gotoRecharge();
                                            }
                                        }
                                    });
                                } else {
                                    //判断是否上麦权限 根据用户类型判断
                                    if (mMatchRoleManager.isHasWheatByUserType()) {
                                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                                        } else {
                                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), false);
                                        }
                                    } else {
                                        //发起上麦邀请
                                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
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
                                ToastUtil.showToast("上麦失败,正在尝试重新连接...");
                                mMatchClient.reConnectMedia();
                            }
                        }
                    }

                    @Override
                    public void cancel(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                        MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_refuse_link_click");
                        // Declining restores the apply buttons and tells the server, with seat 0
                        // for normal users and 1 for everyone else.
                        mMatchScreenModule.applyDownWheatState(mMatchClient.isOnWheatCard());
                        mMatchVideosModule.applyDownWheatState(mMatchClient.isOnWheatCard());
                        //拒绝上麦
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            mMatchRoomPresenter.disAgreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 0);
                        } else {
                            mMatchRoomPresenter.disAgreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 1);
                        }
                    }
                });
    }


    private void onWeatToMe(boolean isAgain) {//是否重新通话
        // Runs only when isHasWheatByUserType is false. It sets the on-wheat flag that onMediaLoss
        // checks and drops card use unless the seat is free. Then it puts this user's own id into
        // the male (normal user) or female seat, starts local video and reports the seat with the
        // free and isAgain flags.
        if (!mMatchRoleManager.isHasWheatByUserType()) {
            mMatchClient.setOnWheatCaton(true);
            if (!mMatchClient.isOnWheatfree()) {
                mMatchClient.setOnWheatCard(false);
            }
            mMatchClient.setSessionWheat(true);
            mMatchInputModule.showBeautyBtn(true);// 麦上打开美颜按钮显示
            mMatchVideosModule.applyOnWheatState();
            mMatchScreenModule.applyOnWheatState();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {

                mMatchRoleManager.setWheatUserId(UserStorage.getInstance().getRongYunUserId());

                mMatchVideosModule.showUserScreenType(true);
                mMatchVideosModule.updateMySelfInfo();
                // 设置配置信息
                initManVideoConfig();
                mMatchRoomPresenter.agreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 0, mMatchClient.isOnWheatfree(), isAgain);
            } else {
                mMatchRoleManager.setWheatGirlId(UserStorage.getInstance().getRongYunUserId());
                mMatchVideosModule.showGirlScreenType(true);
                mMatchVideosModule.updateMySelfInfo();
                // 设置配置信息
                initGirlVideoConfig();
                mMatchRoomPresenter.agreeOnVedioUserOrGirl(mMatchClient.getRoomId(), 1, mMatchClient.isOnWheatfree(), isAgain);
                mMatchVideosModule.requestGirlGuardianByAgoraUserId(
                        UserStorage.getInstance().getRongYunUserId(), mMatchClient.getRoomId(), false);
            }
        }
    }

    private void onDownWheatToMe(boolean isRefresh) {//是否刷新未使用的卡
        // Stepping down runs only when this user's id is in one of the two seats. It settles
        // payment, resets the UI, clears the seat and releases beauty, then switches to audience,
        // leaves and finishes the room. finishRoom sets isFinishRoom, which exitExclusiveRoom
        // checks afterwards.
        boolean isProcessDown = false;
        if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            isProcessDown = true;
        }
        if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
            isProcessDown = true;
        }
        if (isProcessDown) {//只有在麦上才处理下麦流程
            mMatchOrderModule.cancelOrderLessThanFiveSecond();
            leftVideoPay();
            mMatchVideosModule.applyDownWheatState(mMatchClient.isOnWheatCard());
            mMatchScreenModule.applyDownWheatState(mMatchClient.isOnWheatCard());
            mMatchClient.setSessionWheat(false);
            mMatchInputModule.showBeautyBtn(false);// 下麦隐藏美颜按钮
            MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient, mMatchRoleManager.getMatchUserId());
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mMatchRoleManager.clearWheatData(0);// 下麦后清空
                removeUserVideoAdapterView();
                mMatchVideosModule.showUserScreenType(false);
            } else {
                mMatchRoleManager.clearWheatData(1);// 下麦后清空
                removegirlAdapterView();
                mMatchVideosModule.showGirlScreenType(false);
            }
            onReleaseSkin();
            // Only the true argument (media loss, leave dialog) fetches the unused card count
            // again.
            if (isRefresh) {
                //手动申请刷新未使用数量
                mMatchRoomPresenter.fetchUnUseCard();
            }
            if (mMatchChatModule != null && !mMatchClient.isMaster()) {
                mMatchChatModule.setIsMaster(false);
            }
            mMatchVideosModule.hiddenExclusiveTime();
            stopMatchTimer();

            mMatchClient.setClientRole(2);//设置为观众，不再像主播推流
            mMatchClient.leaveRoom();
            finishRoom(true, false, true);
        }
    }


    private void removegirlAdapterView() {
        // The field is nulled only when the surface is attached; a detached surface stays
        // referenced until the next assignment or onDestroy.
        if (girlAdapterView != null) {
            if (girlAdapterView.getParent() != null) {
                mMatchVideosModule.getGirlVideoView().removeView(girlAdapterView);
                girlAdapterView = null;
            }
        }
    }

    private void removeMatchOtherVideoAdapterView() {
        if (othermatchAdapterView != null) {
            if (othermatchAdapterView.getParent() != null) {
                mMatchVideosModule.getOtherMatchVideoView().removeView(othermatchAdapterView);
                othermatchAdapterView = null;
            }
        }
    }

    private void removeUserVideoAdapterView() {

        if (manAdapterView != null) {
            if (manAdapterView.getParent() != null) {
                mMatchVideosModule.getManVideoView().removeView(manAdapterView);
                manAdapterView = null;
            }
        }
    }


    private void leftVideoPay() {
        // Reports leaving the room, then settles the seat cost for whoever holds a seat. A seated
        // male passes the female seat id, or "0" when that seat is empty. A seated female passes
        // "". Audience members only report leaving.
        if (mMatchClient != null) {
            mMatchRoomPresenter.leftRoomData(mMatchClient.getRoomId(), mMatchClient.isMaster());
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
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

    public boolean checkSelfCrossStatus() {
        // True when exactly one seat is taken; for example male "user_1" with an empty female seat
        // gives true, while both seats filled or both empty give false. TextUtils.isEmpty also
        // treats null as empty.
        if ((!TextUtils.isEmpty(mMatchRoleManager.getWheatUserId()) && TextUtils.isEmpty(mMatchRoleManager.getWheatGirlId())) || (!TextUtils.isEmpty(mMatchRoleManager.getWheatGirlId()) && TextUtils.isEmpty(mMatchRoleManager.getWheatUserId()))) {
            return true;
        }
        return false;
    }

    public boolean isChannelMedia() {
        // Returns false before the client exists.
        if (mMatchClient != null) {
            return mMatchClient.isChannelMedia();
        }
        return false;
    }

    // 麦回调
    @Override
    public void onAllowManWheat(String agoraUserId, String userName, String userHead,CallMsgCmdBean videoMsgBean) {
        // The wheat manager granted a seat; the guest is recorded with the video id derived from
        // their user id, which may also start the timer.
        refreshRomoteUserData(agoraUserId, CallIdUtils.transfromVideoId(agoraUserId));
    }

    @Override
    public void onAllowGirlWheat(String agoraUserId, String userName, String userHead,CallMsgCmdBean videoMsgBean) {
        refreshRomoteUserData(agoraUserId, CallIdUtils.transfromVideoId(agoraUserId));
    }


    /**
     * 礼物回调
     */
    @Override
    public boolean sendGift(String content, GiftSendBean giftSendBean, MatchGuardBean guardBean) {
        // 透传消息
        CallMsgCmdBean videoMsgBean = MatchSigalManager.pushGiftMsg(mMatchClient.getChannelName(), giftSendBean, guardBean, mMatchClient.getVipInfo());
        // Runs after a gift is sent. The message reaches the channel as type 7 and is shown
        // locally, the receiver's ranking is refreshed, and guard data is re-broadcast when it
        // names a girl or a lover. Then the big animation plays, the turntable is told, and the
        // balance is refreshed. Returns false in every case.
        mMatchScreenModule.addChannelMsg(videoMsgBean);

        mMatchGiftModule.loadSmallGiftAnimation(giftSendBean, true);

        if (giftSendBean.getReceiverUid().equals(mMatchRoleManager.getMatchUserId())) {
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), true);
        } else if (giftSendBean.getReceiverUid().equals(mMatchRoleManager.getWheatGirlId())) {
            mMatchVideosModule.requestGirlGuardianByAgoraUserId(giftSendBean.getReceiverUid(), mMatchClient.getRoomId(), true);
        }
        if (guardBean != null) {
            if ((guardBean.getGirl_name() != null && guardBean.getGirl_name().length() > 0) || guardBean.getLover() != null) {
                // 刷新守护数据
                MatchSigalManager.onMessageToRefreshUserGuard(guardBean, mMatchClient);
                mMatchInputModule.setGuardBean(guardBean);
            }
        }
        mMatchGiftModule.startBigGiftAnimation(giftSendBean);
        if (mMatchTurntableModule != null) {
            mMatchTurntableModule.sendGiftSuccess();
        }
        if (mMatchVideosModule != null) {
            mMatchVideosModule.updateExclusiveBalance();
        }
        return false;
    }

    // 跳转充值界面
    @Override
    public void gotoRecharge() {
        // Shared by the charging, apply and dialog paths as the one way to reach the recharge
        // screen.
        RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");
    }

    @Override
    public void onShowDataCard(String agoraUserId, String userName, String userHead) {
        // Cards opened this way always pass false for both the other-host and vip flags.
        mMatchCardModule.showPairCardDataInfo(mMatchClient, mMatchRoleManager, agoraUserId, userName, userHead, false, false);
    }

    /**
     * 踢人管理
     */
    private void showKitOutManager(MatchDialogBean bean) {
        // The four kick choices send block types 0 (once), 1 (hour), 2 (day) and 3 (week), the
        // codes the type 8 and 24 handlers turn into toasts. Kicking oneself is refused in every
        // choice.
        MatchDialogManager.getInstance()
                .showMatchKitOutDialog(this, bean, new MatchKitOutDialog.MatchOutDialogLisenter() {
                    @Override
                    public void onClickKitOutOnce(MatchKitOutDialog dialog, MatchDialogBean bean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 0);
                        }
                    }


                    @Override
                    public void onClickKitOutHour(MatchKitOutDialog dialog, MatchDialogBean bean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 1);
                        }
                    }

                    @Override
                    public void onClickKitOutDay(MatchKitOutDialog dialog, MatchDialogBean bean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 2);
                        }
                    }

                    @Override
                    public void onClickKitOutWeek(MatchKitOutDialog dialog, MatchDialogBean bean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 3);
                        }
                    }
                });
    }

    @Override
    public void kitoutSuccess(String targetId, int block_type) {
        // When the wheat manager reports that the kick message went out, the target is cleared
        // locally through the proxy's onRemoteUserLeft.
        boolean isKitSuccess = mMatchWheatManager.onKicked(targetId, mMatchClient, block_type);
        if (isKitSuccess) {
            MatchCallProxy.getInstance().onRemoteUserLeft(targetId);
        }
    }

    //离开专属房间
    public synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        // Tears the room down in order: modules, gift manager, all call listeners and pending
        // handlers, presenter, disturb mode and timer. If the activity is not already finishing,
        // it then stops the client. Here isFinish is the parameter and shadows the field of the
        // same name.
        isFinishRoom = true;
        AsyncBaseLogs.makeLog(this.getClass(), "***************MATCH END***************");
        if (mMatchClient == null) {
            AsyncBaseLogs.makeLog(this.getClass(), "end mMatchClient is null");
        }

        mMatchVideosModule.onCancelAllRequest();
        onDestroyModule();
        if (matchGiftManager != null) {
            matchGiftManager.onRelease();
        }
        CallWorkService.getInstance().setIMatchCallListener(null);
        MatchCallProxy.getInstance().unLisenterMatchCallProxy();
        CallWorkService.getInstance().setIMatchCrossCallListener(null);

        if(mMatchWheatManager != null) {
            mMatchWheatManager.setMatchWheatManagerLisenter(null);
        }

        //清除句柄
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mExclusiveHandler != null) {
            mExclusiveHandler.removeCallbacksAndMessages(null);
        }

        if(mMatchRoomPresenter != null) mMatchRoomPresenter.cancel();
        if(this.mMatchClient != null){
            mMatchClient.closeDisturb();
        }
        stopMatchTimer(); //停止专属房房间倒计时
        if(exclusiveTimer != null) {
            exclusiveTimer.setMatchExclusiveTimerLisenter(null);
        }
        if (!isFinishing()) {
            // If the session is handing over to a single chat, the client is stopped and destroyed
            // and MatchToSingleEvent is posted. Otherwise the session is reset only for initiative
            // exits, onSyncAgoraDestroy is skipped when changing rooms, and the call mode returns
            // to DEFAULT.
            if (mMatchClient.isReciveSingle()) {//是否匹配到单聊
                if (mMatchClient != null) {
                    mMatchClient.setClientRole(2);
                    mMatchClient.stopPreview();
                    mMatchClient.cancelRequest();
                    mMatchClient.onSyncAgoraDestroy();
                }
                if (isFinish) {
                    finish();
                }
                EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
            } else {
                if (mMatchClient != null) {
                    if (initiativeOut) {
                        mMatchClient.resetSession();
                    }
                    mMatchClient.setClientRole(2);
                    mMatchClient.stopPreview();
                    mMatchClient.cancelRequest();

                    if (!isChangeRoom) {
                        mMatchClient.onSyncAgoraDestroy();
                    }
                }
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                if (isFinish) {
                    finish();
                }
            }
        }

        // Here beauty is released only for normal users; onDestroy releases it for everyone.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
            onReleaseSkin(); //男士取消美颜

        // The incoming-call timer restarts unless another room is about to open.
        if (!isChangeRoom) {
            CallModuleObserve.getInstance().startInComeTimer();//通话结束开启呼入定时器
        }

        //释放礼物动画
        mMatchGiftModule.releaseBigGiftAnimation();
        mMatchGiftModule.releaseStickerAnimation();
    }

    private void onReleaseSkin() {
        //取消美颜
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        synchronized (mSkinLock) {
            if (mFURenderer != null) {
                mFURenderer.onSurfaceDestroyed();
                mFURenderer = null;
            }
        }
    }

    private void onDestroyModule() {
        // Recycles twelve modules, each null-checked, so it is safe before initModule.
        if (mMatchNoticeModule != null) mMatchNoticeModule.onRecycle();
        if (mMatchGiftModule != null) mMatchGiftModule.onRecycle();
        if (mMatchLoadingModule != null) mMatchLoadingModule.onRecycle();
        if (mMatchPairEmptyModule != null) mMatchPairEmptyModule.onRecycle();
        if (mMatchCardModule != null) mMatchCardModule.onRecycle();
        if (mMatchOrderModule != null) mMatchOrderModule.onRecycle();
        if (mMatchVideosModule != null) mMatchVideosModule.onRecycle();
        if (mMatchNabarModule != null) mMatchNabarModule.onRecycle();
        if (mMatchInputModule != null) mMatchInputModule.onRecycle();
        if (mMatchShareModule != null) mMatchShareModule.onRecycle();
        if (mMatchBannerModule != null) mMatchBannerModule.onRecycle();
        if (mMatchTimeTaskModule != null) mMatchTimeTaskModule.onRecycle();
    }

    @Override
    protected void onDestroy() {
        AsyncBaseLogs.makeLog(this.getClass(), "***************MATCH onDestroy***************");
        // Undoes the setStopTimer(true) from initUiAndListener.
        UserStorage.getInstance().setStopTimer(false);
        CallSwitchModeUtils.getInstance().reInitJoinType();

        matchAdapterView = null;
        manAdapterView = null;
        girlAdapterView = null;
        othermatchAdapterView = null;

        if (mMatchServiceManager != null) {
            // Only the host creates a service manager, so only the host stops and unhooks one
            // here.
            mMatchServiceManager.stopSerivce(this);
            mMatchServiceManager.removeScreenLisenter(this);
        }
        onReleaseSkin();//销毁美颜

        super.onDestroy();
    }

    @Subscriber(tag = "MatchOutEvent")
    private void closeMacthMode(MatchOutEvent event) {
        // Marks the hand-off to single chat, settles, switches to audience and leaves. finishRoom
        // then runs 10 ms later with isChangeRoom true and initiativeOut false, so the single-chat
        // branch posts MatchToSingleEvent and the session is not reset.
        if (mMatchClient != null) {
            mMatchClient.setReciveSingle(true);
            leftVideoPay();
            mMatchClient.setClientRole(2);
            mMatchClient.leaveRoom();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRoom(true,true,false);
                }
            },10);
        }
    }

    @Subscriber(tag = "MatchAlertEvent")
    private void showMatchAlert(MatchAlertEvent event) {
        // Only the host sees alerts, and only ones with a non-empty message.
        if (mMatchClient.isMaster() && StringUtils.isNotEmpty(event.getMsg())) {
            mMatchNoticeModule.showAlertView(event.getMsg(), event.getExtra());
        }
    }


    @Subscriber(mode = ThreadMode.POST, tag = "SystemWillLogout")
    private void systemWillLogOut(SystemWillLogout systemWillLogout) {
        // A system logout ends the session through the normal exit path.
        exitExclusiveRoom();
    }

    @Subscriber(tag = "ForeGroundEvent")
    private void appInForeGround(ForeGroundEvent foreGroundEvent) {
        // Foreground and background changes reach the service manager only on the host, the only
        // client that has one.
        if (mMatchServiceManager != null) mMatchServiceManager.appInForeGround(this);
    }

    @Subscriber(tag = "BackGroundEvent")
    private void appInBackGround(BackGroundEvent backGroundEvent) {
        if (mMatchServiceManager != null) mMatchServiceManager.appInBackGround(this);
    }

    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent imCountEvent) {
        // Updates the unread chat count shown on the input bar.
        if(this.mMatchInputModule != null) this.mMatchInputModule.updateChatNum(imCountEvent.getCount());
    }

    /**
     * 离开相亲房提示
     */
    private void showPairOutDialog(boolean autoExit) {
        AsyncBaseLogs.makeLog(this.getClass(), "\u70b9\u51fb\u9000\u51fa\u623f\u95f4");

        // The host leaves through a cross dialog while cross media is active, and through a
        // close-room dialog otherwise. A seated guest must confirm leaving. Any other user closes
        // the room immediately.
        if (mMatchClient.isMaster()) {
            if (mMatchClient.isChannelMedia()) {
                showCrossOutRoomDialog();
            } else {
                showMatchOutRoomDialog();
            }
        }
        else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {//男士
                if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {//是否在麦上
                    showWheatOutRoomDialog();
                } else {
                    closeRoom();
                }
            } else {//女士
                if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    showWheatOutRoomDialog();
                } else {
                    closeRoom();
                }
            }
        }
    }



    private void showCommitChangeSexDialog() {
        // Confirming sends the change-sex request; success arrives in changeSexSuccess, which logs
        // the user out.
        MatchDialogManager.getInstance().showMatchCommitChangeSexDialog(this, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean bean) {
                mMatchRoomPresenter.fetchChangeSex(mMatchClient.getRoomId());
            }
        });
    }


    /**
     * 房主退房弹窗提示
     */
    private void showMatchOutRoomDialog() {
        // After the host confirms, the full exit runs.
        MatchDialogManager.getInstance().showMatchNomalDialog(this, "\u9000\u51fa\u623f\u95f4\u5c06\u5173\u95ed\u672c\u6b21\u76f4\u64ad", null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                exitExclusiveRoom();
            }
        }, null);
    }

    /**
     * 上麦用户点击退房弹窗提示
     */
    private void showWheatOutRoomDialog() {
        String title = "\u4f60\u786e\u5b9a\u8981\u9000\u51fa\u6b64\u6b21\u76f8\u4eb2\u5417\uff1f";
        MatchDialogManager.getInstance().showMatchNomalDialog(this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The on-wheat flag is cleared first so onMediaLoss cannot start a second
                // step-down; onDownWheatToMe then settles and finishes the room.
                mMatchClient.setOnWheatCaton(false);
                onDownWheatToMe(true);
                mMatchClient.setClientRole(2); //退出相亲角色选择为听众角色
            }
        }, null);
    }


    /**
     * 连麦点击退房弹窗提示
     */
    private void showCrossOutRoomDialog() {
        String title = "\u662f\u5426\u9000\u51fa\u8fde\u9ea6\uff1f";
        // Confirming only closes the dialog and logs; the room stays open.
        MatchDialogManager.getInstance().showMatchNomalDialog(this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                LogUtils.i("\u9000\u51fa\u8fde\u9ea6");
            }
        }, null);
    }


    @Override
    public void onBackPressed() {

        if (mMatchTimeTaskModule != null)
            mMatchTimeTaskModule.setOperation(true);

        // Closes overlays in the same order as the left title button, then falls through to the
        // leave dialog.
        if (matchGiftManager != null && matchGiftManager.isShowing()) {
            matchGiftManager.dismiss();
        } else if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail()) {
            mMatchCardModule.hiddenUserInfoDetail();
        } else if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
            mMatchTurntableModule.hiddenView();
        } else if (mMatchChatModule != null && mMatchChatModule.isShow()) {
            mMatchChatModule.showChatView(false);
        } else if (mMatchShareModule != null && mMatchShareModule.isShow()) {
            mMatchShareModule.dismiss();
        } else {
            showPairOutDialog(false);
        }
    }

    //关闭房间
    private void closeRoom() {
        // Leaves without stepping down: settle, audience role, leave, then finish with a session
        // reset.
        leftVideoPay();
        mMatchClient.setClientRole(2);
        mMatchClient.leaveRoom();
        finishRoom(true,false,true);
    }

    public MatchRoleManager getRoleManager() {
        return mMatchRoleManager;
    }

    public MatchInputModule getInputModule() {
        return this.mMatchInputModule;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only results with request code 2 and RESULT_OK are forwarded, and only to the chat
            // module.
            switch (requestCode) {
                case 2:
                    if (mMatchChatModule != null) {
                        mMatchChatModule.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    private void logout() {
        // Shuts calls down according to the session's mode before logging out. MATCH, EXCLUSIVE
        // and AUDIO leave all channels, log out, clear the session and destroy the engine
        // asynchronously. SINGLE hangs up first. SINGLE_PRO closes its box and clears the session.
        // DEFAULT or a null mode only logs out; other modes do nothing.
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    nomalLoginOut();
                    break;
                case MATCH_MODEL:
                    CallWorkService.getInstance().leaveAllChannel(false); //1.离开所有频道
                    //2.释放信令、IM连接
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession(); //3.清空Session
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case EXCLUSIVE_MODEL:
                    CallWorkService.getInstance().leaveAllChannel(false); //1.离开所有频道
                    //2.释放信令、IM连接
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession(); //3.清空Session
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case AUDIO_MODE:
                    CallWorkService.getInstance().leaveAllChannel(false); //1.离开所有频道
                    //2.释放信令、IM连接
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession(); //3.清空Session
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    CallWorkService.getInstance().clearSession(); //3.清空Session
                    //2.释放信令、IM连接
                    nomalLoginOut();
                    break;
                case DEFAULT:
                    nomalLoginOut();
                    break;
                default:
                    break;
            }
        } else {
            nomalLoginOut();
        }
    }

    //IMLogout
    private void nomalLoginOut() {
        // Closes the database, the call service and the IM connection, stops the call-module
        // timer, clears stored preferences and marks the user as logged out.
        DBOprationManager.getInstance().closeDB();//关闭DB
        CallWorkService.getInstance().logout(); //释放CallWorkService
        RongIM.getInstance().logout(); //Logout IM
        CallModuleObserve.getInstance().stopAndReleaseTimer();//释放定时器

        // 系统退出
        SPUtils.loginOutClear();
        UserStorage.getInstance().systemLogout(false, false);
    }



    /**
     * Full exit: clear the wheat lag flag and step down. If stepping down did not already end the
     * room, settle video payment, switch to audience, leave, then tear down with finish and a
     * session reset.
     */
    private void exitExclusiveRoom() {
        // Set first, so a room-info answer that arrives during exit is ignored by isNormal.
        isFinish = true;
        mMatchClient.setOnWheatCaton(false);
        // For a seated user this already finishes the room and sets isFinishRoom, which makes the
        // check below return.
        onDownWheatToMe(false);
        if (isFinishRoom) {
            return;
        }
        // Only users who held no seat reach here; they settle, leave and finish with a session
        // reset.
        leftVideoPay();
        mMatchClient.setClientRole(2);
        mMatchClient.leaveRoom();
        finishRoom(true,false,true);
    }
}
