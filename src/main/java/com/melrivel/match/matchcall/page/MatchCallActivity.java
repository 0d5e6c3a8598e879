/*
 * Runs a live video matchmaking room in which one host (the "master") hosts, and viewers can take
 * a male seat or a female seat or link in a host from another room. Launch extras go into a
 * MatchClient and role manager, a shared root layout receives many UI modules, and the presenter
 * is asked for room info; once isNormal(true) arrives, the room connects. After that, call-library
 * callbacks reach the anonymous IMatchCallProxy, which swaps SurfaceViews per seat, tracks seat
 * ids in MatchRoleManager and dispatches JSON signalling by numeric type. The fields mMatchClient,
 * mMatchRoleManager, the seat surfaces and the firstConnect/isFinishRoom flags are read and
 * written by callbacks, module listeners and presenter results alike. finishRoom unhooks every
 * listener, cancels timers and handler posts, and decides whether the media SDK is torn down.
 */
package com.melrivel.match.matchcall.page;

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
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchWheatDialog;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchGiftManager;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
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
import com.melrivel.match.module.recommend.MatchRecommendModule;
import com.melrivel.match.module.reconnect.MatchReconnectModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.userlist.MatchUserListModule;
import com.melrivel.match.module.videos.MatchVideosModule;
import com.melrivel.match.service.MatchServiceManager;
import android.text.TextUtils;
import android.util.Log;
import com.android.baselibrary.bean.match.info.MatchChangeSexInfo;
import com.android.baselibrary.bean.match.info.MatchCrossMsgBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.user.UserType;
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
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bussiness.listener.IMatchCrossCallListener;
import com.melrivel.match.module.nabar.IMatchNaberModule;
import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.match.module.videos.IMatchVideosModule;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.melrivel.match.module.card.IMatchPairCardModule;
import com.melrivel.match.module.empty.IMatchPairEmptyModule;
import com.melrivel.match.module.reconnect.IMatchReconnectModule;
import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.android.baselibrary.util.SensitiveWordsUtils;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.match.module.cross.dialog.MatchCrossListDialog;
import com.melrivel.match.module.input.IMatchInputModule;
import com.melrivel.match.module.screen.IMatchScrentModule;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.match.dialog.MatchZanDialog;
import com.melrivel.match.module.banner.IMatchBannerModule;
import com.melrivel.match.module.gift.IMatchGiftModule;
import com.melrivel.match.module.order.IMatchOrderModule;
import com.melrivel.match.module.recommend.IMatchRecommendModule;
import com.melrivel.match.module.share.IMatchShareModule;
import com.melrivel.match.module.task.IMatchTimeTaskModule;
import com.melrivel.match.module.turntable.IMatchTurntableModule;
import com.melrivel.match.module.userlist.IMatchUserListModule;
import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.bean.match.MatchRoomLinkInfoBean;
import com.android.baselibrary.bean.match.info.MatchNumDataBean;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.melrivel.match.dialog.MatchGroupDialog;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.bean.match.info.MatchLeftRoomInfo;
import com.android.baselibrary.event.MatchAlertEvent;
import com.garsatix.manager.user.SystemWillLogout;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.match.dialog.MatchKitOutDialog;
import com.melrivel.match.dialog.MatchOutDialog;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import android.content.Intent;
import android.support.annotation.Nullable;
import com.android.baselibrary.bean.match.info.MatchRecommendRoomInfo;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallRestfulApi;
import com.melrivel.calllib.adapter.netapi.CallRestfulCallBack;
import com.melrivel.calllib.bean.message.RestfulHistoryMessageBean;
import com.melrivel.match.dialog.MatchRightRoomDialog;
import io.rong.imkit.RongIM;
import org.simple.eventbus.EventBus;

/**
 * Match call screen: view setup, title-bar back handling, lifecycle callbacks,
 * and start-up of the core data, modules and local video.
 */
@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter, IMatchRoomView {

    /**
     * Created in initRoom with this activity as its IMatchRoomView, so its answers come back
     * through the overrides further down (isNormal, refreshRoomInfo, roomUserNumber and others);
     * it is null until initRoom runs, which is why some callbacks test it first.
     */
    private MatchRoomPresenter mMatchRoomPresenter;

    private MatchNabarModule mMatchNabarModule;

    private RelativeLayout rootView;


    /**
     * Surface in the host's main video slot: on the host's own device it is the local camera
     * preview built by initVideoConfig, on viewers it is the host's remote stream attached in
     * onRanderRomoteUserVideo.
     */
    private SurfaceView matchAdapterView;

    /**
     * Remote stream of the other room's host during a cross-room link, placed in the other-host
     * slot and detached by removeMatchOtherVideoAdapterView when that host leaves.
     */
    private SurfaceView othermatchAdapterView;

    /**
     * Surface in the male seat: the local preview when this user holds the seat
     * (initManVideoConfig), otherwise the seated man's remote stream.
     */
    private SurfaceView manAdapterView;

    /**
     * Surface in the female seat, filled the same two ways as the male one: local preview from
     * initGirlVideoConfig or a remote stream.
     */
    private SurfaceView girlAdapterView;

    private MatchVideosModule mMatchVideosModule;

    /**
     * 悬浮小窗口，
     */
    private MatchScrentModule mMatchScreenModule;

    /**
     * 聊天，礼物，进入房间，分享，摄像头，东西，静音，等按钮的模块
     */
    private MatchInputModule mMatchInputModule;

    private MatchPairEmptyModule mMatchPairEmptyModule;

    private MatchBannerModule mMatchBannerModule;

    private MatchRecommendModule mMatchRecommendModule;

    private MatchCardModule mMatchCardModule;

    private MatchLoversModule mMatchLoversModule;

    private MatchGiftModule mMatchGiftModule;

    private MatchChatModule mMatchChatModule;

    //转盘模块
    private MatchTurntableModule mMatchTurntableModule;

    //断线重连界面
    private MatchReconnectModule mMatchReconnectModule;

    //加载框
    private MatchLoadingModule mMatchLoadingModule;

    //通知分享礼物等
    private MatchNoticeModule mMatchNoticeModule;

    //用户订单
    private MatchOrderModule mMatchOrderModule;

    //房间内用户列表
    private MatchUserListModule mMatchUserListModule;

    //分享用户
    private MatchShareModule mMatchShareModule;



    /**
     * Built in initManger only after the room reports normal, so every gift path checks it for
     * null before use; released in finishRoom.
     */
    private MatchGiftManager matchGiftManager;

    /**
     * Remembers the last on-seat invitation dialog so that an allow message (types 11 and 27) can
     * dismiss it before moving the user onto the seat.
     */
    private MatchWheatDialog mMatchWheatDialog;

    //连麦上麦管理类
    private MatchWheatManager mMatchWheatManager;

    //视频时间单位变动
    private MatchUploadTimer mMatchUploadTimer;

    /**
     * Holds the ids, names and avatars of the host, the seated man, the seated woman and a linked
     * other host. An empty id string means the seat is free; most seat checks in this class test
     * length() > 0 or equals() against the current user's id.
     */
    private MatchRoleManager mMatchRoleManager;

    //客户端音视频通信
    private MatchClient mMatchClient;

    //live后台的服务封装类
    private MatchServiceManager mMatchServiceManager;

    //跨房pk
    private MatchCrossManager matchCrossManager;

    /**
     * The layout must contain match_root_view, which initModule casts to RelativeLayout and hands
     * to every module.
     */
    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_call;
    }

    /**
     * The left title button closes the topmost overlay first, in the same order as onBackPressed:
     * gift panel, user detail card, turntable, chat, share. Only when none is open does it go to
     * the exit flow, passing true so that an unseated viewer leaves at once through closeRoom
     * instead of seeing the recommendation dialog the back key shows.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked) {
            case LEFT:
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (matchGiftManager != null && matchGiftManager.isShowing()) {
                    matchGiftManager.dismiss();
                } else if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail()) {
                    mMatchCardModule.hiddenUserInfoDetail();
                } else if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
                    mMatchTurntableModule.hiddenView();
                } else if (mMatchChatModule != null && mMatchChatModule.isShow()) {
                    mMatchChatModule.showChatView(false);
                }else if (mMatchShareModule!=null&&mMatchShareModule.isShow()){
                    mMatchShareModule.dismiss();
                } else {
                    showPairOutDialog(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * The room draws its own title bar through MatchNabarModule, so the base toolbar is hidden.
     */
    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        this.setToolBarVisible(View.GONE);
    }

    /**
     * Left empty; the Bundle overload below does the work.
     */
    @Override
    public void initUiAndListener() {

    }

    /**
     * A non-null savedInstanceState means the activity is being rebuilt after the system killed
     * it. The room is not resumed: channels are left, whatever modules exist are recycled and the
     * activity finishes. On a normal start the call session is switched to match mode before
     * initRoom, so call-library callbacks that follow are handled as match-room events.
     */
    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // onDestroy sets this flag back to false, so it stays true for the whole lifetime of the
        // room screen.
        UserStorage.getInstance().setStopTimer(true);
        if (savedInstanceState != null) {
            AsyncBaseLogs.makeLog(getClass(), "系统kill");
            stopMatchTimer();
            CallWorkService.getInstance().leaveAllChannel(true);
            // On the killed-process path initRoom never ran in this instance, so the module fields
            // are still null and onDestroyModule and the gift release below skip them through
            // their null checks.
            onDestroyModule();
            if (mMatchGiftModule != null) {
                mMatchGiftModule.releaseBigGiftAnimation();
                mMatchGiftModule.releaseStickerAnimation();
            }
            MatchManager.onRecycleVideoBySystemKill();
            finish();
        } else {
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
            initRoom();
        }
    }

    /**
     * The order of these calls matters: initCoreData builds mMatchClient and mMatchRoleManager,
     * which initLiveSerivce, initModule and every listener read; initModule must come before
     * initMouduleLisenter, which dereferences each module; fetchRoomInfo is last so its answer,
     * isNormal, finds everything built.
     */
    private void initRoom() {
        mMatchRoomPresenter = new MatchRoomPresenter(this);
        // Keeps the display on and lets the room show over the lock screen while the call is
        // running.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");
        initCoreData();
        initLiveSerivce();
        initCross();
        initModule();
        initMouduleLisenter();
        initMatchTimer();
        // Host-ness is passed along because the presenter's room query and later callbacks differ
        // between host and viewer.
        mMatchRoomPresenter.fetchRoomInfo(mMatchClient.getRoomId(), mMatchClient.isMaster());
        // Paired with closeDisturb in finishRoom.
        mMatchClient.openDisturb();
    }

    /**
     * Only one keyboard listener is attached to the root view at a time: the chat module's while
     * its conversation is showing, otherwise the input module's; onPause removes the same one, so
     * the two branches must stay in step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AsyncBaseLogs.makeLog(getClass(), "onResume");
        if (mMatchChatModule != null && mMatchChatModule.isShowConversation()) {
            mMatchChatModule.setListenerToRootView();
            mMatchChatModule.closeKeyboard();
        } else if (mMatchInputModule != null) {
            mMatchInputModule.setListenerToRootView();
            mMatchInputModule.closeKeyboard();
        }
        // Hides the share module's loading dialog whenever the screen comes back to the front.
        if (mMatchShareModule != null) {
            mMatchShareModule.hideDialogLoading();
        }
    }

    /**
     * Mirrors onResume: removes whichever keyboard listener was attached and notes user activity
     * with the time-task module.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AsyncBaseLogs.makeLog(getClass(), "onPause");
        if (mMatchChatModule != null && mMatchChatModule.isShowConversation()) {
            mMatchChatModule.removeKeyBoardLisenter();
        } else if (mMatchInputModule != null) {
            mMatchInputModule.removeKeyBoardLisenter();
        }
        if (mMatchTimeTaskModule!=null){
            mMatchTimeTaskModule.setOperation(true);
        }
    }
    

    /**
     * Set on the first onSigalConnected and never cleared in this class. It gates the
     * apply-to-seat buttons (a connecting toast is shown instead), the one-time history fetch, the
     * RTM state indicator task, and whether the reconnect view retries softly (autoReConnect) or
     * restarts the engine.
     */
    private boolean firstConnect = false;
    /**
     * Set at the start of finishRoom; onFetchChannelDataFailed reads it so that no new connect
     * attempt starts once teardown has begun.
     */
    private boolean isFinishRoom = false;

    /**
     * Copies the launch extras into the client and role manager; getExtras() must be non-null, so
     * the launcher has to supply a bundle. isMatch decides host versus viewer. Missing keys
     * default to empty strings: an empty channel name is caught in isNormal unless refreshRoomInfo
     * fills it from the server first.
     */
    private void initCoreData() {
        mMatchClient = new MatchClient();
        mMatchClient.setMaster(getIntent().getExtras().getBoolean("isMatch", false));
        mMatchClient.initMatch();
        mMatchClient.setChannelName(getIntent().getExtras().getString("channelName", ""));
        mMatchClient.setRoomId(getIntent().getExtras().getString("roomId", ""));
        mMatchClient.setRoomName(getIntent().getExtras().getString("roomName", ""));
        mMatchRoleManager = new MatchRoleManager(
                getIntent().getExtras().getString("roomName", ""),
                getIntent().getExtras().getString("channelName", ""),
                getIntent().getExtras().getString("roomId", ""));
        // The host's identity also comes from the launcher; room-switch code passes it as "girl_"
        // plus the room creator's id.
        String matchUserId = getIntent().getExtras().getString("matchUserId", "");
        String matchName = getIntent().getExtras().getString("matchName", "");
        String matchHeadUrl = getIntent().getExtras().getString("matchHeadUrl", "");
        mMatchRoleManager.setMatchUserId(matchUserId);
        mMatchRoleManager.setMatchName(matchName);
        mMatchRoleManager.setMatchHeadUrl(matchHeadUrl);
        // The seat manager reports back through this activity's MatchWheatManagerLisenter
        // overrides (onAllowManWheat, sendGift, kitout and others); finishRoom detaches it again.
        mMatchWheatManager = new MatchWheatManager();
        mMatchWheatManager.setMatchWheatManagerLisenter(this);
        matchCrossManager = new MatchCrossManager();
    }

    /**
     * Every module shares the one root view and MATCH_MODEL. Several initUI calls take another
     * module's view id, so the creation order here sets how views are placed relative to one
     * another. The loading module is shown at once and hidden by isNormal or roomError.
     */
    private void initModule() {
        rootView = (RelativeLayout) findViewById(R.id.match_root_view);

        /***
         * 房间标题云云
         */
        mMatchNabarModule = new MatchNabarModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchNabarModule.setNabarName(mMatchClient.getRoomName());

        /***
         * 公麦视频视图
         */
        mMatchVideosModule = new MatchVideosModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchVideosModule.initUI(mMatchNabarModule.getId());
        // Host-ness is passed to the video, screen, input, recommend and chat modules so they can
        // show host-only or viewer-only controls.
        mMatchVideosModule.initRefreshUserState(mMatchClient.isMaster());

        /***
         * 悬浮小窗口
         */
        mMatchScreenModule = new MatchScrentModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchScreenModule.initUI(mMatchVideosModule.getId(), 0, mMatchClient.isMaster());

        /***
         * 底部聊天，礼物，进入房间，分享，摄像头，东西，静音，等按钮的模块
         */
        mMatchInputModule = new MatchInputModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchInputModule.initUI(mMatchClient.isMaster());

        mMatchPairEmptyModule = new MatchPairEmptyModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);

        mMatchBannerModule = new MatchBannerModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchBannerModule.initUI(mMatchNabarModule.getId());

        mMatchRecommendModule = new MatchRecommendModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchRecommendModule.initUI(mMatchNabarModule.getId(), mMatchClient.isMaster());

        mMatchCardModule = new MatchCardModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);

        mMatchLoversModule = new MatchLoversModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);

        mMatchGiftModule = new MatchGiftModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchGiftModule.setAnimationView();

        mMatchChatModule = new MatchChatModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchChatModule.init(mMatchClient.isMaster());

        mMatchTurntableModule = new MatchTurntableModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);

        mMatchReconnectModule = new MatchReconnectModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);

        mMatchLoadingModule = new MatchLoadingModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchLoadingModule.show();

        mMatchNoticeModule = new MatchNoticeModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchOrderModule = new MatchOrderModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchUserListModule = new MatchUserListModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchShareModule = new MatchShareModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        // Created last; the field is declared just below and is null-checked throughout, since
        // title, back and pause handlers can run before initModule on the killed-process path.
        mMatchTimeTaskModule = new MatchTimeTaskModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
    }

    private MatchTimeTaskModule mMatchTimeTaskModule;
    /**
     * Builds the host's local preview in the main slot. isShowMasterLocal makes it run once,
     * because both onMediaConnected and onClientRoleChanged (into role 1) call it. The z-order
     * calls put this surface above other surfaces in the window, and beauty processing is attached
     * after the preview starts.
     */
    private void initVideoConfig() {
        if (!isShowMasterLocal) {
            isShowMasterLocal = true;
            matchAdapterView = mMatchClient.createOnlyLocalRendererView(getBaseContext());
            mMatchClient.setupLocalVideo(matchAdapterView);
            mMatchVideosModule.getMatchVideoView().addView(matchAdapterView);
            matchAdapterView.setZOrderOnTop(true);
            matchAdapterView.setZOrderMediaOverlay(true);
            mMatchClient.startPreview();
            setSkinCare();
        }
    }

    /**
     * Beauty renderer created by setSkinCare and destroyed by onReleaseSkin. Frame callbacks from
     * the call library use it under mSkinLock, and the release nulls it under the same lock. While
     * it is non-null, the beauty dialog can open and gift stickers can play.
     */
    public FURenderer mFURenderer;
    private final Object mSkinLock = new Object();

    /**
     * Runs when this user takes the male seat: any previous male surface is detached first so the
     * slot holds one view, then the local preview starts. The recommendation strip is hidden and
     * chat switches to seated mode; onDownWheatToMe undoes both for non-hosts.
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
        if (mMatchRecommendModule != null) {
            mMatchRecommendModule.hiddenRecommend();
        }

        if (mMatchChatModule != null) {
            mMatchChatModule.setIsMaster(true);
        }
    }

    /**
     * Female-seat counterpart of initManVideoConfig, with the same remove-first order and the same
     * recommendation and chat changes.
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
        if (mMatchRecommendModule != null) {
            mMatchRecommendModule.hiddenRecommend();
        }

        if (mMatchChatModule != null) {
            mMatchChatModule.setIsMaster(true);
        }
    }



    /**
     * Never reset in this class, so the host's local preview is built at most once per activity
     * instance.
     */
    private boolean isShowMasterLocal = false;

    /**
     * Main-thread handler for every delayed task here (VIP and guard broadcasts, room switches,
     * history replays); finishRoom and onDestroy clear all of its callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Creates the renderer once; later calls do nothing while it exists. The frame listener
     * registration returns whether an EGL context should be created, and that result is passed to
     * onSurfaceCreated. Frames that arrive after onReleaseSkin has nulled the renderer are skipped
     * by the null check taken under the lock.
     */
    private void setSkinCare() {
        if (mFURenderer == null) {
            AsyncBaseLogs.makeLog(getClass(), "设置美颜");
            mFURenderer = new FURenderer.Builder(MatchCallActivity.this)
                    .setPlatform(CallWorkService.getInstance().mediaPlatForm())
                    .setInputTextureType(1)
                    .setCameraType(1)
                    .setCreateEglContext(true)
                    .build();
            boolean isCreateEGLContext = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
                @Override
                public void onCaptureVideoFrame(byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int height, int yStride, int uStride, int vStride, int rotation) {
                    synchronized (mSkinLock) {
                        if (mFURenderer != null) {
                            mFURenderer.onDrawFrame(yBuffer, uBuffer, vBuffer, yStride, uStride, vStride, width, height, rotation);
                        }
                    }
                }
            }, MatchCallActivity.this, mFURenderer);
            mFURenderer.onSurfaceCreated(isCreateEGLContext);
        }
    }



    /**
     * 初始化相亲服务，添加相对的监听事件
     */
    private void initLiveSerivce() {
        // 设置相亲模式
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);
        // MatchCallProxy becomes the call library's match listener and forwards into the anonymous
        // IMatchCallProxy below; finishRoom undoes both registrations. Other code in this class
        // also calls MatchCallProxy.getInstance().onRemoteUserLeft directly, to clear a seat at
        // once without waiting for the media event.
        CallWorkService.getInstance().setIMatchCallListener(MatchCallProxy.getInstance());
        MatchCallProxy.getInstance().setIMatchCallProxy(new IMatchCallProxy() {
            // Each failed channel-data fetch triggers one more connectMatchRoom, unless teardown
            // has started.
            @Override
            public void onFetchChannelDataFailed() {
                if(!isFinishRoom && mMatchClient != null){
                    mMatchClient.connectMatchRoom();
                }
            }

            // The firstConnect guard limits the block to the first signalling connection: viewers
            // pull recent channel history, the RTM indicator turns on, and the VIP state is
            // broadcast. reInitJoinType, outside the guard, runs on every connect, including
            // reconnects.
            @Override
            public void onSigalConnected() {
                if (!firstConnect) {
                    AsyncBaseLogs.makeLog(getClass(), "callLib - onCallConnected");
                    firstConnect = true;
                    if (!mMatchClient.isMaster()) {
                        getHistoryMessage();//非主播获取历史消息
                    }
                    if(mMatchScreenModule != null){
                        mMatchScreenModule.refreshRtmState(true);
                    }
                    if(mMatchClient!= null && mMatchClient.getVipInfo() != null){
                        // Sent 300 ms later through mHandler, so if the room closes first,
                        // finishRoom's removeCallbacksAndMessages drops it.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MatchSigalManager.onMessageToRefreshUserVip(mMatchClient.getVipInfo(), mMatchClient);
                            }
                        },300);
                    }
                }
                CallSwitchModeUtils.getInstance().reInitJoinType();//刷新加入频道类型
            }

            // After the messaging layer reconnects, the seat counters may be stale, so they are
            // fetched again.
            @Override
            public void onRtmReconnect() {
                if (mMatchClient != null && mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());//刷新在线人数
                }
            }

            // The reconnect view passed a custom hint here; onReconnect then restarts the engine,
            // since firstConnect is still false.
            @Override
            public void onFirstStartServiceError() {
                AsyncBaseLogs.makeLog(getClass(), "相亲服务连接失败");
                mMatchReconnectModule.showReConnectView(mMatchClient.getRoomId(), mMatchClient.getRoomName(), "相亲服务连接失败，点击重试");//显示重连
            }

            // The host starts the local preview. A viewer not holding a seat of their own kind is
            // forced to role 2 (audience), while a viewer already seated keeps the broadcaster
            // role.
            @Override
            public void onMediaConnected() {
                AsyncBaseLogs.makeLog(getClass(), "callLib - onMediaConnected");
                if (mMatchClient.isMaster()) {
                    initVideoConfig();
                }
                if (!mMatchClient.isMaster() && mMatchRoleManager != null && !mMatchRoleManager.isHasWheatByUserTypeIsMe()) { //上线之后直接设置为观众，如果是麦上角色则不进行切换
                    mMatchClient.setClientRole(2);
                }
                // The same 200 value is set again in isNormal after connecting.
                mMatchClient.adjustRecordingSignalVolume(200);
            }

            @Override
            public void onMediaReConnected() {
                autoReConnect();
            }

            // Seeds the seat manager's list of channel members, which onClickChangeSex and other
            // checks consult.
            @Override
            public void onSigalChannelUserList(List<String> userList) {
                mMatchWheatManager.initUserList(userList);
                AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalChannelUserList");
            }

            /**
             * 用户进入
             */
            @Override
            public void onUserJoin(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子加入", "userId:" + userId);
                if (mMatchClient != null) {
                    // The "0" argument marks a join; onUserLeft passes "1" for the same call.
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), userId, "0", "", mMatchClient.isMaster());
                }
                // The presenter answers through joinUserInfo, which posts the join line to the
                // chat screen.
                mMatchRoomPresenter.fetchJoinUserName(userId);//通过用户id获取名字
                mMatchWheatManager.joinAddUserProfile(userId);
            }

            /**
             * 用户离开
             */
            @Override
            public void onUserLeft(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子离开", "userId:" + userId);
                if (mMatchClient != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), userId, "1", "", mMatchClient.isMaster());
                }
                mMatchWheatManager.leftDeleteUserProfile(userId);
            }

            /**
             * 有人上麦
             */
            @Override
            public void onRemoteUserJoined(String userId, int mediaId) {
                AsyncBaseLogs.makeLog(getClass(), "有人上麦", "userId:" + userId);
                boolean isRefreshData = false;
                if (userId.equals(mMatchRoleManager.getMatchUserId())) {//红娘
                    // A viewer who is not seated gets the apply button reset, with the free-card
                    // flag passed in.
                    if (!mMatchRoleManager.isHasWheatByUserTypeIsMe()) {//自己不在麦上时刷新申请状态
                        mMatchScreenModule.applyDownWheatState(mMatchClient.isOnWheatCard());
                    }
                    refreshRomoteUserData(userId, mediaId);
                } else if (userId.contains("user_")) {
                    if (!mMatchRoleManager.isHasFirstOnWheatUserId()) {
                        isRefreshData = true;
                        mMatchRoleManager.setFirstOnWheatUserId(userId);
                    }
                } else if(matchCrossManager.checkOtherMatch(mediaId)){
                    refreshRomoteUserData(userId, mediaId);
                }else {
                    if (!mMatchRoleManager.isHasFirstOnWheatGirlId()) {
                        isRefreshData = true;
                        mMatchRoleManager.setFirstOnWheatGirlId(userId);
                    }
                }
                if (isRefreshData) {
                    refreshRomoteUserData(userId, mediaId);
                }
            }


            /**
             * 渲染远程用户的视频数据
             */
            @Override
            public void onRanderRomoteUserVideo(String liveUserId, int mediaId) {
                refreshRomoteUserData(liveUserId, mediaId);
                AsyncBaseLogs.makeLog(getClass(), "加载远程视频", "liveUserId:" + liveUserId + " mediaId:" + mediaId);
                SurfaceView adapterVideoView = mMatchClient.createRemoteRendererView(MatchCallActivity.this, mediaId);
                if (adapterVideoView != null) {
                    if (liveUserId.equals(mMatchRoleManager.getMatchUserId())) { //红娘上麦
                        if (matchAdapterView != null)
                            mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
                        matchAdapterView = adapterVideoView;//主窗口播放红娘视频流
                        mMatchVideosModule.getMatchVideoView().addView(matchAdapterView);
                        AsyncBaseLogs.makeLog(getClass(), "红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                    } else {
                        // Drops the stream when its seat id is still empty after the refresh
                        // above: a "user_" id with no seated man, or a "girl_" id that is not the
                        // other host with no seated woman.
                        if ((liveUserId.contains("user_") && mMatchRoleManager.getWheatUserId().length() == 0)
                                || (liveUserId.contains("girl_") && !matchCrossManager.checkOtherMatch(mediaId) && mMatchRoleManager.getWheatGirlId().length() == 0)) {
                            return;
                        }
                        if (liveUserId.contains("user_")) { //用户上麦
                            removeUserVideoAdapterView();
                            manAdapterView = adapterVideoView;
                            mMatchVideosModule.getManVideoView().addView(adapterVideoView);
                            // Only the host asks for a pair-card check on the man who just
                            // appeared, keyed by his id converted from the media id.
                            if(mMatchClient.isMaster()){
                                mMatchVideosModule.requestCheckPairCard(CallIdUtils.transfromUserId(mediaId),mMatchClient.getRoomId());
                            }
                            // The host keeps a link tip pending only while exactly one seat is
                            // taken: when a man appears and no woman is seated the tip is added,
                            // once both are seated it is removed. The female branch and
                            // onRemoteUserLeft apply the same rule.
                            if (mMatchTimeTaskModule != null && mMatchClient.isMaster()) {
                                if (!mMatchRoleManager.isHasWheatGirl()) {//有用户上麦，无妹子上麦，则推送上麦邀请
                                    mMatchTimeTaskModule.addLinkTipTask();
                                } else {
                                    mMatchTimeTaskModule.removeLinkTask();
                                }
                            }
                            AsyncBaseLogs.makeLog(getClass(), "用户上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                        } else if (matchCrossManager.checkOtherMatch(mediaId)) {// 副红娘上麦
                            removeMatchOtherVideoAdapterView();
                            othermatchAdapterView = adapterVideoView;
                            mMatchVideosModule.getOtherMatchVideoView().addView(othermatchAdapterView);
                            AsyncBaseLogs.makeLog(getClass(), "副红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                        }else { //姑娘上麦
                            removegirlAdapterView();
                            girlAdapterView = adapterVideoView;
                            mMatchVideosModule.getGirlVideoView().addView(girlAdapterView);
                            if (mMatchTimeTaskModule != null && mMatchClient.isMaster()) {
                                if (!mMatchRoleManager.isHasWheatUser()) {//有妹子上麦，没用户上麦，则推送上麦邀请
                                    mMatchTimeTaskModule.addLinkTipTask();
                                } else {
                                    mMatchTimeTaskModule.removeLinkTask();
                                }
                            }
                            AsyncBaseLogs.makeLog(getClass(), "女嘉宾上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                        }
                    }
                    // Host counters are refreshed after every new remote video so the seat numbers
                    // stay current.
                    if (mMatchClient.isMaster()) {
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                    }
                }
            }

            // Render mode is adjusted only for the host's stream, found by converting the host's
            // user id to a video id and comparing it with mediaId.
            @Override
            public void onFirstShowRomoteUserVideo(String liveUserId, int mediaId) {
                if (mediaId == CallIdUtils.transfromVideoId(mMatchRoleManager.getMatchUserId())) {
                    mMatchClient.setMatchRemoteRenderMode(mMatchRoleManager.getMatchUserId());
                }
            }

            // Cases are tested in order: the other host, the seated woman, the seated man, then
            // the host (viewers only). Any seat departure during an active media relay first stops
            // the cross link. Signalling types 23 and 24, the card's down-seat action and a
            // successful kick also reach this method for other users.
            @Override
            public void onRemoteUserLeft(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "麦位上-下麦", "userId:" + userId);
                if (mMatchClient.isMaster()) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                }
                if(mMatchClient.isChannelMedia()){//跨频道下麦
                    matchCrossManager.stopCross(mMatchClient);
                    mMatchVideosModule.stopCrossTime();
                    mMatchScreenModule.cancelCrossConneced();
                }
                // When the linked host leaves, the cross state is fully cleared: slot hidden, role
                // data wiped, banner back, timer and connected state cancelled, apply info
                // dropped. Only the host reports the link end and schedules a count refresh.
                if (mMatchRoleManager.getMatchOtherId().equals(userId)) {//副红娘下麦
                    LogUtils.i("用户上-下麦  副红娘下麦" + userId);
                    removeMatchOtherVideoAdapterView();
                    mMatchVideosModule.showMatchOtherScreenType(false, mMatchClient.isMaster());
                    mMatchRoleManager.clearOtherMatchData();
                    mMatchBannerModule.showBanner(true);
                    mMatchVideosModule.stopCrossTime();
                    mMatchScreenModule.cancelCrossConneced();
                    matchCrossManager.setCrossApplyInfo(null);
                    if(mMatchClient.isMaster()){
                        AsyncBaseLogs.makeLog(getClass(), "副红娘已下麦"+userId);
                        mMatchRoomPresenter.fetchLinkLeft(userId);
                        if(mMatchTimeTaskModule !=null)
                            mMatchTimeTaskModule.refreshOnlineCountDelay();
                    }
                }else if (mMatchRoleManager.getWheatGirlId().length() > 0 && userId.equals(mMatchRoleManager.getWheatGirlId())) {//妹子下麦
                    LogUtils.i("用户上-下麦 妹子下麦" + userId);
                    removegirlAdapterView();
                    mMatchVideosModule.showGirlScreenType(false);
                    // clearWheatData(1) clears the female seat and clearWheatData(0) the male
                    // seat, matching the sex codes used in the presenter calls.
                    mMatchRoleManager.clearWheatData(1);
                    if (mMatchClient.isMaster()) {
                        mMatchWheatManager.clearGirlOnWheat();
                        AsyncBaseLogs.makeLog(getClass(), "妹子已下麦");
                    }
                    if (mMatchTimeTaskModule != null && mMatchClient.isMaster()) {
                        if (!mMatchRoleManager.isHasWheatUser()) {//妹子下麦，无用户上麦，则推送上麦邀请
                            mMatchTimeTaskModule.addLinkTipTask();
                        } else {
                            mMatchTimeTaskModule.removeLinkTask();
                        }
                    }
                } else if (mMatchRoleManager.getWheatUserId().length() > 0 && userId.equals(mMatchRoleManager.getWheatUserId())) {//用户下麦
                    LogUtils.i("用户上-下麦 用户下麦" + userId);
                    removeUserVideoAdapterView();
                    mMatchVideosModule.showUserScreenType(false);
                    mMatchRoleManager.clearWheatData(0);
                    if (mMatchClient.isMaster()) {
                        mMatchWheatManager.clearUserOnWheat();
                        AsyncBaseLogs.makeLog(getClass(), "用户已下麦");
                    }
                    if (mMatchTimeTaskModule != null && mMatchClient.isMaster()) {
                        if (!mMatchRoleManager.isHasWheatGirl()) {//用户下麦，无妹子上麦，则推送上麦邀请
                            mMatchTimeTaskModule.addLinkTipTask();
                        } else {
                            mMatchTimeTaskModule.removeLinkTask();
                        }
                    }
                }else if (mMatchRoleManager.getMatchUserId().equals(userId) && !mMatchClient.isMaster()) {//红娘离开
                    if (matchAdapterView != null)
                        mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
                    mMatchVideosModule.showMatchScreenType(false);
                    AsyncBaseLogs.makeLog(getClass(), "红娘离开");
                }
            }

            // A failed signalling connection is retried at once on the same channel, as host or
            // viewer.
            @Override
            public void onSigalConnectedFailed() {
                AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalConnectedFailed");
                //链接信令服务失败，进行重连
                CallWorkService.getInstance().reConnectLiveSigalChannel(mMatchClient.isMaster(), mMatchClient.getChannelName());
            }

            // Viewers only. If the user is still flagged as "caton" (the flag onWeatToMe sets,
            // later cleared by a successful reconnect or a hidden reconnect view), the media loss
            // also takes them off the seat with a card refresh, before the reconnect view appears.
            @Override
            public void onMediaLoss() {
                if (!mMatchClient.isMaster()) {
                    if (mMatchClient.isOnWheatCaton()) {//用户麦上卡顿,自动下麦
                        AsyncBaseLogs.makeLog(getClass(), "媒体异常,自动下麦");
                        mMatchClient.setClientRole(2);
                        onDownWheatToMe(true);
                    }
                    //媒体服务丢失，显示重连
                    mMatchReconnectModule.showReConnectView(mMatchClient.getRoomId(), mMatchClient.getRoomName());
                }
            }

            @Override
            public void onError(CallEnums.CallErrorCode errorCode, int error) {
                // The code's own note reads this engine error code as a camera start failure; the
                // room is closed as a deliberate exit.
                if(errorCode == CallEnums.CallErrorCode.ENGINE_ERROR &&
                        error == 4){//摄像头启动失败
                    AsyncBaseLogs.makeLog(getClass(), "摄像头启动失败");
                    ToastUtil.showToast("摄像头启动失败");
                    finishRoom(true,false,true);
                }
            }

            // Parses each channel message into a CallMsgCmdBean. On a parse failure a log with the
            // sender and raw text is uploaded and the message is dropped. Types 6 and 8 are acted
            // on only when the sender's versionCode is below 148, types 23 and 24 only at 148 or
            // above, so old and new clients each follow one path. Example: type 23 from version
            // 150 targeting this user bills the seat, clears caton, steps down and drops to role
            // 2.
            @Override
            public void onMessageChannelReceive(String userId, String msg) {
                LogUtils.i("onMessageChannelReceive--->" + msg);
                CallMsgCmdBean videoMsgBean = null;
                try {
                    Gson gson = new Gson();
                    videoMsgBean = gson.fromJson(msg, CallMsgCmdBean.class);//解析各种信令数据
                } catch (Exception e) {
                    String err_msg = AppLogUtils.getMatchLogMsg(userId,msg);
                    mMatchRoomPresenter.uploadLog(UserStorage.getInstance().getRongYunUserId(),"log_match",err_msg);
                }
                if(videoMsgBean != null){
                    switch (videoMsgBean.getType()) {
                        case 2://文字信息
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        // An invitation is ignored when the seat for this user's kind is already
                        // taken: men check the male seat, MARK_USER the female seat. Extra is a
                        // comma-separated uid list. Example: extra "12,34" and own uid 34 shows
                        // the dialog. onFree equal to "2" marks the invitation as free.
                        case 5://收到上麦邀请的消息
                            if ((UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mMatchRoleManager.getWheatUserId().length() > 0)
                                    || (UserStorage.getInstance().getUserType() == UserType.MARK_USER && mMatchRoleManager.getWheatGirlId().length() > 0)) {
                                break;
                            }
                            String userServiceIds = videoMsgBean.getExtra();
                            if (StringUtils.isNotEmpty(userServiceIds)) {
                                ArrayList userList = StringUtils.stringToArrayList(userServiceIds, ",");
                                boolean flag = userList.contains(String.valueOf(UserStorage.getInstance().getUid()));
                                if (flag) {//判断数组里面是否包含有登陆用户的uid
                                    AsyncBaseLogs.makeLog(getClass(), "收到主播上麦邀请-弹窗");
                                    if (videoMsgBean.getOnFree() != null && videoMsgBean.getOnFree().equals("2")) {//免费
                                        mMatchClient.setOnWheatfree(true);
                                    } else {
                                        mMatchClient.setOnWheatfree(false);
                                    }
                                    reciveMatchWheatMsg();//收到上麦弹窗
                                }
                            }
                            break;
                        case 6: //旧版本的主播下麦消息
                            if(videoMsgBean.getVersionCode() < 148){
                                mMatchClient.setClientRole(2);
                                AsyncBaseLogs.makeLog(getClass(), "收到主播下麦消息");
                            }
                            break;
                        // The gift is shown as a small and a big animation and in chat; the face
                        // sticker plays only when this user is the receiver and is either the host
                        // or the seated woman, and a renderer exists.
                        case 7: //收到礼物消息
                            GiftSendBean sendBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            mMatchGiftModule.loadSmallGiftAnimation(sendBean,true);//展示小礼物列表
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            mMatchGiftModule.startBigGiftAnimation(sendBean);//展示大礼物
                            if (((mMatchClient.isMaster() && sendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))
                                    || ((mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) && sendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())))//上麦用户收到自己的贴纸
                                    && mFURenderer != null) {
                                mMatchGiftModule.startStickerAnimation(sendBean,mFURenderer);//播放礼物特效
                            }
                            AsyncBaseLogs.makeLog(getClass(), "收到礼物消息:" + "接收人:" + sendBean.getReceiverUid() + " 发送人:" + sendBean.getSendUid() + " 礼物：" + sendBean.getGiftName());
                            break;
                        // Legacy kick: bills the seat, drops to audience, leaves and closes the
                        // room. block_type 1, 2 and 3 choose a toast naming an hour, a day or a
                        // week, matching the kick dialog's codes; other values give a plain
                        // message.
                        case 8://被踢出
                            if(videoMsgBean.getVersionCode() < 148){
                                AsyncBaseLogs.makeLog(getClass(), "收到踢出消息:" + videoMsgBean.getBlock_type());
                                leftVideoPay();
                                mMatchClient.setClientRole(2);
                                mMatchClient.leaveRoom();
                                finishRoom(true,false,true);//用户退出
                                if(videoMsgBean.getBlock_type() == 1){
                                    ToastUtil.showLongToast("被红娘踢出1小时");
                                }else if(videoMsgBean.getBlock_type() == 2){
                                    ToastUtil.showLongToast("被红娘踢出1天");
                                }else if(videoMsgBean.getBlock_type() == 3){
                                    ToastUtil.showLongToast("被红娘踢出7天");
                                }else{
                                    ToastUtil.showLongToast("被红娘踢出");
                                }
                            }
                            break;
                        case 9: //刷新rtm在线人数
                            mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                            break;
                        case 10: //收到他人抢人的消息
                            mMatchWheatManager.receivedManRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName()
                                    ,videoMsgBean.getUserHead(),mMatchClient,videoMsgBean.getVipBean());
                            break;
                        // When this user is the target, the free and card flags are read before
                        // setClientRole and onWeatToMe, because onWeatToMe clears the card flag
                        // for non-free seats and the order needs the original values. Only men
                        // create an order. For other targets, the seat list is refreshed.
                        case 11: //收到红娘允许上麦消息
                            if (UserStorage.getInstance().getRongYunUserId().equals(videoMsgBean.getTargetId())) {
                                AsyncBaseLogs.makeLog(getClass(), "收到允许上麦消息");
                                if (mMatchWheatDialog != null && mMatchWheatDialog.isShowing()) {
                                    mMatchWheatDialog.dismiss();
                                }
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    boolean isOnWheatfree = mMatchClient.isOnWheatfree();//记录是否免费上麦
                                    boolean isOnWheatCard = mMatchClient.isOnWheatCard();
                                    mMatchClient.setClientRole(1);
                                    onWeatToMe(false);//上麦
                                    mMatchOrderModule.onWheatCreatOrder(isOnWheatfree, isOnWheatCard,mMatchClient.getPrice(), mMatchClient.getRoomId());
                                } else {
                                    mMatchClient.setClientRole(1);
                                    onWeatToMe(false);//上麦
                                }
                                CallMsgCmdBean onWheatMsg = MatchSigalManager.onUserWheatMsg(mMatchClient.getChannelName(),videoMsgBean.getVipBean());
                                mMatchScreenModule.addChannelMsg(onWheatMsg);
                                break;
                            }
                            //刷新麦位列表
                            refreshRomoteUserData(videoMsgBean.getTargetId(), CallIdUtils.transfromVideoId(videoMsgBean.getTargetId()));
                            break;
                        // A rejection re-sends the apply request with the last flag false (sex 0
                        // for men, 1 otherwise), which the code's note says refreshes the seat.
                        case 12: //收到拒绝上麦消息
                            AsyncBaseLogs.makeLog(getClass(), "收到拒绝上麦消息");
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {//刷新麦位
                                mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                            } else {
                                mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), false);
                            }
                            break;
                        case 13: //收到他人抢妹子的消息
                            mMatchWheatManager.receivedGirlRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName()
                                    ,videoMsgBean.getUserHead(),mMatchClient);
                            break;
                        // Types 14 and 15 carry a JSON sort list in extra for the host's and the
                        // woman's guardian panels.
                        case 14: //获取到守护列表
                            MatchSortListBean matchSortListBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                            mMatchVideosModule.updateMatchGuardianForData(matchSortListBean);
                            break;
                        case 15: //获取到女嘉宾守护列表
                            MatchSortListBean girlSortListBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                            mMatchVideosModule.updateGirlGuardianForData(girlSortListBean);
                            break;
                        case 16: //点赞
                            GiftSendBean giftSendBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            mMatchGiftModule.loadSmallGiftAnimation(giftSendBean,true);//展示小礼物列表
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            AsyncBaseLogs.makeLog(getClass(), "收到点赞消息 sendId:" + giftSendBean.getSendUid() + " receiveId:" + giftSendBean.getReceiverUid());
                            break;
                        // The ban flag stops onSendChannelChatMsg from sending remotely; the user
                        // still sees their own message locally.
                        case 17://禁言
                            mMatchClient.setBand(true);
                            AsyncBaseLogs.makeLog(getClass(), "收到禁言消息");
                            break;
                        case 18://解除禁言
                            mMatchClient.setBand(false);
                            AsyncBaseLogs.makeLog(getClass(), "收到解除禁言消息");
                            break;
                        case 19://守护
                            MatchGuardBean matchGuardBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchGuardBean.class);
                            mMatchScreenModule.refreshChatApdater(videoMsgBean.getUserId(), matchGuardBean);
                            break;
                        case 20://上vip
                            VipStatusBean.Data userData = videoMsgBean.getVipBean();
                            mMatchScreenModule.refreshChatVipApdater(videoMsgBean.getUserId(), userData);
                            break;
                        // The newer down-seat message names a target: this user bills, clears
                        // caton, steps down and turns audience; for anyone else the seat is
                        // cleared through onRemoteUserLeft.
                        case 23://主播通知下麦
                            if(videoMsgBean.getVersionCode() >= 148 ){
                                if(videoMsgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                                    receiveMasterLeftVideoPay();
                                    mMatchClient.setOnWheatCaton(false);
                                    onDownWheatToMe(true);//自己下麦
                                    mMatchClient.setClientRole(2);
                                }else{
                                    onRemoteUserLeft(videoMsgBean.getTargetId());
                                }
                                AsyncBaseLogs.makeLog(getClass(), videoMsgBean.getTargetId() + "收到主播下麦消息");
                            }
                            break;
                        // The newer kick message follows the same target split as type 23. A
                        // kicked user steps down without a card refresh, leaves the room and gets
                        // the duration toast.
                        case 24://收到主播踢人的消息
                            if(videoMsgBean.getVersionCode() >= 148 ){
                                AsyncBaseLogs.makeLog(getClass(), videoMsgBean.getTargetId() + "收到主播踢人消息:" + videoMsgBean.getBlock_type());
                                if(videoMsgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                                    mMatchClient.setOnWheatCaton(false);
                                    onDownWheatToMe(false);
                                    mMatchClient.setClientRole(2);
                                    mMatchClient.leaveRoom();
                                    finishRoom(true,false,true);//用户退出
                                    if(videoMsgBean.getBlock_type() == 1){
                                        ToastUtil.showLongToast("被红娘踢出1小时");
                                    }else if(videoMsgBean.getBlock_type() == 2){
                                        ToastUtil.showLongToast("被红娘踢出1天");
                                    }else if(videoMsgBean.getBlock_type() == 3){
                                        ToastUtil.showLongToast("被红娘踢出7天");
                                    }else{
                                        ToastUtil.showLongToast("被红娘踢出");
                                    }
                                }else{
                                    onRemoteUserLeft(videoMsgBean.getTargetId());
                                }
                            }
                            break;
                        // Types 25 and 26 are second grab attempts; only the host's seat manager
                        // handles them.
                        case 25: //收到二次他人抢人的消息
                            if(mMatchClient.isMaster()) {//只有红娘端对于抢人二次询问进行请求处理
                                mMatchWheatManager.receivedReManRobMsg(videoMsgBean.getUserId(), videoMsgBean.getUserName(), videoMsgBean.getUserHead(), mMatchClient);
                            }
                            break;
                        case 26: //收到二次抢妹子的消息
                            if(mMatchClient.isMaster()) {//只有红娘端对于抢人二次询问进行请求处理
                                mMatchWheatManager.receivedReGirlRobMsg(videoMsgBean.getUserId(), videoMsgBean.getUserName(), videoMsgBean.getUserHead(), mMatchClient);
                            }
                            break;
                        // Repeat grant: isAgain true is passed to the presenter, and an order is
                        // created only when the male seat now holds this user's id, which
                        // onWeatToMe sets for men only.
                        case 27: //收到再次允许上麦消息
                            if (UserStorage.getInstance().getRongYunUserId().equals(videoMsgBean.getTargetId())) {
                                AsyncBaseLogs.makeLog(getClass(), "收到再次允许上麦消息");
                                if (mMatchWheatDialog != null && mMatchWheatDialog.isShowing()) {//清除当前弹框
                                    mMatchWheatDialog.dismiss();
                                }
                                mMatchClient.setClientRole(1);
                                onWeatToMe(true);//上麦
                                //只有用户会创建订单
                                if(mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                                    mMatchOrderModule.onWheatTwiceCreatOrder(mMatchClient.getRoomId());//创建订单
                                }
                                CallMsgCmdBean onWheatMsg = MatchSigalManager.onUserWheatMsg(mMatchClient.getChannelName(),videoMsgBean.getVipBean());
                                mMatchScreenModule.addChannelMsg(onWheatMsg);
                                break;
                            }
                            //刷新麦位列表
                            refreshRomoteUserData(videoMsgBean.getTargetId(), CallIdUtils.transfromVideoId(videoMsgBean.getTargetId()));
                            break;
                        // Bills the seat and tells the user they were removed, without changing
                        // the local seat state here.
                        case 28: //收到再次拒绝上麦消息
                            receiveMasterLeftVideoPay();
                            AsyncBaseLogs.makeLog(getClass(), "收到再次拒绝上麦消息");
                            ToastUtil.showLongToast("您已经被主播下麦");
                            break;
                        case 29:
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 33:
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        // If the cross list dialog is open it reloads and the pending badge
                        // resets; otherwise the badge count grows.
                        case 34: //跨频道申请
                            LogUtils.i("get message --->VIDEO_MSG_CROSS_APPLY");
                            if(MatchDialogManager.getInstance().isMatchCrossDialogShow()){
                                MatchDialogManager.getInstance().refreshMatchCrossDialog();
                                mMatchInputModule.clearCrossNum();
                            }else
                                mMatchInputModule.addCrossNum();
                            break;
                        // Two checks in turn: the other side must qualify, then this room must
                        // qualify for the offered sex (1 means female). Each failure sends a fail
                        // message to the other host and reports link end, then stops. Only when
                        // both pass does the apply flow start and the banner hide.
                        case 35: //对方同意跨频道
                            MatchCrossMsgBean msgBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchCrossMsgBean.class);
                            if(!matchCrossManager.checkOtherCross(msgBean)){
                                AsyncBaseLogs.makeLog(getClass(), "对方同意连麦，但对方不符合连麦条件");
                                matchCrossManager.sendCrossFailMessage(msgBean.getUser_id(),mMatchClient.getChannelName());//发送匹配失败消息
                                mMatchRoomPresenter.fetchLinkLeft(msgBean.getUser_id());
                                break;
                            }
                            if(!matchCrossManager.checkSelfCross(mMatchWheatManager, msgBean.getSex() == 1)){
                                ToastUtil.showToast("你不符合连麦条件");
                                AsyncBaseLogs.makeLog(getClass(), "对方同意连麦，但本房间不符合连麦条件");
                                matchCrossManager.sendCrossFailMessage(msgBean.getUser_id(),mMatchClient.getChannelName());//发送匹配失败消息
                                mMatchRoomPresenter.fetchLinkLeft(msgBean.getUser_id());
                                break;
                            }
                            matchCrossManager.startApplyCross(mMatchClient,msgBean,mMatchWheatManager);
                            mMatchBannerModule.showBanner(false);
                            break;
                        // Same two-check gate as type 35, but success starts the accepting side of
                        // the relay.
                        case 36: //对方开始跨频道推流
                            MatchCrossMsgBean startBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchCrossMsgBean.class);
                            if(!matchCrossManager.checkOtherCross(startBean)){
                                AsyncBaseLogs.makeLog(getClass(), "对方开始推流，但对方不符合连麦条件");
                                matchCrossManager.sendCrossFailMessage(startBean.getUser_id(),mMatchClient.getChannelName());//发送匹配失败消息
                                mMatchRoomPresenter.fetchLinkLeft(startBean.getUser_id());
                                break;
                            }
                            if(!matchCrossManager.checkSelfCross(mMatchWheatManager, startBean.getSex() == 1)){
                                ToastUtil.showToast("你不符合连麦条件");
                                AsyncBaseLogs.makeLog(getClass(), "对方开始推流，但本房间不符合连麦条件");
                                matchCrossManager.sendCrossFailMessage(startBean.getUser_id(),mMatchClient.getChannelName());//发送匹配失败消息
                                mMatchRoomPresenter.fetchLinkLeft(startBean.getUser_id());
                                break;
                            }
                            matchCrossManager.startAcceptCross(mMatchClient,startBean);
                            mMatchBannerModule.showBanner(false);
                            break;
                        // Stores the link details; relay failure, refreshOtherRoomInfo and
                        // onCrossMatchTime later read the host id from them.
                        case 37:
                            MatchCrossMsgBean channelBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchCrossMsgBean.class);
                            matchCrossManager.setCrossApplyInfo(channelBean);
                            break;
                        // The listener starts the cross timer and connected state. A viewer whose
                        // id matches the male or female seat also starts their own relay with the
                        // same data.
                        case 38://用户开始跨频道连麦
                            AsyncBaseLogs.makeLog(getClass(), "用户开始跨频道连麦");
                            MatchCrossMsgBean userBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchCrossMsgBean.class);
                            mMatchBannerModule.showBanner(false);
                            if(matchCrossManager.getCrossManagerLisenter() != null){
                                matchCrossManager.getCrossManagerLisenter().OnCrossStartSuccess();
                            }
                            if(StringUtils.isNotEmpty(mMatchRoleManager.getWheatUserId()) && mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                                matchCrossManager.startUserCross(mMatchClient,userBean);
                            }else if(StringUtils.isNotEmpty(mMatchRoleManager.getWheatGirlId()) && mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){
                                matchCrossManager.startUserCross(mMatchClient,userBean);
                            }
                            break;
                        // If a relay is running, a fail message with an empty target is broadcast
                        // before the relay, timer and connected state are stopped.
                        case 39:  //连麦失败
                            AsyncBaseLogs.makeLog(getClass(), "连麦失败:VIDEO_MSG_CROSS_FAIL");
                            ToastUtil.showToast("连麦条件不符合，连麦失败");
                            if(videoMsgBean != null && !TextUtils.isEmpty(videoMsgBean.getUserId())){
                                mMatchRoomPresenter.fetchLinkLeft(videoMsgBean.getUserId());
                            }
                            if(mMatchClient.isChannelMedia()){
                                matchCrossManager.sendCrossFailMessage("",mMatchClient.getChannelName());//发送匹配失败消息
                                matchCrossManager.stopCross(mMatchClient);
                                mMatchVideosModule.stopCrossTime();
                                mMatchScreenModule.cancelCrossConneced();
                            }
                            break;
                        case 40:
                            AsyncBaseLogs.makeLog(getClass(), "连麦失败:VIDEO_MSG_CROSS_FAIL_CHANNEL");
                            ToastUtil.showToast("连麦条件不符合，连麦失败");
                            if(mMatchClient.isChannelMedia()){
                                matchCrossManager.stopCross(mMatchClient);
                                mMatchVideosModule.stopCrossTime();
                                mMatchScreenModule.cancelCrossConneced();
                            }
                            break;
                        // A reply line is shown only to the user it addresses.
                        case 42:
                            if(!TextUtils.isEmpty(videoMsgBean.getReplyUserId())
                                    && videoMsgBean.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                                mMatchScreenModule.addChannelMsg(videoMsgBean);
                            }
                            break;
                        // Acts only when both room id and channel name match this room; the first
                        // dialog leads to a second confirmation before the presenter is asked to
                        // change sex.
                        case 43:// 收到换性别消息
                            MatchChangeSexInfo sex_msg = new Gson().fromJson(videoMsgBean.getExtra(), MatchChangeSexInfo.class);
                            if(sex_msg.getRoom_id().equals(mMatchClient.getRoomId())
                                    && sex_msg.getChannel_name().equals(mMatchClient.getChannelName())){
                                // 本房间收到换性别请求
                                MatchDialogManager.getInstance().showMatchChangeSexDialog(MatchCallActivity.this, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                                    @Override
                                    public void click(MatchNamalDialog dialog, MatchDialogBean buttonBean) {
                                        dialog.dismiss();
                                        showCommitChangeSexDialog();
                                    }
                                });
                            }
                            break;
                        // Gifts from the linked room are shown only while a relay is active and
                        // the sending room id differs from this one. The sender fields are
                        // rewritten ("user_" plus the sender uid, name, image) so the chat line
                        // shows the other room's sender. The sticker rule matches type 7.
                        case 300://收到其他房间礼物
                            GiftSendBean otherSendBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            if(mMatchClient.isChannelMedia() && !TextUtils.isEmpty(otherSendBean.getSendRoomId())
                                    && !otherSendBean.getSendRoomId().equals(mMatchClient.getRoomId())){
                                mMatchGiftModule.loadSmallGiftAnimation(otherSendBean,true);//展示小礼物列表
                                videoMsgBean.setUserId("user_" + otherSendBean.getSendUid());
                                videoMsgBean.setUserHead(otherSendBean.getSendImage());
                                videoMsgBean.setUserName(otherSendBean.getSendName());
                                mMatchScreenModule.addChannelMsg(videoMsgBean);
                                mMatchGiftModule.startBigGiftAnimation(otherSendBean);//展示大礼物
                                if (((mMatchClient.isMaster() && otherSendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))
                                        || ((mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) && otherSendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())))//上麦用户收到自己的贴纸
                                        && mFURenderer != null) {
                                    mMatchGiftModule.startStickerAnimation(otherSendBean,mFURenderer);//播放礼物特效
                                }
                                AsyncBaseLogs.makeLog(getClass(), "收到跨房间礼物消息:" + "接收人:" + otherSendBean.getReceiverUid() + " 发送人:" + otherSendBean.getSendUid() + " 礼物：" + otherSendBean.getGiftName());
                            }
                            break;
                        case 301://收到跨房间点赞
                            GiftSendBean otherZanBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            if(mMatchClient.isChannelMedia() && !TextUtils.isEmpty(otherZanBean.getSendRoomId())
                                    && !otherZanBean.getSendRoomId().equals(mMatchClient.getRoomId())){
                                videoMsgBean.setUserId("user_" + otherZanBean.getSendUid());
                                videoMsgBean.setUserName(otherZanBean.getSendName());
                                mMatchGiftModule.loadSmallGiftAnimation(otherZanBean,true);//展示小礼物列表
                                mMatchScreenModule.addChannelMsg(videoMsgBean);
                                AsyncBaseLogs.makeLog(getClass(), "收到跨房间点赞消息:" + "接收人:" + otherZanBean.getReceiverUid() + " 发送人:" + otherZanBean.getSendUid());
                            }
                            break;
                    }
                }

            }

            // Role 1 is the broadcaster role in this class (seat grants call setClientRole(1),
            // audience uses 2). For viewers, moving into role 1 seats them and moving out takes
            // them off the seat. For the host, entering role 1 builds the local preview. Example:
            // old 2, new 1 on a viewer runs onWeatToMe(false).
            @Override
            public void onClientRoleChanged(final int oldRole, final int newRole) {
                Log.e("onClientRoleChanged",oldRole + "_" + newRole);
                if (!mMatchClient.isMaster()) {
                    if (oldRole != 1 && newRole == 1) {
                        onWeatToMe(false);//变为主播角色，上麦
                    } else if (oldRole == 1 && newRole != 1) {
                        onDownWheatToMe(false);//离开主播角色，下麦
                    }
                }else{
                    if (oldRole != 1 && newRole == 1) {
                        initVideoConfig();
                    }
                }
            }
        });
    }


    /**
     * Relay state 3 is handled as a push failure, as the log says: the other host from the stored
     * apply info gets a fail message (the host also reports link end), or an untargeted fail
     * message is sent when no apply info exists.
     */
    private void initCross() {
        CallWorkService.getInstance().setIMatchCrossCallListener(new IMatchCrossCallListener() {
            @Override
            public void onRelayEvent(int eventCode) {

            }

            @Override
            public void onRelayStateChanged(int state, int code) {
                if (state == 3) {
                    AsyncBaseLogs.makeLog(getClass(), "跨房间连麦推流失败state：" + state + "  code:" + code);
                    if (matchCrossManager.getCrossApplyInfo() != null) {
                        matchCrossManager.sendCrossFailMessage(matchCrossManager.getCrossApplyInfo().getCrossInfo().getHost_id(), mMatchClient.getChannelName());
                        if (mMatchClient.isMaster()) {
                            mMatchRoomPresenter.fetchLinkLeft(matchCrossManager.getCrossApplyInfo().getCrossInfo().getHost_id());
                        }
                    } else {
                        matchCrossManager.sendCrossFailMessage("", mMatchClient.getChannelName());
                    }
                }
            }
        });
    }
    /**
     * Called from isNormal(true). The service manager exists only on the host, so the
     * foreground/background events and its cleanup in onDestroy affect hosts only.
     */
    private void initManger() {
        matchGiftManager = new MatchGiftManager(this,mMatchClient.getRoomId(), mMatchClient.isMaster());
        if(mMatchClient.isMaster()){
            mMatchServiceManager = new MatchServiceManager();
            mMatchServiceManager.setScreenLisenter(this);
        }
    }
    /**
     * Starts nothing itself; isNormal starts it for hosts and onWeatToMe for seated viewers.
     */
    private void initMatchTimer() {
        mMatchUploadTimer = new MatchUploadTimer();
        mMatchUploadTimer.setMatchUploadTimerLisenter(this);
    }
    /**
     * Wires every module callback; each module must already exist, so this runs after initModule.
     */
    private void initMouduleLisenter(){
        setNabarModuleLisenter();
        setVideoModuleLisentner();
        setMatchPairEmptyModuleLisenter();
        setMatchPairCardModuleLisenter();
        setReconnectModuleLisenter();
        setInputModuleLisenter();
        setScreenModuleLisenter();
        setMatchUserListLisenter();
        setShareSuccessLisenter();
        setGiftMoudleLisenter();
        setBannerLisenter();
        setRecommendListener();
        setMatchOrderLisenter();
        setMatchCrossListener();
        setMatchTimeTaskLisenter();
        setMatchTurnTableListener();
        setMatchChatListener();
    }

    /**
     * 返回
     */
    private void setNabarModuleLisenter() {
        // Both nav-bar actions note user activity with the time-task module and send an analytics
        // event first.
        mMatchNabarModule.setMatchNaberModule(new IMatchNaberModule() {
            @Override
            public void onNabarBack() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_finish_click");
                if(mMatchTimeTaskModule != null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                showPairOutDialog(true);
            }

            @Override
            public void onNaberAddGroup() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_group_join_click");
                if(mMatchTimeTaskModule != null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Group info is set by createGroup; until that arrives, the join button does
                // nothing.
                if (mMatchClient.getGroupInfo() != null) {
                    mMatchRoomPresenter.getGroupMembersList(mMatchClient.getGroupInfo().getId()+"");
                }
            }
        });
    }


    private void setVideoModuleLisentner(){
        mMatchVideosModule.setMatchVideosModule(new IMatchVideosModule() {
            @Override
            public void onMasterVideoClick() {
                MobclickAgent.onEvent(MatchCallActivity.this,"match_video_master_click");
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                AsyncBaseLogs.makeLog(getClass(),"点击红娘视频窗口");
                if(matchGiftManager != null) matchGiftManager.sendGiftToMatch(mMatchRoleManager);
            }

            @Override
            public void onOtherMatchVideoClick() {
                MobclickAgent.onEvent(MatchCallActivity.this,"match_video_master_click");
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                AsyncBaseLogs.makeLog(getClass(),"点击副红娘视频窗口");
                if(matchGiftManager != null) matchGiftManager.sendGiftToOtherMatch(mMatchRoleManager);
            }

            // For the host, tapping the male slot sends a gift when a man is seated, otherwise
            // opens the male candidate list (tab 0) and refreshes counts. For viewers, it always
            // opens the gift flow.
            @Override
            public void onWheatManVideoClick() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchClient.isMaster()){  //如果是红娘的话，有两个点击功能    1、查看麦序  2、查看已经上麦的用户送礼
                    if(mMatchRoleManager.getWheatUserId().length() > 0){
                        if(matchGiftManager != null) matchGiftManager.sendGiftToManWheat(mMatchRoleManager);
                        AsyncBaseLogs.makeLog(getClass(),"红娘点击男生视频窗口"+mMatchRoleManager.getWheatUserId());
                    }else{
                        mMatchUserListModule.showActiveSelectedView(0,mMatchClient.getRoomId());
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(),mMatchClient.isMaster());
                        AsyncBaseLogs.makeLog(getClass(),"红娘打开男生列表");
                    }
                }else{  //用户点击则给男生送礼物
                    AsyncBaseLogs.makeLog(getClass(),"用户点击男生视频窗口"+mMatchRoleManager.getWheatUserId());
                    if(matchGiftManager != null) matchGiftManager.sendGiftToManWheat(mMatchRoleManager);
                }
            }

            // Female-slot version of the click above, with list tab 1.
            @Override
            public void onWheatGirlVideoClick() {
                MobclickAgent.onEvent(MatchCallActivity.this,"match_video_girl_click");
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchClient.isMaster()) {  //如果是红娘的话，有两个点击功能    1、查看麦序  2、查看已经上麦的用户送礼
                    if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                        if (matchGiftManager != null)
                            matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                        AsyncBaseLogs.makeLog(getClass(), "红娘点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                    } else {
                        mMatchUserListModule.showActiveSelectedView(1,mMatchClient.getRoomId());
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(),mMatchClient.isMaster());
                        AsyncBaseLogs.makeLog(getClass(), "红娘打开女生列表");
                    }
                }else{  //用户点击则给女生送礼物
                    if(matchGiftManager != null) matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    AsyncBaseLogs.makeLog(getClass(),"用户点击女生视频窗口"+mMatchRoleManager.getWheatGirlId());
                }
            }

            /*
                点击女生视频送礼物
             */
            @Override
            public void onMasterGirlGiftClick() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                // Gifting from this control needs a seated woman; otherwise the tap is ignored.
                if(mMatchRoleManager.getWheatGirlId().length() > 0){  //只有在女生上麦的情况下才会弹出送礼物
                    if(matchGiftManager != null) matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出给女生送礼物");
                }
            }

            @Override
            public void onShowMatchCardInfo() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                // The host's card opens only when the host id is non-empty; false,false means not
                // from the linked room and not VIP.
                if(mMatchRoleManager.getMatchUserId() != null && mMatchRoleManager.getMatchUserId().length() > 0){
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频红娘资料卡");
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getMatchUserId(),mMatchRoleManager.getMatchName(),mMatchRoleManager.getMatchHeadUrl(),false,false);
                }
            }

            @Override
            public void onShowOtherMatchCardInfo() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchRoleManager.getMatchOtherId() != null && mMatchRoleManager.getMatchOtherId().length() > 0){
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频副红娘资料卡");
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getMatchOtherId(),mMatchRoleManager.getMatchOtherName(),mMatchRoleManager.getMatchOtherHead(),true,false);
                }
            }

            @Override
            public void onShowManWheatCardInfo() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchRoleManager.getWheatUserId().length() > 0){
                    // checkIsOtherUser marks users who belong to the linked room, so the card can
                    // differ for them.
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getWheatUserId(),mMatchRoleManager.getWheatUserName(),mMatchRoleManager.getWheatUserHead(),matchCrossManager.checkIsOtherUser(mMatchRoleManager.getWheatUserId()),mMatchRoleManager.isWheatUserVip());
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频男生资料卡"+mMatchRoleManager.getWheatUserId());
                }
            }

            @Override
            public void onShowGirlWheatCardInfo() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchRoleManager.getWheatGirlId().length() > 0){
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getWheatGirlId(),mMatchRoleManager.getWheatGirlName(),mMatchRoleManager.getWheatGirlHead(),matchCrossManager.checkIsOtherUser(mMatchRoleManager.getWheatGirlId()),false);
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频女生资料卡"+mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void onShowMatchGuardianView( List<MatchSortBean> sortBeanList) {
                // A null host name is replaced with an empty string before the guard dialog shows.
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                String matchNameStr = "";
                if(mMatchRoleManager.getMatchName() != null){
                    matchNameStr = mMatchRoleManager.getMatchName();
                }
                MatchDialogManager.getInstance().showMatchGuardDialog(MatchCallActivity.this,matchNameStr,sortBeanList);
            }

            @Override
            public void onShowGirlGuardianView(List<MatchSortBean> sortBeanList) {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                String girlNameStr = "";
                if(mMatchRoleManager.getWheatGirlName() != null){
                    girlNameStr = mMatchRoleManager.getWheatGirlName();
                }
                MatchDialogManager.getInstance().showMatchGuardDialog(MatchCallActivity.this,girlNameStr,sortBeanList);
            }

            // Likes go through onLikeById, which applies the self, host and same-sex rules.
            @Override
            public void onMasterLike() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                onLikeById(mMatchRoleManager.getMatchUserId(),mMatchRoleManager.getMatchName(),mMatchRoleManager.getMatchHeadUrl());
            }

            @Override
            public void onGirlLike() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchRoleManager.getWheatGirlId().length() > 0){
                    onLikeById(mMatchRoleManager.getWheatGirlId(),mMatchRoleManager.getWheatGirlName(),mMatchRoleManager.getWheatGirlHead());
                }
            }

            @Override
            public void onRecharge() {

            }

            @Override
            public void showUserListView() {
                mMatchUserListModule.showActiveSelectedView(0,mMatchClient.getRoomId());
                mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(),mMatchClient.isMaster());
                AsyncBaseLogs.makeLog(getClass(),"点击数字打开男生列表");
            }

            @Override
            public void showGirlListView() {
                mMatchUserListModule.showActiveSelectedView(1,mMatchClient.getRoomId());
                mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(),mMatchClient.isMaster());
                AsyncBaseLogs.makeLog(getClass(),"点击数字打开女生列表");
            }

            /****推送守护礼物信号**/
            @Override
            public void pushMatchGuardianData(MatchSortListBean matchSortListBean) {
                MatchSigalManager.pushMatchGuardianData(mMatchClient.getChannelName(),matchSortListBean);
            }

            @Override
            public void pushGirlGuardianData(MatchSortListBean matchSortListBean) {
                MatchSigalManager.pushGirlGuardianData(mMatchClient.getChannelName(),matchSortListBean);
            }

            // Applying is refused with a toast until the first signalling connection. Men apply
            // with sex 0 under a loading dialog and the last flag false; all other user types use
            // sex 1 and the flag true.
            @Override
            public void onApplyWheat() {
                if(firstConnect){
                    MobclickAgent.onEvent(MatchCallActivity.this,"match_screen_apply_click");
                    if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                    if(mMatchClient != null){
                        AsyncBaseLogs.makeLog(getClass(),"点击申请上麦");
                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            showDialogLoading("申请中...");
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(),0,mMatchScreenModule.getApplyState(),false);
                        }else{
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(),1,mMatchScreenModule.getApplyState(),true);
                        }
                    }
                }else{
                    ToastUtil.showToast("正在连接直播服务...");
                }
            }

            // "girl_" ids belong either to the linked host (known to the cross manager or flagged
            // by the caller) or to the female seat; any other id fills the male seat.
            @Override
            public void wheatUserOrGirlInfo(String userName, String userIcon, String userId, boolean isOtherMaster) {
                AsyncBaseLogs.makeLog(getClass(),"刷新用户信息："+userId+"---"+userName);
                if(userId.contains("girl_")){
                    if(matchCrossManager.checkOtherMatchUserId(userId) || isOtherMaster){  //副方红娘时加载副方红娘的信息
                        mMatchRoleManager.setOtherMatchInfo(userName,userIcon);
                    }else {
                        mMatchRoleManager.setWheatInfo(userName,userIcon,1);
                    }
                }else{
                    mMatchRoleManager.setWheatInfo(userName,userIcon,0);
                }
            }

            // Only the host stops the relay when the cross countdown ends; viewers ignore it.
            @Override
            public void onCrossTimerEnd() {
                if(mMatchClient.isChannelMedia() && mMatchClient.isMaster()){
                    //停止跨域连接直播
                    matchCrossManager.stopCross(mMatchClient);
                    //停止跨域直播倒计时
                    mMatchVideosModule.stopCrossTime();

                    //改变跨域直播的状态
                    mMatchScreenModule.cancelCrossConneced();
                }
            }

            @Override
            public void onReportView() {
                RouterUtil.openActivityByRouter(MatchCallActivity.this,"imhuhu://comment/index_activity?targetId="+mMatchRoleManager.getMatchUserId());
            }
        });
    }


    /**
     * 匹配房空房提供者事件回调
     */
    private void setMatchPairEmptyModuleLisenter() {
        // Reuses this activity for a room picked from the empty view: the client is reset as a
        // non-host, the role manager is reset with the new room and its creator as "girl_" plus
        // createId, the title updates, and fetchRoomInfo runs again so isNormal connects to the
        // new room.
        mMatchPairEmptyModule.setIMatchPairEmptyModule(new IMatchPairEmptyModule() {
            @Override
            public void onEmptyProviderRefreshNewRoom(MatchRoomInfo info) {
                MobclickAgent.onEvent(MatchCallActivity.this, "END_IN_MATCH_CLICK");
                ///重置当前信息
                mMatchClient.setMaster(false);
                mMatchClient.initMatch();
                mMatchClient.setChannelName(info.getExtInfo().getChannel_name());
                mMatchClient.setRoomId(String.valueOf(info.getId()));
                ///设置房间名
                mMatchClient.setRoomName(info.getName());

                ///刷新manager
                mMatchRoleManager.reset(info.getName(), info.getExtInfo().getChannel_name(), String.valueOf(info.getId()));
                mMatchRoleManager.setMatchUserId("girl_" + info.getCreateId());
                mMatchRoleManager.setMatchName(info.getExtInfo().getHostName());
                mMatchRoleManager.setMatchHeadUrl(info.getExtInfo().getHostHeadImg());

                ///刷新UI
                mMatchNabarModule.setNabarName(mMatchClient.getRoomName());

                ///关闭loading
                mMatchLoadingModule.hidden();

                mMatchRoomPresenter.fetchRoomInfo(mMatchClient.getRoomId(), mMatchClient.isMaster());
            }

            // Men open the female profile route and others the male one, using the list item's id;
            // the room then closes as a deliberate exit.
            @Override
            public void onEmptyProviderClickUserInfo(UserListDataBean listBean) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    final String path = "imhuhu://userInfo/girl_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchCallActivity.this, path);
                } else {
                    final String path = "imhuhu://userInfo/user_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchCallActivity.this, path);
                }
                AsyncBaseLogs.makeLog(getClass(), "跳转用户资料：" + listBean.getId());
                ///自动退出房间
                finishRoom(true, false, true);
            }

            @Override
            public void onEmptyProviderLeaveBack() {
                ///退出上下麦提示框
                showPairOutDialog(true);
            }
        });
    }

    /**
     * Card use call back
     */
    private void setMatchPairCardModuleLisenter() {
        mMatchCardModule.setIMatchPairCardModule(new IMatchPairCardModule() {
            @Override
            public void onCardProviderZanToAudience(String targetId, String name, String headUrl, boolean isAudienceRobing) {
            }

            @Override
            public void onCardProviderSendGiftToAudience(String targetId, String name, String headUrl, boolean isAudienceRobing) {
                ///接卡上礼物回调
                if (matchGiftManager != null) {
                    matchGiftManager.sendGiftToAudience(targetId, name, headUrl, isAudienceRobing, mMatchRoleManager);
                }
            }

            // Seat invitations are refused while a relay runs. The 5-character prefix is stripped
            // to get the service id. Example: "user_88" becomes "88". An id with neither prefix is
            // sent whole with sex 0. The invite message goes out only after the presenter's
            // success callback.
            @Override
            public void onCardProviderInvitaionOnWheat(final MatchDialogBean matchDialogBean) {
                if (mMatchClient.isChannelMedia()) {
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }

                String serviceId = matchDialogBean.getTargetId();
                if (matchDialogBean.getTargetId().contains("user_")) {
                    serviceId = matchDialogBean.getTargetId().substring(5);
                } else if (matchDialogBean.getTargetId().contains("girl_")) {
                    serviceId = matchDialogBean.getTargetId().substring(5);
                }
                final String finalServiceId = serviceId;
                boolean isCanSendMoreInvitationMsg = mMatchWheatManager.isCanSendMoreInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                if (isCanSendMoreInvitationMsg) {
                    if (matchDialogBean.getTargetId().contains("girl_")) {
                        mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), 1, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                            @Override
                            public void onSendSuccess() {
                                mMatchWheatManager.sendMoreInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                            }
                        });
                    } else {
                        if (matchDialogBean.getTargetId().contains("user_")) {
                            mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), 0, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                                @Override
                                public void onSendSuccess() {
                                    mMatchWheatManager.sendMoreInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                                }
                            });
                        } else {
                            mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), matchDialogBean.getTargetId(), mMatchClient.isMaster(), 0, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                                @Override
                                public void onSendSuccess() {
                                    mMatchWheatManager.sendMoreInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                                }
                            });
                        }
                    }
                }
            }

            // Free-seat counterpart of the invitation above, with the same prefix stripping and
            // success-gated message.
            @Override
            public void onCardProviderInvitaionOnFreeWheat(final MatchDialogBean matchDialogBean) {
                if (mMatchClient.isChannelMedia()) {
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                String serviceId = matchDialogBean.getTargetId();
                if (matchDialogBean.getTargetId().contains("user_")) {
                    serviceId = matchDialogBean.getTargetId().substring(5);
                } else if (matchDialogBean.getTargetId().contains("girl_")) {
                    serviceId = matchDialogBean.getTargetId().substring(5);
                }
                final String finalServiceId = serviceId;

                boolean isCanSendMoreFreeInvitationMsg = mMatchWheatManager.isCanSendMoreFreeInvitationMsg(mMatchClient.getChannelName(), serviceId, matchDialogBean.getTargetId());
                if (isCanSendMoreFreeInvitationMsg) {
                    if (matchDialogBean.getTargetId().contains("girl_")) {
                        mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), 1, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                            @Override
                            public void onSendSuccess() {
                                mMatchWheatManager.sendMoreFreeInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                            }
                        });
                    } else {
                        if (matchDialogBean.getTargetId().contains("user_")) {
                            mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), 0, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                                @Override
                                public void onSendSuccess() {
                                    mMatchWheatManager.sendMoreFreeInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                                }
                            });
                        } else {
                            mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), matchDialogBean.getTargetId(), mMatchClient.isMaster(), 0, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                                @Override
                                public void onSendSuccess() {
                                    mMatchWheatManager.sendMoreFreeInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onCardProviderMakeKickout(MatchDialogBean matchDialogBean) {
                ///踢人回调
                showKitOutManager(matchDialogBean);
            }

            // Asks for confirmation, refuses to remove the current user, and on success clears the
            // seat locally through the proxy instead of waiting for the media callback.
            @Override
            public void onCardProviderMakeDownWheat(final MatchDialogBean matchDialogBean) {
                ///下麦回调
                MatchDialogManager.getInstance().showMatchNomalDialog(MatchCallActivity.this, "是否将其下麦", matchDialogBean, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                    @Override
                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                            ToastUtil.showToast("不能将自己下麦");
                            return;
                        }

                        boolean isSuccess = mMatchWheatManager.onDownWheat(matchDialogBean.getTargetId(), mMatchClient);
                        if (isSuccess) {
                            MatchCallProxy.getInstance().onRemoteUserLeft(matchDialogBean.getTargetId());
                        }
                    }
                }, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                    @Override
                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                    }
                });

            }

            // The seat manager sends a ban or unban message for the target; receivers toggle their
            // ban flag on types 17 and 18.
            @Override
            public void onCardProviderSetIsBand(boolean isBand, String agoraTargetId) {
                ///禁音回调
                if (isBand) {
                    mMatchWheatManager.onMessageToBand(agoraTargetId, mMatchClient);
                } else {
                    mMatchWheatManager.onMessageToCancelBand(agoraTargetId, mMatchClient);
                }
            }

            @Override
            public void onCardProviderClose() {

            }

            // Only updates for the host's own id are passed to the video module.
            @Override
            public void onReUpdateMatchInfo(String liveUserId, String name, String headUrl) {
                ///重置ui部分的信息
                if (mMatchRoleManager.getMatchUserId().equals(liveUserId)) {
                    mMatchVideosModule.updateMatchInfo(liveUserId, name, headUrl);
                }
            }

            // Closes turntable, gift panel and detail card before setting the reply target, so the
            // input is not covered.
            @Override
            public void onChatUser(MatchDialogBean matchDialogBean) {
                ///弹幕 显示@ｘｘｘ
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能@自己");
                    return;
                }
                if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
                    mMatchTurntableModule.hiddenView();
                }
                if (matchGiftManager != null && matchGiftManager.isShowing()) {
                    matchGiftManager.dismiss();
                }
                if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail()) {
                    mMatchCardModule.hiddenUserInfoDetail();
                }
                if (mMatchInputModule != null)
                    mMatchInputModule.updateReplyUser(matchDialogBean);
            }

            @Override
            public void onClickUserHead(final MatchDialogBean matchDialogBean, boolean isMatchFinish) {
                ///头像点击
                if (mMatchCardModule != null) {
                    mMatchCardModule.showUserInfoDetail(matchDialogBean, isMatchFinish);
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

            // The request is sent only if the seat manager knows the target is in the room; the
            // target's device handles it as type 43.
            @Override
            public void onClickChangeSex(MatchDialogBean matchDialogBean) {
                ///切换性别回调
                if(mMatchWheatManager != null && !mMatchWheatManager.isHasUser(matchDialogBean.getTargetId())){
                    ToastUtil.showToast("该用户不在房间内");
                }else{
                    MatchSigalManager.onChangeSexMsg(matchDialogBean.getTargetId(), mMatchClient.getRoomId(), mMatchClient.getChannelName());
                    ToastUtil.showToast("发送成功");
                }
            }
        });
    }

    /**
     * 重连模式
     */
    private void setReconnectModuleLisenter() {
        // Before the first signalling connection, the engine is marked not-destroyed and fully
        // reconnected; after it, the softer autoReConnect check is used.
        mMatchReconnectModule.setIMatchRecnnectModule(new IMatchReconnectModule() {
            @Override
            public void onReconnect() {
                if (firstConnect) {
                    autoReConnect();
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "强制设置已经释放,重新开始连接引擎");
                    CallWorkService.getInstance().forceSetDestroy(false);
                    ///重新执行初始化操作
                    mMatchClient.connectMatchRoom();
                }
            }

            @Override
            public void onReconnectBack() {
                ///退出上下麦提示框
                showPairOutDialog(true);
            }

            @Override
            public void onReconnectHidden() {
                // Clearing caton here means a later onMediaLoss no longer takes this user off the
                // seat.
                mMatchClient.setOnWheatCaton(false);
            }
        });
    }

    /**
     * 重连的逻辑
     */
    private void autoReConnect() {
        // The reconnect view hides only when the call session reports the media channel joined;
        // otherwise a retry toast appears. A caton seated user also needs network, and, if their
        // seat is no longer held for their type, a grab message is pushed again before hiding.
        if (mMatchClient.isOnWheatCaton()) {
            ///在麦位卡顿,执行重连
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                ToastUtil.showLongToast("连接异常，请重试");
            } else {
                if (mMatchClient.getCallSession().isJoinMediaChannel()) {
                    ///引擎加入卡顿，
                    if (!mMatchRoleManager.isHasWheatByUserType()) {
                        MatchSigalManager.pushReRobMsg(mMatchClient.getChannelName());
                    }
                    mMatchReconnectModule.hidden();
                } else {
                    ToastUtil.showLongToast("连接异常，请重试");
                }
            }
        } else {
            if (mMatchClient.getCallSession().isJoinMediaChannel()) {
                mMatchReconnectModule.hidden();
            } else {
                ToastUtil.showLongToast("连接异常，请重试");
            }
        }
    }


    private void setInputModuleLisenter() {
        mMatchInputModule.setMatchInputModule(new IMatchInputModule() {
            @Override
            public void onSendChannelChatMsg(CallMsgCmdBean videoMsgBean) {
                mMatchScreenModule.addChannelMsg(videoMsgBean);
                // Messages containing sensitive words are only shown locally
                if (videoMsgBean.getMessage() == null || videoMsgBean.getMessage().length() <= 0 || !SensitiveWordsUtils.contains(videoMsgBean.getMessage())) {
                    if (!mMatchClient.isBand()) {
                        // The app version is stamped on outgoing messages so receivers can pick
                        // old or new handling by versionCode.
                        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                        mMatchClient.messageNomalSend(videoMsgBean, 0);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "发送了一条普通消息");
                }
            }

            @Override
            public void onMasterOrGirlGiftClick() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_gift_click");
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // The input gift button targets the seated woman when there is one, otherwise the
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
                MobclickAgent.onEvent(MatchCallActivity.this, "match_share_click");
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                mMatchShareModule.showShare();
            }

            @Override
            public void onChatClick() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_chat_click");
                if (mMatchChatModule != null) {
                    mMatchChatModule.showChatView(true);
                }
            }

            // The cross list dialog offers two actions: applying to another room sends a request
            // if this room qualifies for that room's sex; accepting a request either starts the
            // link or, if this room no longer qualifies, sends a fail message and reports link
            // end.
            @Override
            public void onCrossClick() {
                MatchDialogManager.getInstance().showMatchCrossListDialog(MatchCallActivity.this, mMatchClient.getRoomId(), new MatchCrossListDialog.OnMatchPKDialogClickListener() {
                    @Override
                    public void onApplyCross(MatchCrossInfo crossInfo) {
                        //判断用户连麦条件
                        if (!matchCrossManager.checkSelfCross(mMatchWheatManager, crossInfo.getSex() == 1)) {
                            ToastUtil.showToast("你不符合连麦条件");
                        } else {
                            //发送申请请求
                            matchCrossManager.applyCross(mMatchClient.getChannelName(), crossInfo, mMatchWheatManager);
                        }
                    }

                    @Override
                    public void onAcceptCross(MatchCrossInfo crossInfo) {
                        if (!matchCrossManager.checkSelfCross(mMatchWheatManager, crossInfo.getSex() == 1)) {
                            ToastUtil.showToast("你不符合连麦条件");
                            AsyncBaseLogs.makeLog(getClass(), "接受连麦请求成功，但本房间不符合连麦条件");
                            matchCrossManager.sendCrossFailMessage(crossInfo.getHost_id(),mMatchClient.getChannelName());
                            mMatchRoomPresenter.fetchLinkLeft(crossInfo.getHost_id());
                        } else {
                            matchCrossManager.acceptCross(mMatchClient, crossInfo, mMatchWheatManager);
                        }
                    }
                });
            }

            @Override
            public void onClickShowKeyBoard() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
            }

            // Beauty settings open only when a renderer exists and the user is the host or the
            // seated woman; others get a toast asking them to apply for a seat.
            @Override
            public void onClickBeautySet() {
                if (mFURenderer != null) {
                    if (mMatchClient.isMaster() || mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        LiveBeautySetDialog mLiveBeautySetDialog = new LiveBeautySetDialog.Builder(MatchCallActivity.this)
                                .setBeautyControlListener(mFURenderer)
                                .create();
                        mLiveBeautySetDialog.show();
                    } else {
                        ToastUtil.showToast("请先申请上麦");
                    }
                }
            }
        });
    }

    /**
     * Bottom-screen apply follows the same firstConnect gate and sex codes as the video module's
     * onApplyWheat.
     */
    private void setScreenModuleLisenter() {
        mMatchScreenModule.setMatchScrentModule(new IMatchScrentModule() {
            @Override
            public void onApplyWheatByScreen() {
                if (firstConnect) {
                    MobclickAgent.onEvent(MatchCallActivity.this, "match_bottom_apply_click");
                    if (mMatchTimeTaskModule != null) {
                        mMatchTimeTaskModule.setOperation(true);
                    }
                    if (mMatchClient != null) {
                        AsyncBaseLogs.makeLog(getClass(), "点击申请上麦");
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showDialogLoading("申请中...");
                            //用户申请上麦
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                        } else {
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), true);
                        }
                    }
                } else {
                    ToastUtil.showToast("正在连接直播服务...");
                }
            }

            // The VIP badge is computed only for non-"girl_" ids, and only when the VIP bean has
            // status 0.
            @Override
            public void onUserCardInfoClickByScreen(String userId, String userName, String head, String userArea,VipStatusBean.Data vipBean) {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                boolean isVip = false;
                if (userId.contains("girl_")) {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时妹子资料卡");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时用户资料卡");
                    if (vipBean != null && vipBean.getStatus() == 0) {
                        isVip = true;
                    }
                }
                mMatchCardModule.showPairCardDataInfo(mMatchClient, mMatchRoleManager, userId, userName, head, matchCrossManager.checkIsOtherUser(userId),isVip);
            }

            // A long press on someone else's chat line builds a reply target (sex 1 for "girl_"
            // ids, else 0) carrying this room's channel, price and room id.
            @Override
            public void onUserCardInfoLongClickByScreen(CallMsgCmdBean callMsgCmdBean) {
                if (!callMsgCmdBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (mMatchInputModule != null) {
                        MatchDialogBean matchDialogBean = new MatchDialogBean();
                        matchDialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
                        matchDialogBean.setChannelId(mMatchClient.getChannelName());
                        matchDialogBean.setPrice(mMatchClient.getPrice());
                        matchDialogBean.setTargetId(callMsgCmdBean.getUserId());
                        matchDialogBean.setRoomId(mMatchClient.getRoomId());
                        if (callMsgCmdBean.getUserId().contains("girl_")) {
                            matchDialogBean.setSex(1);
                        } else {
                            matchDialogBean.setSex(0);
                        }
                        matchDialogBean.setUserHeadUrl(callMsgCmdBean.getUserHead());
                        matchDialogBean.setUserName(callMsgCmdBean.getUserName());
                        mMatchInputModule.updateReplyUser(matchDialogBean);
                    }
                }
            }

            @Override
            public void onWheatGirlClickByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchClient.isMaster()) {
                    //红娘点击
                    if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                        //有女生上麦的时候弹出送礼物
                        if (matchGiftManager != null) {
                            matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                        }
                        AsyncBaseLogs.makeLog(getClass(), "红娘点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                    } else {
                        //没有女生上麦，弹出女生列表
                        mMatchUserListModule.showActiveSelectedView(1, mMatchClient.getRoomId());
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                        AsyncBaseLogs.makeLog(getClass(), "红娘打开女生列表");
                    }
                } else {
                    //用户点击，给女生送礼物
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "用户点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                }
            }

            // The screen's like actions reuse onLikeById; the female one first needs a seated
            // woman.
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
                RouterUtil.openActivityByRouter(MatchCallActivity.this, "imhuhu://userInfo/phone_sex_change_activity");
            }
        });
    }


    /**
     * Selected user ids are joined with commas into one service-id string. The invitation is
     * checked by the seat manager and the message goes out only after the presenter's success
     * callback.
     */
    private void setMatchUserListLisenter() {
        mMatchUserListModule.setiMatchUserListModule(new IMatchUserListModule() {
            @Override
            public void onSendWheat(int sex, ArrayList<String> userList) {
                if (mMatchClient.isChannelMedia()){
                    ToastUtil.showToast("连麦时无法操作");
                }else {
                    String serviceIds = StringUtils.arrayList2String(userList, ",");
                    if (mMatchWheatManager.isCanSendMoreInvitationMsg(mMatchClient.getChannelName(), serviceIds, "")){
                        mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceIds, mMatchClient.isMaster(), sex, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                            @Override
                            public void onSendSuccess() {
                                mMatchWheatManager.sendMoreInvitationMsg(mMatchClient.getChannelName(), serviceIds, "");
                            }
                        });
                    }
                }
            }

            // Plain invitations skip the seat manager's check and are reported to the presenter
            // and sent through the role manager without waiting for a result.
            @Override
            public void onSendInvitation(int sex, ArrayList<String> userList) {
                if (mMatchClient.isChannelMedia()){
                    ToastUtil.showToast("连麦时无法操作");
                }else {
                    String serviceIds = StringUtils.arrayList2String(userList, ",");
                    if (mMatchClient == null){
                        AsyncBaseLogs.makeLog(getClass(), "mMatchClient为空1");
                    }
                    mMatchRoomPresenter.addInviteUserOrGirl(mMatchClient.getRoomId(), serviceIds, mMatchClient.isMaster(), sex);
                    mMatchRoleManager.sendMessageToInvation(userList, sex);
                    ToastUtil.showToast("已发出邀请");
                }
            }

            // For the free-seat invite the target id is rebuilt from sex: 0 gives "user_" plus id,
            // otherwise "girl_" plus id.
            @Override
            public void onSendOnWheatFree(int sex, String serviceId) {
                if (mMatchClient.isChannelMedia()){
                    ToastUtil.showToast("连麦时无法操作");
                }else {
                    if(mMatchWheatManager.isCanSendMoreFreeInvitationMsg(mMatchClient.getChannelName(), serviceId, sex == 0?("user_" + serviceId):("girl_" + serviceId))){
                        mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), sex, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                            @Override
                            public void onSendSuccess() {
                                mMatchWheatManager.sendMoreFreeInvitationMsg(mMatchClient.getChannelName(), serviceId, sex == 0?("user_" + serviceId):("girl_" + serviceId));
                                AsyncBaseLogs.makeLog(getClass(), "免费邀请", "serviceId:" + serviceId);
                            }
                        });
                    }
                }
            }

            // The same sex-to-prefix rule builds the id the seat manager grants a seat to.
            @Override
            public void onSendAllowWheate(int sex, String serviceId, String mWheatUserId, String userHead, VipStatusBean.Data wheatUserVipBean) {
                String userId;
                if (sex == 0){
                    userId = "user_" + serviceId;
                }else {
                    userId = "girl_" + serviceId;
                }
                if (mMatchWheatManager != null){
                    mMatchWheatManager.initiativeAllowOnWheat(sex, userId, mWheatUserId, userHead, mMatchClient, wheatUserVipBean);
                }
            }
        });
    }

    /**
     * A successful share may grant a free card, so unused cards are fetched again.
     */
    private void setShareSuccessLisenter() {
        mMatchShareModule.setMatchShareModule(new IMatchShareModule() {
            @Override
            public void onUserShareSuccess() {
                mMatchRoomPresenter.fetchUnUseCard();
            }
        });
    }

    /**
     * Banner type 0 opens a web page whose URL depends on user type (men get url, others
     * girl_url). Other types check the same per-type URL for a turntable route, then an event
     * route, otherwise open it as an activity route.
     */
    private void setBannerLisenter() {
        mMatchBannerModule.setIMatchBannerModule(new IMatchBannerModule() {
            @Override
            public void onBannerClick(MatchBannerInfo info) {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_banner_click");
                if (mMatchInputModule != null) {
                    mMatchInputModule.closeKeyboard();
                }
                if (mMatchTimeTaskModule != null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (info.getType() == 0) {
                    Bundle bundle = new Bundle();
                    UserStorage userStorage = UserStorage.getInstance();
                    UserType userType = userStorage.getUserType();
                    if (userType == UserType.NOMAL_USER) {
                        bundle.putString("KEY_INTENT_ACTIVITY", info.getUrl());
                    } else {
                        bundle.putString("KEY_INTENT_ACTIVITY", info.getGirl_url());
                    }
                    bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                    bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                    openActivity(HelpWebActivity.class, bundle);
                } else {
                    UserStorage userStorage = UserStorage.getInstance();
                    UserType userType = userStorage.getUserType();
                    if (userType == UserType.NOMAL_USER) {
                        if (RouterUtil.checkTurnTable(info.getUrl())){
                            if (mMatchTurntableModule != null){
                                mMatchTurntableModule.showTurnView();
                            }
                        }else if (RouterUtil.checkByEvent(info.getUrl())) {
                            RouterEvent.routerOperationByEvent(info.getUrl());
                        } else {
                            RouterUtil.openActivityByRouter(MatchCallActivity.this, info.getUrl());
                        }
                    } else {
                        if (RouterUtil.checkTurnTable(info.getGirl_url())){
                            if (mMatchTurntableModule != null){
                                mMatchTurntableModule.showTurnView();
                            }
                        }else if (RouterUtil.checkByEvent(info.getGirl_url())) {
                            RouterEvent.routerOperationByEvent(info.getGirl_url());
                        } else {
                            RouterUtil.openActivityByRouter(MatchCallActivity.this, info.getGirl_url());
                        }
                    }
                }
            }
        });
    }

    /**
     * Closes the keyboard so the recommendation dialog is not hidden behind it.
     */
    private void setRecommendListener() {
        mMatchRecommendModule.setiMatchRecommendModule(new IMatchRecommendModule() {
            @Override
            public void onRecommendClick() {
                //关闭键盘
                if (mMatchInputModule != null){
                    mMatchInputModule.closeKeyboard();
                }
                showNoamlRightRoomDialog(false);
            }
        });
    }

    /**
     * Gift-module likes carry the linked room id so a like across rooms is billed against that
     * room.
     */
    private void setGiftMoudleLisenter() {
        mMatchGiftModule.setMatchGiftModule(new IMatchGiftModule() {
            @Override
            public void onGirlLikeByGiftModule(String targetId, String targetName, String targetHead) {
                if (mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), targetName, targetHead, targetId, mMatchRoleManager.getLinkRoomId());
                }
            }
        });
    }

    private void setMatchOrderLisenter() {
        mMatchOrderModule.setIMatchOrderModule(new IMatchOrderModule() {
            @Override
            public void onCreateOrderSuccess() {
                if(mMatchRoomPresenter != null){
                    mMatchRoomPresenter.fetchUnUseCard();
                }
            }
        });
    }

    /**
     * Callbacks the time-task module uses to read seat state and post timed chat lines and count
     * refreshes back into this room.
     */
    private void setMatchTimeTaskLisenter() {
        mMatchTimeTaskModule.setiIMatchTimeTaskModule(new IMatchTimeTaskModule() {
            @Override
            public String onTaskToWheatGirlId() {
                return mMatchRoleManager != null?mMatchRoleManager.getWheatGirlId() : "";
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
            public void onTaskToLoadShareAnimation() {
                if (mMatchInputModule != null){
                    mMatchInputModule.startShareAnimation();
                }
            }

            // The old room is left with finishRoom(false, true, true), which keeps the SDK alive
            // for the switch. The 500 ms post must come after finishRoom, because finishRoom
            // clears every mHandler callback. The new room's host id is "girl_" plus the creator
            // id.
            @Override
            public void onTaskToChangeRoom(MatchRecommendInfo info) {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_recommend_see_click");
                AsyncBaseLogs.makeLog(getClass(), "正在切换房间...");
                showDialogLoading("正在切换房间...");
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                finishRoom(false, true, true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoading();
                        MatchRoomInfo roomInfo = info.getData().getRoom();
                        MatchManager.matchMakerStart(MatchCallActivity.this, false, roomInfo.getName(), info.getData().getChannel_name(), String.valueOf(roomInfo.getId()), "girl_" + String.valueOf(roomInfo.getCreate_id()), "", "");
                        AsyncBaseLogs.makeLog(getClass(), "正在切换房间handler...");
                        finish();
                    }
                }, 500);
            }

            // The disconnected indicator shows only while the first signalling connection has not
            // yet happened.
            @Override
            public void onTaskOnShowRtmState() {
                if (!firstConnect){
                    if(mMatchScreenModule != null){
                        mMatchScreenModule.refreshRtmState(false);
                    }
                }
            }

            @Override
            public void onTaskToAddLinkMsg() {
                LogUtils.i("onTaskToAddLinkMsg--->");
                if (mMatchScreenModule != null){
                    mMatchScreenModule.addChannelMatchLinkMsg();
                }
            }
        });
    }

    /**
     * Turntable gifts to the host go with an empty link room id and the flag true; gifts to anyone
     * else use the current linked room id and false.
     */
    private void setMatchTurnTableListener() {
        if (mMatchTurntableModule != null){
            mMatchTurntableModule.setIMatchTurntableModule(new IMatchTurntableModule() {
                @Override
                public void sendTurnGift(int count, TurnRoomUserInfo info, GiftBean.Data bean) {
                    if (info.getUserId().equals(mMatchRoleManager.getMatchUserId())) {
                        matchGiftManager.sendGiftToUser(info, info.getUserId(), "", count, bean, true);
                    } else {
                        matchGiftManager.sendGiftToUser(info, info.getUserId(), mMatchRoleManager.getLinkRoomId(), count, bean, false);
                    }
                }

                @Override
                public void showTurnGiftView() {
                    // The bag flag is false while a woman is seated and true otherwise.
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

    /**
     * Likes are refused for oneself, for the host, and for any non-male user. A man may like only
     * ids without "user_", so men cannot like men.
     */
    private void onLikeById(String userId, String nickname, String headUrl) {
        UserStorage userStorage = UserStorage.getInstance();
        String mUserId = userStorage.getRongYunUserId();
        if(mUserId.equals(userId)){
            ToastUtil.showToast("无法给自己点赞");
            return;
        }else {
            if (mMatchClient.isMaster()){
                ToastUtil.showToast("红娘暂无法点赞");
                return;
            }else {
                UserType userType = userStorage.getUserType();
                if(userType == UserType.NOMAL_USER){
                    if(userId.contains("user_")){
                        ToastUtil.showToast("同性不可互相点赞");
                        return;
                    }else {
                        userOnlike(userId, nickname, headUrl);
                    }
                }else {
                    ToastUtil.showToast("女生暂无法点赞");
                    return;
                }
            }
        }
    }

    /**
     * A stored "IS_ZAN_MATCH" value of "1" skips the confirmation dialog; the default "0" shows
     * it, and only choice 1 sends the like.
     */
    private void userOnlike(final String likeId, final String likeName, final String likeHead){
        String isShowConfirm = String.valueOf(SPUtils.get("IS_ZAN_MATCH", "0"));
        if (isShowConfirm.equals("1")){
            mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), likeName, likeHead, likeId, mMatchRoleManager.getLinkRoomId());
        }else {
            MatchDialogBean dialogBean = new MatchDialogBean();
            MatchDialogManager.getInstance().showMatchZanDialog(this, dialogBean, new MatchZanDialog.MatchZanDialogClickLisener() {
                @Override
                public void onClick(int witch) {
                    if (witch == 1){
                        mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), likeName, likeHead, likeId, mMatchRoleManager.getLinkRoomId());
                    }
                }
            });
        }
    }

    //显示群信息的弹窗
    private void showGroupMembers(MatchGroupMembersBean membersBean){
        // Lists the room group's members; joining from the dialog adds the room's own group.
        MatchDialogManager.getInstance().showMatchGroupMembersDialog(
                mContext, mMatchClient.getGroupInfo().getId()+"", membersBean.getData().getList(),
                CallEnums.CallModeType.MATCH_MODEL, new MatchGroupDialog.MatchGroupDialogClickLisener() {
                    @Override
                    public void joinGroup(MatchGroupDialog dialog,String group_id) {
                        addGroupToManager();
                    }
                });
    }

    /**
     * Copies the room group's info into the group manager and, on success, posts a join line to
     * chat carrying the user's guard and VIP data.
     */
    private void addGroupToManager(){
        if (mMatchClient.getGroupInfo() != null) {
            //将群加入到群组管理
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(mMatchClient.getGroupInfo().getId() + "");
            groupParamBean.setGroupName(mMatchClient.getGroupInfo().getGroup_name());
            groupParamBean.setCreatId(mMatchClient.getGroupInfo().getCreate_id() + "");
            groupParamBean.setGroupImg(mMatchClient.getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(mMatchClient.getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(mMatchClient.getGroupInfo().getCountMember()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    CallMsgCmdBean videoMsgBean = MatchSigalManager.pushContentMsg("加入了红娘的群组", mMatchInputModule.getGuardBean(),mMatchClient.getChannelName(),mMatchClient.getVipInfo());
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }

                @Override
                public void onError(int errorCode) {
                    // Error code 10000 opens the recharge route; other errors are silent.
                    if (errorCode == 10000) {
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }

    /**
     * Joins the group passed in, but runs only when the room's own group info is set. The success
     * line says "joined the host's group" and is marked private when the creator id equals the
     * host id without its 5-character prefix. Example: host "girl_42", creator "42".
     */
    private void addUserGroupToManager(final GroupInfoBean groupInfoBean) {
        if (mMatchClient.getGroupInfo() != null) {
            //将群加入到群组管理
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(groupInfoBean.getId() + "");
            groupParamBean.setGroupName(groupInfoBean.getGroup_name());
            groupParamBean.setCreatId(groupInfoBean.getCreate_id() + "");
            groupParamBean.setGroupImg(groupInfoBean.getGroup_img());
            groupParamBean.setMasterName(groupInfoBean.getMasterName());
            groupParamBean.setMemberCount(String.valueOf(groupInfoBean.getCount_member()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    String msg = "加入了" + groupParamBean.getMasterName() + "的群组";
                    boolean isPriavte=false;
                    if(groupParamBean.getCreatId().equals(mMatchRoleManager.getMatchUserId().substring(5))){
                        msg = "加入了红娘的群组";
                        isPriavte=true;
                    }
                    CallMsgCmdBean videoMsgBean = MatchSigalManager.pushGroupContentMsg(msg, mMatchInputModule.getGuardBean(),mMatchClient.getChannelName(),mMatchClient.getVipInfo(),isPriavte);
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }

                @Override
                public void onError(int errorCode) {
                    if (errorCode == 10000) {
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }

    /**
     * Called with the room query result. On success it builds the gift and service managers, fills
     * the host slot, starts several presenter queries, then connects unless the channel name is
     * empty, in which case the session resets and the room closes. Hosts mark the session seated
     * and start the upload timer; viewers get a recommendation task and audience role. On failure
     * the empty-room view replaces the loading view.
     */
    @Override
    public void isNormal(boolean isNormal) {
        if (isNormal) {
            initManger();
            if (mMatchClient.isMaster()) {
                mMatchVideosModule.showMatchScreenType(true);
            }else{
                mMatchVideosModule.showMatchScreenType(false);
            }
            if(mMatchRoleManager.getMatchName()!=null&&mMatchRoleManager.getMatchHeadUrl()!=null) {
                mMatchVideosModule.updateMatchInfo(mMatchRoleManager.getMatchUserId(), mMatchRoleManager.getMatchName(), mMatchRoleManager.getMatchHeadUrl());
            }
            mMatchScreenModule.addChatHeader(mMatchRoleManager.getMatchName());
            AsyncBaseLogs.makeLog(getClass(), "房间获取正常，开始连接房间");

            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(),mMatchClient.getRoomId(),false);
            mMatchPairEmptyModule.hiddenEmptyView();
            //检测房间是否被拉黑
            mMatchRoomPresenter.isBanned(mMatchClient.getRoomId(),UserStorage.getInstance().getRongYunUserId());
            mMatchRoomPresenter.fetchGuardData();//获取可用守护数量
            mMatchRoomPresenter.fetchVipStatus();//获取Vip特权
            mMatchRoomPresenter.fetchUnUseCard();//查询免费卡
            //增加频道名称的空判断
            if (StringUtils.isEmpty(mMatchClient.getChannelName())) {
                ToastUtil.showLongToast("频道名称有误");
                if (mMatchClient != null) {
                    mMatchClient.resetSession();
                }
                AsyncBaseLogs.makeLog(getClass(), "频道名称有误,关闭页面");
                finishRoom(true, false, true);
            } else {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.addRtmStateTask();//增加RTM的定时器
                }
                mMatchClient.connectMatchRoom();
                mMatchLoadingModule.hidden();

                // Only the host treats itself as seated from the start; viewers stay audience
                // until a grant.
                if (mMatchClient != null && mMatchClient.isMaster()) {
                    mMatchClient.setSessionWheat(true);
                    startMatchTimer();//开始配对记时
                } else {
                    if (mMatchTimeTaskModule != null && mMatchClient != null) {
                        mMatchTimeTaskModule.addRecommedTask(mMatchClient.getRoomId());
                    }
                    mMatchClient.setClientRole(2);
                }
                // Men also get the automatic chat-message task.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if(mMatchTimeTaskModule != null) {
                        mMatchTimeTaskModule.addAutoMsgTask();
                    }
                }

                mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                mMatchClient.adjustRecordingSignalVolume(200);
            }
        } else {

            mMatchLoadingModule.hidden();
            mMatchPairEmptyModule.showEmptyView(mMatchClient.getRoomId(), mMatchClient.getRoomName(), mMatchRoleManager.getMatchHeadUrl(), mMatchRoleManager.getMatchName());
            AsyncBaseLogs.makeLog(getClass(), "房间获取失败");
        }
    }

    /**
     * Stores the room group. The host also syncs it into the group manager, and everyone fetches
     * the group's avatars for the title bar.
     */
    @Override
    public void createGroup(GroupInfo groupInfo) {
        mMatchClient.setGroupInfo(groupInfo);
        if (mMatchClient.isMaster()) {
            //将群加入到群组管理
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(mMatchClient.getGroupInfo().getId() + "");
            groupParamBean.setGroupName(mMatchClient.getGroupInfo().getGroup_name());
            groupParamBean.setCreatId(mMatchClient.getGroupInfo().getCreate_id() + "");
            groupParamBean.setGroupImg(mMatchClient.getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(mMatchClient.getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(mMatchClient.getGroupInfo().getCountMember()));
            GroupManager.getInstance().addSynGroupByInfo(groupParamBean);
        }
        //获取房间群信息
        mMatchRoomPresenter.getGroupHeadList(groupInfo.getId() + "");
    }

    @Override
    public void onHiddenGroup() {
        mMatchNabarModule.onHiddenGroup();
    }

    /**
     * The channel name from the server is used only when the launcher gave none. The host's own
     * nickname and avatar become the host info and the cross button follows the room's link flag;
     * viewers take host info from create_info.
     */
    @Override
    public void refreshRoomInfo(MatchRoomInfoBean roomInfoBean) {
        if (StringUtils.isEmpty(mMatchClient.getChannelName()) && roomInfoBean.getData().getRoom_info() != null && roomInfoBean.getData().getRoom_info().getExtInfo() != null &&
                StringUtils.isNotEmpty(roomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name())) {
            mMatchClient.setChannelName(roomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name());
        }
        if (mMatchTimeTaskModule != null) {//房间请求成功可以开始加载分享动画了
            mMatchTimeTaskModule.loadShareAnimationDelay();
        }
        if(mMatchInputModule != null)
            mMatchInputModule.showChatView(true);
        //房间名称标识
        if (mMatchClient.isMaster()) {
            mMatchRoleManager.setMatchName(UserStorage.getInstance().getNickName());
            mMatchRoleManager.setMatchHeadUrl( UserStorage.getInstance().getHeaderImg());
            mMatchInputModule.showCrossBtn(roomInfoBean.getData().isPair_room_link()); //跨房的选项控制
        } else {
            if (roomInfoBean.getData() != null && roomInfoBean.getData().getCreate_info()!=null) {//追加数据容错
                mMatchRoleManager.setMatchName(roomInfoBean.getData().getCreate_info().getNick_name());
                mMatchRoleManager.setMatchHeadUrl( roomInfoBean.getData().getCreate_info().getHeadimg());
            }
        }

        if (roomInfoBean != null && roomInfoBean.getData()!=null && roomInfoBean.getData().getRoom_info() !=null && roomInfoBean.getData().getRoom_info().getName()!=null) {//追加数据容错
            mMatchClient.setRoomName(roomInfoBean.getData().getRoom_info().getName());
            mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
        }

    }

    /**
     * Answer to fetchRoomInfoById for the linked room: it fills the stored apply info and link
     * room id, the other host's name and avatar, then seats the other host as "girl_" plus creator
     * id, using the cross video id, and asks for link info.
     */
    @Override
    public void refreshOtherRoomInfo(MatchRoomInfoBean roomInfoBean) {
        //查询其他房间信息
        if(roomInfoBean.getData()!=null){
            if (roomInfoBean.getData().getRoom_info() != null&&matchCrossManager.getCrossApplyInfo()!=null) {
                matchCrossManager.getCrossApplyInfo().getCrossInfo().setLink_room_id(Long.valueOf(roomInfoBean.getData().getRoom_info().getId()));
                matchCrossManager.getCrossApplyInfo().getCrossInfo().setHost_id(roomInfoBean.getData().getRoom_info().getCreate_id()+"");
                mMatchRoleManager.setLinkRoomId(""+roomInfoBean.getData().getRoom_info().getId());
            }
            if (roomInfoBean.getData().getCreate_info() != null) {
                mMatchRoleManager.setOtherMatchInfo(roomInfoBean.getData().getCreate_info().getNick_name(), roomInfoBean.getData().getCreate_info().getHeadimg());
            }
            if (roomInfoBean.getData().getRoom_info() != null) {
                String other_match_id = "girl_"+roomInfoBean.getData().getRoom_info().getCreate_id();
                refreshRomoteUserData(other_match_id, CallIdUtils.transfromCrossVideoId(other_match_id,true));

                mMatchRoomPresenter.fetchRoomLinkInfo(mMatchClient.getRoomId(),roomInfoBean.getData().getRoom_info().getCreate_id()+"");
            }
        }
    }

    /**
     * A positive countdown means a link is still running, so the cross timer resumes with the
     * remaining seconds.
     */
    @Override
    public void refreshRoomLinkInfo(MatchRoomLinkInfoBean linkInfoBean) {
        if(linkInfoBean.getData()!=null&&linkInfoBean.getData().getCountdown_ss()>0) {
            mMatchVideosModule.startCrossTime(linkInfoBean.getData().getCountdown_ss());
            mMatchScreenModule.crossConneced();
        }
    }

    @Override
    public void refreshGroupHeadList(MatchGroupHeadBean headBean) {
        if (mMatchNabarModule != null&&headBean.getData() != null) {
            mMatchNabarModule.setGroupHead(headBean.getData().getPage());
        }
    }

    @Override
    public void refreshGroupMembersList(MatchGroupMembersBean membersBean) {
        if(membersBean.getData()!=null) {
            showGroupMembers(membersBean);
        }
    }

    /**
     * Only men see the seat price; the value is stored for every user and feeds invitation dialogs
     * and orders.
     */
    @Override
    public void applyPrice(int price) {
        mMatchClient.setPrice(price);
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mMatchVideosModule.showApplyPrice(mMatchClient.getPrice());
            mMatchScreenModule.showApplyPrice(mMatchClient.getPrice());
        }
    }

    @Override
    public void roomError(String err) {
        mMatchLoadingModule.hidden();
        if(mMatchClient!=null) {
            mMatchPairEmptyModule.showFailedView(mMatchClient.getRoomId(),err);
        }
    }

    /**
     * The join line goes to chat for every user; the host also sends a welcome to "user_" joiners.
     */
    @Override
    public void joinUserInfo(String userName,String userHead,String userId ,String area,int age) {
        CallMsgCmdBean videoMsgBean = MatchSigalManager.joinRoomMsg(userId,userName,userHead,area,age);
        mMatchScreenModule.addChannelMsg(videoMsgBean);
        if(userId.startsWith("user_")&&mMatchClient.isMaster()){
            MatchSigalManager.welComeRoomMsg(this,mMatchClient.getChannelName(),userId,userName,userHead,mMatchRoleManager);
        }
    }

    @Override
    public void roomUserNumber(MatchNumDataBean matchNumDataBean) {
        if(mMatchVideosModule!=null) {
            mMatchVideosModule.refreshManNumber(matchNumDataBean.getData().getApply_user(), matchNumDataBean.getData().getJoin_user());
            mMatchVideosModule.refreshGirlNumber(matchNumDataBean.getData().getApply_girl(), matchNumDataBean.getData().getJoin_girl());
        }
    }

    /**
     * After a successful apply, the host is told through signalling to refresh its counters.
     */
    @Override
    public void applySuccess() {
        mMatchVideosModule.applySuccessed();
        mMatchScreenModule.applySuccessed();
        MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient,mMatchRoleManager.getMatchUserId());
    }

    @Override
    public void applyNoBlance() {
        ToastUtil.showLongToast("金币余额不足，请充值");
        MobclickAgent.onEvent(mContext,"recharge_gift_click");
        gotoRecharge();
    }
    @Override
    public void pushOnLikeData(String likeTarget,GiftSendBean giftSendBean) {
        CallMsgCmdBean videoMsgBean = MatchSigalManager.pushZanMsg(mMatchClient.getChannelName(),giftSendBean,mMatchClient.getVipInfo());
        mMatchGiftModule.loadSmallGiftAnimation(giftSendBean,true);
        mMatchGiftModule.doubleHitAnimation(likeTarget,giftSendBean.getReceiverName(),giftSendBean.getReceiverImage());

        if(giftSendBean.getReceiverUid().equals(mMatchRoleManager.getMatchUserId())){
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(),mMatchClient.getRoomId(),true);
        }else if(giftSendBean.getReceiverUid().equals(mMatchRoleManager.getWheatGirlId())){//点赞用户请求
            mMatchVideosModule.requestGirlGuardianByAgoraUserId(giftSendBean.getReceiverUid(),mMatchClient.getRoomId(),true);
        }
        mMatchScreenModule.addChannelMsg(videoMsgBean);
    }

    /**
     * The 800 ms double-click guard stops repeated toasts and recharge screens from quick taps.
     */
    @Override
    public void onLikeNoBalance() {
        if (!AppCommon.isFastDoubleClick(800)) {
            ToastUtil.showToast("余额不足请充值");
            RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");
        }
    }

    @Override
    public void agreeOrDisAgreeeApply() {
        MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient,mMatchRoleManager.getMatchUserId());
    }

    @Override
    public void checkIsBlack(boolean isBand) {
        mMatchClient.setBand(isBand);
    }
 // 红娘

    @Override
    public void refreshGuardianByUser(final MatchGuardBean matchGuardBean) {
        // The guard data is stored on the input module for outgoing messages, then broadcast 300
        // ms later through mHandler.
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
        // VIP data is stored only when present; the delayed broadcast runs either way with
        // whatever getData() returns.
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
        // A sex change needs a fresh login, so a successful change logs out.
        ToastUtil.showToast("修改成功");
        logout();
    }

    @Override
    public void refreshUnUseCard() {
        // A free card changes the apply buttons only for users not currently seated for their
        // type.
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
        // Updates seat state from a user id. The host id only shows the host slot on viewers. A
        // "user_" id when a man is already seated is ignored. A "girl_" id when a woman is seated
        // is ignored unless the cross manager knows it as the other host. Otherwise an id starting
        // "user_" fills the male seat, a known other host (by id or video id) fills the other-host
        // slot and hides the banner, and anything else fills the female seat.
        AsyncBaseLogs.makeLog(getClass(), "刷新远程信息", "userId:" + userId + " videoId:" + videoId);

        if (userId.equals(mMatchRoleManager.getMatchUserId())) {
            if (!mMatchClient.isMaster()) { // 加入进来
                mMatchVideosModule.showMatchScreenType(true);
                mMatchVideosModule.updateMatchInfo(mMatchRoleManager.getMatchUserId(), mMatchRoleManager.getMatchName(), mMatchRoleManager.getMatchHeadUrl());
            }
        } else if (userId.contains("user_") && mMatchRoleManager.getWheatUserId().length() > 0) {
            AsyncBaseLogs.makeLog(getClass(), "判断是否已经有用户在麦上");

        } else {
            if (userId.contains("girl_") && mMatchRoleManager.getWheatGirlId().length() > 0) {// 连麦红娘增加判断
                if (!matchCrossManager.checkOtherMatchUserId(userId)) {// 确认是否是别的红娘女用户   -- 如果不是直接return  否则走红娘下属逻辑
                    AsyncBaseLogs.makeLog(getClass(), "判断是否已经有妹子在麦上");
                    return;
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "判断上麦用户是否红娘");
                }
            }

            // An id already recorded as the linked host is left as it is.
            if (userId.contains("girl_") && mMatchRoleManager.getMatchOtherId().length() > 0 && matchCrossManager.checkOtherMatchUserId(userId)) {
                AsyncBaseLogs.makeLog(getClass(), "判断上麦女用户是否红娘");

            } else if (userId.startsWith("user_")) {
                AsyncBaseLogs.makeLog(getClass(), "更新男嘉宾id");
                mMatchRoleManager.setWheatUserId(userId);
                mMatchVideosModule.showUserScreenType(true);
                mMatchVideosModule.updateUserByAgoraUserId(userId);
                mMatchWheatManager.setHasUserWheatId(userId);

            } else {
                if (matchCrossManager.checkOtherMatchUserId(userId) || matchCrossManager.checkOtherMatch(videoId)) { // 更新副红娘
                    AsyncBaseLogs.makeLog(getClass(), "更新副红娘id");
                    mMatchRoleManager.setMatchOtherId(userId);
                    mMatchRoleManager.setLinkRoomId(matchCrossManager.getLinkRoomId());
                    mMatchVideosModule.showMatchOtherScreenType(true, mMatchClient.isMaster());
                    mMatchVideosModule.updateMatchOtherByAgoraUserId(userId);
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
        // Shows the host's on-seat invitation with price and free or card flags.
        MatchDialogBean matchDialogBean = new MatchDialogBean();
        matchDialogBean.setTargetId(mMatchRoleManager.getMatchUserId());
        matchDialogBean.setUserHeadUrl(mMatchRoleManager.getMatchHeadUrl());
        matchDialogBean.setPrice(mMatchClient.getPrice());
        matchDialogBean.setOnWheatFree(mMatchClient.isOnWheatfree());
        matchDialogBean.setOnWheatCard(mMatchClient.isOnWheatCard());
        mMatchWheatDialog = MatchDialogManager.getInstance().showMatchWheatDialog(mContext, CallEnums.CallModeType.MATCH_MODEL, matchDialogBean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
            // On accept: refused during a cross link; if the media channel is not joined, the
            // media connection is retried. If it is joined, a paid seat is refused for men whose
            // balance is below the price. A user whose kind of seat is already held re-applies;
            // otherwise men send a male grab message and others a female grab message to the host.
            @Override
            public void commit(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Umeng
                MobclickAgent.onEvent(MatchCallActivity.this, "match_accept_link_click");

                // 抢麦未回调时不能操作
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }

                // 连麦时红娘不能自动上麦
                if (mMatchRoleManager.isHasOtherMatch()) {
                    ToastUtil.showToast("连麦时无法操作");

                } else { // 是否加入媒体房间
                    if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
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
                                    if (which == 1) {
                                        // 礼物没有金币 友盟
                                        MobclickAgent.onEvent(mContext, "recharge_gift_click");
                                        gotoRecharge();
                                    }
                                }
                            });

                        } else {
                            if (mMatchRoleManager.isHasWheatByUserType()) { // 用户不可以操作
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                                } else {
                                    mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), false);
                                }

                            } else {
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { // 响应抢麦操作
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
                        // 重新连接
                        mMatchClient.reConnectMedia();
                    }
                }
            }

            // Declining resets both apply buttons and tells the presenter (sex 0 for men, 1
            // otherwise).
            @Override
            public void cancel(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                // Umeng
                MobclickAgent.onEvent(MatchCallActivity.this, "match_refuse_link_click");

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
        // Takes the seat for this user's kind unless it is already held. The caton flag and upload
        // timer start first. A paid seat clears the card flag. The user's own id becomes the male
        // or female seat id, the local preview is built, and the presenter is told with the free
        // and isAgain flags.
        if (!mMatchRoleManager.isHasWheatByUserType()) {

            mMatchClient.setOnWheatCaton(true);
            // 设置超时时间
            startMatchTimer();

            if (!mMatchClient.isOnWheatfree()) { // 不是免费上麦
                mMatchClient.setOnWheatCard(false);
            }
            mMatchClient.setSessionWheat(true);
            mMatchInputModule.showBeautyBtn(true);

            mMatchVideosModule.applyOnWheatState();
            mMatchScreenModule.applyOnWheatState();

            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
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

                mMatchVideosModule.requestGirlGuardianByAgoraUserId(UserStorage.getInstance().getRongYunUserId(), mMatchClient.getRoomId(), false);
            }
        }
    }

    /**
     * 我的下麦操作
     */
    private void onDownWheatToMe(boolean refreshUseCard) { // 判断是否是自己的id
        // Acts only when the male or female seat holds this user's id. It cancels a short order,
        // stops the timer, bills, reports leaving, resets apply buttons, notifies the host, clears
        // the seat and its surface, and releases beauty. Non-hosts get recommendation and unseated
        // chat back.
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
        // Reports leaving the room, and bills only when this user holds a seat: a man sends the
        // seated woman's id or "0" when none, a woman sends an empty id.
        if (mMatchClient != null) {
            // 上报离开视频房数据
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

    /**
     * 红娘退出视频的计费
     */
    private void receiveMasterLeftVideoPay() {
        // Billing when the host removes this user; unlike leftVideoPay it does not check that this
        // user holds the seat, and it does not report leaving the room.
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
        // A surface is detached only while attached to a parent, and the field is then nulled so
        // the next stream builds a new view.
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


    /**
     * True when exactly one of the two seats is taken; && binds tighter than ||. Example: man
     * "user_5" seated and no woman gives true, both seated gives false.
     */
    public boolean checkSelfCrossStatus() {
        return !TextUtils.isEmpty(mMatchRoleManager.getWheatUserId()) && TextUtils.isEmpty(mMatchRoleManager.getWheatGirlId()) || !TextUtils.isEmpty(mMatchRoleManager.getWheatGirlId()) && TextUtils.isEmpty(mMatchRoleManager.getWheatUserId());
    }

    /**
     * False when no client exists yet.
     */
    public boolean isChannelMedia() {
        return mMatchClient != null ? mMatchClient.isChannelMedia() : false;
    }

    /*****
     * 初始化跨房连麦回调监听
     */
    private void setMatchCrossListener() {
        // Cross start success starts the countdown from the manager's cross time; a request for
        // the other host's info goes to fetchRoomInfoById, answered by refreshOtherRoomInfo.
        matchCrossManager.setCrossManagerLisenter(new MatchCrossManager.MatchCrossManagerLisenter() {
            @Override
            public void OnCrossStartSuccess() {
                mMatchVideosModule.startCrossTime(matchCrossManager.getCrossTime());
                mMatchScreenModule.crossConneced();
            }

            @Override
            public void OnGetOtherMasterInfo(String userId) {
                mMatchRoomPresenter.fetchRoomInfoById(userId);
            }
        });
    }

    /**
     * Seat grants from the seat manager refresh the seat using the id's converted video id.
     */
    @Override
    public void onAllowManWheat(String userId, String nickName, String icon, CallMsgCmdBean videoMsgBean) {
        refreshRomoteUserData(userId, CallIdUtils.transfromVideoId(userId));
    }

    @Override
    public void onAllowGirlWheat(String userId, String nickName, String icon, CallMsgCmdBean videoMsgBean) {
        refreshRomoteUserData(userId, CallIdUtils.transfromVideoId(userId));
    }

    /**
     * After sending, the gift shows locally, guardian data for the receiver (host or seated woman)
     * refreshes, new guard data is broadcast and stored, and the turntable is told. The method
     * returns false on every path.
     */
    @Override
    public boolean sendGift(String postion, final GiftSendBean giftSendBean, MatchGuardBean guardBean) {
        CallMsgCmdBean videoMsgBean = MatchSigalManager.pushGiftMsg(mMatchClient.getChannelName(), giftSendBean, guardBean,mMatchClient.getVipInfo());
        mMatchScreenModule.addChannelMsg(videoMsgBean);
        mMatchGiftModule.loadSmallGiftAnimation(giftSendBean, true);

        if (giftSendBean.getReceiverUid().equals(mMatchRoleManager.getMatchUserId())) {
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), true);
        } else if (giftSendBean.getReceiverUid().equals(mMatchRoleManager.getWheatGirlId())) {
            mMatchVideosModule.requestGirlGuardianByAgoraUserId(giftSendBean.getReceiverUid(), mMatchClient.getRoomId(), true);
        }
        if (guardBean != null && (guardBean.getGirl_name() != null && guardBean.getGirl_name().length() > 0 || guardBean.getLover() != null)) {
            MatchSigalManager.onMessageToRefreshUserGuard(guardBean,mMatchClient);
            mMatchInputModule.setGuardBean(guardBean);
        }

        mMatchGiftModule.startBigGiftAnimation(giftSendBean);

        if (mMatchTurntableModule != null) {
            mMatchTurntableModule.sendGiftSuccess();
        }
        return false;
    }

    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");
    }

    @Override
    public void onShowDataCard(String userId, String nickName, String icon) {
        mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager, userId, nickName, icon, matchCrossManager.checkIsOtherUser(userId),false);
    }

    /**
     * The four kick choices map to codes 0 (once), 1 (hour), 2 (day) and 3 (week); each refuses to
     * kick the current user.
     */
    private void showKitOutManager(final MatchDialogBean bean) {
        MatchDialogManager.getInstance().showMatchKitOutDialog(MatchCallActivity.this, bean, new MatchKitOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onClickKitOutOnce(MatchKitOutDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 0);
            }

            @Override
            public void onClickKitOutHour(MatchKitOutDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 1);
            }

            @Override
            public void onClickKitOutDay(MatchKitOutDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 2);
            }

            @Override
            public void onClickKitOutWeek(MatchKitOutDialog dialog, MatchDialogBean bean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (bean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能踢出自己");
                    return;
                }
                mMatchRoomPresenter.kitoutUser(bean.getRoomId(), bean.getTargetId(), 3);
            }
        });
    }

    /**
     * A successful kick clears the seat locally through the proxy, as the down-seat action does.
     */
    @Override
    public void kitoutSuccess(String userId, int kitout_type) {
        boolean isSuccess = mMatchWheatManager.onKicked(userId, mMatchClient, kitout_type);
        if (isSuccess) {
            MatchCallProxy.getInstance().onRemoteUserLeft(userId);
        }
    }

    /**
     * Marks the client so finishRoom takes the branch that destroys the SDK and posts
     * MatchToSingleEvent; finishRoom runs 10 ms later and does not reset the session.
     */
    @Subscriber(tag = "MatchOutEvent")
    private void closeMacthMode(MatchOutEvent event) {
        if (mMatchClient != null) {
            mMatchClient.setReciveSingle(true);
            mMatchClient.leaveRoom();
            leftVideoPay();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AsyncBaseLogs.makeLog(this.getClass(), "收到退出房间通知");
                    finishRoom(true, true, false);
                }
            }, 10);
        }
    }

    @Subscriber(tag = "MatchAlertEvent")
    private void showMatchAlert(MatchAlertEvent event) {
        if(mMatchClient.isMaster() && StringUtils.isNotEmpty(event.getMsg())) {
            mMatchNoticeModule.showAlertView(event.getMsg(), event.getExtra());
        }
    }

    /**
     * 系统账号退出通知
     *
     * @param event 系统通知事件
     */
    @Subscriber(mode = ThreadMode.POST, tag = "SystemWillLogout")
    private void systemWillLogout(SystemWillLogout event) {
        leftVideoPay();
        mMatchClient.setClientRole(2);
        AsyncBaseLogs.makeLog(this.getClass(), "收到账号退出通知");
        finishRoom(true, false, true);
    }

    /**
     * 前台切换通知
     *
     * @param event 前/后台切换事件
     */
    @Subscriber(tag = "ForeGroundEvent")
    private void appInForeGround(ForeGroundEvent event) {
        // mMatchServiceManager exists only on the host's device, so these events do nothing for
        // viewers.
        if (mMatchServiceManager != null) {
            mMatchServiceManager.appInForeGround(this);
        }
    }

    /**
     * 后台切换通知
     *
     * @param event 前/后台切换事件
     */
    @Subscriber(tag = "BackGroundEvent")
    private void appInBackGround(BackGroundEvent event) {
        if (mMatchServiceManager != null) {
            mMatchServiceManager.appInBackGround(this);
        }
    }

    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent event) {
        if (mMatchInputModule != null) {
            mMatchInputModule.updateChatNum(event.getCount());
        }
    }

    /**
     * Upload-timer tick: reports online history.
     */
    @Override
    public void onUploadMatchTime() {
        if(mMatchClient != null) {
            mMatchRoomPresenter.uploadOnLineHistory(mMatchClient.isMaster(),mMatchClient.getRoomId());
        }
    }

    /**
     * Called on cross-timer ticks. When an acceptance is more than 10,000 ms old and still
     * recorded, the link end is reported and the time resets to 0 so it fires once. Example:
     * accepted at t, a tick at t plus 10.5 s reports it.
     */
    @Override
    public void onCrossMatchTime() {
        if(mMatchInputModule != null) {
            mMatchInputModule.updateCrossNum();
        }

        if (matchCrossManager.getAcceptTime() != 0 && (System.currentTimeMillis() - matchCrossManager.getAcceptTime() > 10000)) {
            if(matchCrossManager.getCrossApplyInfo() != null && matchCrossManager.getCrossApplyInfo().getCrossInfo() != null) {
                mMatchRoomPresenter.fetchLinkLeft(matchCrossManager.getCrossApplyInfo().getCrossInfo().getHost_id());
            }
            matchCrossManager.setAcceptTime(0);
        }
    }

    /**
     * Exit flow by role: the host gets the cross or room-close dialog; a seated viewer gets the
     * step-down dialog; an unseated viewer leaves at once when input is true (title or nav back)
     * or sees the recommendation dialog when false (back key).
     */
    private void showPairOutDialog(boolean input) {
        AsyncBaseLogs.makeLog(this.getClass(), "点击退出房间");
        if (mMatchClient.isMaster()) {
            if (mMatchClient.isChannelMedia()) {
                showCrossOutRoomDialog();
            } else {
                showMatchOutRoomDialog();
            }
        } else if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                showWheatOutRoomDialog();
            } else if(input){
                closeRoom();
            } else {
                showNoamlRightRoomDialog(true);
            }
        } else {
            if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) showWheatOutRoomDialog();
            else if(input){
                closeRoom();
            } else  {
                showNoamlRightRoomDialog(true);
            }

        }
    }

    private void showCommitChangeSexDialog() {
        MatchDialogManager.getInstance().showMatchCommitChangeSexDialog(MatchCallActivity.this, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                mMatchRoomPresenter.fetchChangeSex(mMatchClient.getRoomId());
            }
        });
    }

    /**
     * Host exit closes the whole room as a deliberate exit.
     */
    private void showMatchOutRoomDialog() {
        MatchDialogManager.getInstance().showMatchNomalDialog(MatchCallActivity.this, "退出房间将关闭本次直播", null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                AsyncBaseLogs.makeLog(this.getClass(), "退出房间");
                finishRoom(true, false, true);
            }
        }, null);
    }

    /**
     * Exit dialog listing rooms the presenter has collected; a pick switches rooms with the
     * keep-SDK finish and a 400 ms delayed launch, posted after finishRoom for the same reason as
     * the time-task switch.
     */
    private void showNoamlOutRoomDialog() {
        MatchDialogManager.getInstance().showMatchOutDialog(MatchCallActivity.this, mMatchRoomPresenter.getLeftRoomList(), mMatchClient.getRoomId(), new MatchOutDialog.MatchOutDialogLisenter() {
            @Override
            public void onCommit(MatchOutDialog dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                finishRoom(true, false, true);
            }

            @Override
            public void onClickRoomInfo(MatchOutDialog dialog, final MatchLeftRoomInfo roomInfo) {
                MobclickAgent.onEvent(MatchCallActivity.this, "OUT_RECOMMEND_IN_MATCH_CLICK");
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }

                AsyncBaseLogs.makeLog(this.getClass(), "====== 切换房间 ======= ");

                showDialogLoading("正在切换房间...");
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();

                finishRoom(false, true, true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoading();
                        AsyncBaseLogs.makeLog(this.getClass(), "====== 切换房间 ======= :" + roomInfo.getExt_info().getChannel_name());
                        MatchManager.matchMakerStart(MatchCallActivity.this, false, roomInfo.getName(), roomInfo.getExt_info().getChannel_name(), String.valueOf(roomInfo.getId()), "girl_" + String.valueOf(roomInfo.getCreate_id()) ,"","");
                        finish();
                    }
                }, 400);
            }
        });
    }



    /** 普通的推荐右滑dialog */
    private void showNoamlRightRoomDialog(final boolean isBackPressed){
        MobclickAgent.onEvent(this, "match_back_recommend_click");
        MatchDialogManager.getInstance().showMatchRightRoomDialog(this, mMatchRoomPresenter.getRecommendRoomList(), mMatchClient.getRoomId(), isBackPressed, new MatchRightRoomDialog.MatchOutDialogLisenter() {
            @Override
            public void onCommit(final MatchRightRoomDialog matchRightRoomDialog) {
                if (matchRightRoomDialog.isShowing()){
                    matchRightRoomDialog.dismiss();
                }
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                AsyncBaseLogs.makeLog(getClass(), "====== 点击右侧推荐列表切换房间 ======= :");
                finishRoom(true, false, true);
            }

            @Override
            public void onClickRoomInfo(final MatchRightRoomDialog matchRightRoomDialog, final MatchRecommendRoomInfo.RecommendData roomInfo) {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_recommend_info_click");
                if (matchRightRoomDialog.isShowing()){
                    matchRightRoomDialog.dismiss();
                }
                AsyncBaseLogs.makeLog(getClass(), "====== 切换房间 ======= ");
                showDialogLoading("正在切换房间...");
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                finishRoom(false, true, true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoading();
                        AsyncBaseLogs.makeLog(getClass(), "====== 切换房间 ======= :" + roomInfo.getChannel_name());
                        MatchManager.matchMakerStart(MatchCallActivity.this, false, roomInfo.getName(), roomInfo.getChannel_name(), String.valueOf(roomInfo.getRoom_id()), "girl_" + String.valueOf(roomInfo.getRoom_create_id()), "", "");
                        MatchCallActivity.this.finish();
                    }
                }, 400);
            }
        });
    }

    /**
     * Leaving the seat keeps the user in the room: caton is cleared so media loss won't repeat it,
     * then the step-down runs and the role drops to audience.
     */
    private void showWheatOutRoomDialog() {
        String title = "是否退出相亲？";
        MatchDialogManager.getInstance().showMatchNomalDialog(this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {

            @Override
            public void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean) {
                if (matchNamalDialog.isShowing()){
                    matchNamalDialog.dismiss();
                }
                mMatchClient.setOnWheatCaton(false);
                onDownWheatToMe(true);
                mMatchClient.setClientRole(2);
            }
        }, null);
    }

    /**
     * Ends only the cross link; the host stays in the room.
     */
    private void showCrossOutRoomDialog() {
        String title = "是否退出连麦？";
        MatchDialogManager.getInstance().showMatchNomalDialog(this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {

            @Override
            public void click(MatchNamalDialog matchNamalDialog, MatchDialogBean matchDialogBean) {
                if (matchNamalDialog.isShowing()){
                    matchNamalDialog.dismiss();
                }
                LogUtils.i("退出连麦");
                matchCrossManager.stopCross(mMatchClient);
                mMatchVideosModule.stopCrossTime();
                mMatchScreenModule.cancelCrossConneced();
            }
        }, null);
    }

    // isChangeRoom==true 时不关闭sdk；initiativeOut==true 时重置会话
    public synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        // Teardown: cancels requests, timers and modules, detaches every listener and handler
        // callback, cancels the presenter and closes disturb mode. If the activity isn't already
        // finishing, a MatchOutEvent client destroys the SDK and posts MatchToSingleEvent;
        // otherwise the session may reset and the SDK is destroyed unless switching rooms. It is
        // synchronized, so concurrent callers run one at a time.
        isFinishRoom = true;
        AsyncBaseLogs.makeLog(getClass(), "finishRoom===isChangeRoom:" + isFinish + "===isChangeRoom:" + isChangeRoom + "===initiativeOut:" + initiativeOut);
        AsyncBaseLogs.makeLog(getClass(), "***************MATCH END***************");
        if (mMatchClient == null) {
            AsyncBaseLogs.makeLog(getClass(), "end mMatchClient is null");
        }
        mMatchVideosModule.onCancelAllRequest();
        stopMatchTimer();
        onDestroyModule();
        if (matchGiftManager != null) {
            matchGiftManager.onRelease();
        }
        CallWorkService.getInstance().setIMatchCallListener(null);
        MatchCallProxy.getInstance().unLisenterMatchCallProxy();
        CallWorkService.getInstance().setIMatchCrossCallListener(null);
        if(mMatchWheatManager != null){
            mMatchWheatManager.setMatchWheatManagerLisenter(null);
        }
        if(matchCrossManager != null){
            matchCrossManager.setCrossManagerLisenter(null);
        }
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMatchRoomPresenter != null) {
            mMatchRoomPresenter.cancel();
        }
        if (mMatchClient != null) {
            mMatchClient.closeDisturb();
        }
        if (!isFinishing()) {
            if (mMatchClient.isReciveSingle() == true) {
                if (mMatchClient != null) {
                    mMatchClient.setClientRole(2);
                    mMatchClient.stopPreview();
                    mMatchClient.cancelRequest();
                    //关闭Sdk
                    mMatchClient.onSyncAgoraDestroy();
                }
                if(isFinish){
                    finish();
                }
                EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
            } else {
                if(mMatchClient != null){
                    if(initiativeOut) {
                        mMatchClient.resetSession();
                    }
                    mMatchClient.setClientRole(2);
                    mMatchClient.stopPreview();
                    mMatchClient.cancelRequest();
                    if(!isChangeRoom){
                        //换房间不关闭sdk了
                        mMatchClient.onSyncAgoraDestroy();
                    }
                }
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                if(isFinish){
                    finish();
                }
            }
        }
        // Beauty is released here only for men; others release it when they step down or in
        // onDestroy.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            onReleaseSkin();
        }
        // The incoming-call timer restarts only on a real exit, not on a room switch.
        if(!isChangeRoom) {
            CallModuleObserve.getInstance().startInComeTimer();
        }
        mMatchGiftModule.releaseBigGiftAnimation();
        mMatchGiftModule.releaseStickerAnimation();
    }


    /**
     * The frame observer is unregistered before the lock is taken so no new frames arrive, then
     * the renderer is destroyed and nulled under the lock. Repeat calls find it null and skip it.
     */
    private void onReleaseSkin(){
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        synchronized (mSkinLock) {
            if(mFURenderer != null) {
                mFURenderer.onSurfaceDestroyed();
                mFURenderer = null;
            }
        }
    }


    /**
     * 开启服务器轮训服务
     */
    private void startMatchTimer() {
        // The listener is set again before each start because stopMatchTimer unregisters it.
        if (mMatchUploadTimer != null) {
            mMatchUploadTimer.setMatchUploadTimerLisenter(this);
            mMatchUploadTimer.startMatchTimer();
        } else {
            mMatchUploadTimer = new MatchUploadTimer();
            mMatchUploadTimer.setMatchUploadTimerLisenter(this);
            mMatchUploadTimer.startMatchTimer();
        }
    }

    /**
     * 结束服务器轮训服务
     */
    private void stopMatchTimer() {
        if (mMatchUploadTimer != null) {
            mMatchUploadTimer.stopMatchTimer();
            mMatchUploadTimer.unCallTimeManagerLisener();
        }
    }

    /**
     * Recycles each listed module that exists; null checks cover the killed-process path, where
     * none were built.
     */
    private void onDestroyModule() {
        if (mMatchNoticeModule != null) {
            mMatchNoticeModule.onRecycle();
        }
        if (mMatchGiftModule != null) {
            mMatchGiftModule.onRecycle();
        }
        if (mMatchReconnectModule != null) {
            mMatchReconnectModule.onRecycle();
        }
        if (mMatchLoadingModule != null) {
            mMatchLoadingModule.onRecycle();
        }
        if (mMatchPairEmptyModule != null) {
            mMatchPairEmptyModule.onRecycle();
        }
        if (mMatchCardModule != null) {
            mMatchCardModule.onRecycle();
        }
        if (mMatchOrderModule != null) {
            mMatchOrderModule.onRecycle();
        }
        if (mMatchVideosModule != null) {
            mMatchVideosModule.onRecycle();
        }
        if (mMatchNabarModule != null) {
            mMatchNabarModule.onRecycle();
        }
        if (mMatchInputModule != null) {
            mMatchInputModule.onRecycle();
        }
        if (mMatchShareModule != null) {
            mMatchShareModule.onRecycle();
        }
        if (mMatchBannerModule != null) {
            mMatchBannerModule.onRecycle();
        }
        if (mMatchTimeTaskModule != null){
            mMatchTimeTaskModule.onRecycle();
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the stop-timer flag set at start, drops surface references, stops the host
        // service, clears handler posts and the timer, and releases beauty, even if finishRoom
        // already did some of this.
        AsyncBaseLogs.makeLog(getClass(), "***************MATCH onDestroy***************");
        UserStorage.getInstance().setStopTimer(false);
        CallSwitchModeUtils.getInstance().reInitJoinType();
        if(matchAdapterView != null){
            matchAdapterView = null;
        }
        if(manAdapterView != null){
            manAdapterView = null;
        }
        if(girlAdapterView != null){
            girlAdapterView = null;
        }
        if(othermatchAdapterView != null){
            othermatchAdapterView = null;
        }
        if(mMatchServiceManager != null) {
            mMatchServiceManager.stopSerivce(this);
            mMatchServiceManager.removeScreenLisenter(this);
        }
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        stopMatchTimer();
        onReleaseSkin();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same overlay order as the title button, but ends with showPairOutDialog(false), so an
        // unseated viewer sees recommendations instead of leaving at once.
        if (mMatchTimeTaskModule != null){
            mMatchTimeTaskModule.setOperation(true);
        }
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
        } else{
            showPairOutDialog(false);
        }
    }

    /**
     * Direct exit for unseated viewers: bills, drops to audience, leaves and closes as a
     * deliberate exit.
     */
    private void closeRoom() {
        leftVideoPay();
        mMatchClient.setClientRole(2);
        mMatchClient.leaveRoom();
        finishRoom(true, false, true);
    }


    public MatchRoleManager getRoleManager(){
        return mMatchRoleManager;
    }


    public MatchInputModule getInputModule(){
        return mMatchInputModule;
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 2 with RESULT_OK is passed to the chat module.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (mMatchChatModule != null) {
                        mMatchChatModule.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * Ends the current call mode's session before the common logout; with no mode set, only the
     * common logout runs.
     */
    private void logout() {
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    nomalLoginOut();
                    break;
                case MATCH_MODEL:
                    CallWorkService.getInstance().leaveAllChannel(false);
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case EXCLUSIVE_MODEL:
                    CallWorkService.getInstance().leaveAllChannel(false);
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case AUDIO_MODE:
                    CallWorkService.getInstance().leaveAllChannel(false);
                    nomalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    //清除单人专业版
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    CallWorkService.getInstance().clearSession();
                    nomalLoginOut();
                    break;
                case DEFAULT:
                    nomalLoginOut();
                    break;
            }
        } else {
            nomalLoginOut();
        }
    }


    /**
     * Closes the database, logs out of the call and IM services, stops the incoming-call timer and
     * clears stored preferences before the user storage logs out.
     */
    private void nomalLoginOut() {
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        SPUtils.loginOutClear();
        UserStorage.getInstance().systemLogout(false, false);
    }

    /**
     * 获取缓存消息
     */
    private void getHistoryMessage(){
        // Viewers with a channel fetch recent channel history and replay at most 3 messages
        // through the match listener, so they pass through onMessageChannelReceive like live ones.
        // Delays are (lenght - (i + 1)) * 200 ms; with 3 messages, index 2 plays at 0 ms, 1 at 200
        // and 0 at 400. Parse errors are swallowed.
        if (!mMatchClient.isMaster() && !TextUtils.isEmpty(mMatchClient.getChannelName())){
            CallRestfulApi.getHoistory(mMatchClient.getChannelName(), AgoraLoginManager.getInstance().getmRtmToken(), AgoraLoginManager.getInstance().getMyAgoraId(), new CallRestfulCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        RestfulHistoryMessageBean bean= new Gson().fromJson(json, RestfulHistoryMessageBean.class);
                        if (bean.isSuccess()){
                            int lenght = bean.getMessages().size();
                            /** 最多保留3条消息 */
                            if (bean.getMessages().size() >= 3){
                                lenght = 3;
                            }
                            for (int i = lenght - 1; i >= 0; i--){
                                final RestfulHistoryMessageBean.HistoryMessage message = bean.getMessages().get(i);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (message != null && message.getSrc() != null && message.getPayload() != null && CallWorkService.getInstance() != null && CallWorkService.getInstance().getIMatchCallListener() != null){
                                            CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(message.getSrc(), message.getPayload());
                                        }
                                    }
                                }, (lenght - (i + 1)) * 200);
                            }
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
