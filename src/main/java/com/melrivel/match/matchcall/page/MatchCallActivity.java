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

/**
 * Match call screen: view setup, title-bar back handling, lifecycle callbacks,
 * and start-up of the core data, modules and local video.
 */
@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter, IMatchRoomView {

    private MatchRoomPresenter mMatchRoomPresenter;

    private MatchNabarModule mMatchNabarModule;

    private RelativeLayout rootView;


    private SurfaceView matchAdapterView;

    private SurfaceView othermatchAdapterView;

    private SurfaceView manAdapterView;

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



    private MatchGiftManager matchGiftManager;

    private MatchWheatDialog mMatchWheatDialog;

    //连麦上麦管理类
    private MatchWheatManager mMatchWheatManager;

    //视频时间单位变动
    private MatchUploadTimer mMatchUploadTimer;

    private MatchRoleManager mMatchRoleManager;

    //客户端音视频通信
    private MatchClient mMatchClient;

    //live后台的服务封装类
    private MatchServiceManager mMatchServiceManager;

    //跨房pk
    private MatchCrossManager matchCrossManager;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_call;
    }

    /**
     * Each back press closes only the topmost open overlay, checked in this order; the leave
     * dialog appears only when none of them is showing.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked) {
            case LEFT:
                // The timed-task module is marked as operated on every back press, whichever
                // branch runs.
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

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        this.setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener() {

    }

    /**
     * A non-null savedInstanceState means the system recreated this screen after killing it, so
     * the call is torn down and the screen closed instead of being restored; only a fresh launch
     * enters match mode and builds the room.
     */
    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        UserStorage.getInstance().setStopTimer(true);
        if (savedInstanceState != null) {
            AsyncBaseLogs.makeLog(getClass(), "系统kill");
            stopMatchTimer();
            CallWorkService.getInstance().leaveAllChannel(true);
            onDestroyModule();
            if (mMatchGiftModule != null) {
                mMatchGiftModule.releaseBigGiftAnimation();
                mMatchGiftModule.releaseStickerAnimation();
            }
            MatchManager.onRecycleVideoBySystemKill();
            finish();
        } else {
            // Match mode is set on the shared call session before initRoom so everything built
            // afterwards runs in that mode.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
            initRoom();
        }
    }

    /**
     * The order is fixed: the presenter must exist before modules report to it, the client is read
     * by the live service, cross and module set-up, and the room info is fetched only once the
     * modules that show it exist.
     */
    private void initRoom() {
        mMatchRoomPresenter = new MatchRoomPresenter(this);
        // Keeps the screen on, and lets the call turn the screen on and show over the lock screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");
        initCoreData();
        initLiveSerivce();
        initCross();
        initModule();
        initMouduleLisenter();
        initMatchTimer();
        mMatchRoomPresenter.fetchRoomInfo(mMatchClient.getRoomId(), mMatchClient.isMaster());
        mMatchClient.openDisturb();
    }

    /**
     * Keyboard listeners attach to the chat module while its conversation is showing, otherwise to
     * the input module; onPause removes them on the same rule so they stay paired.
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
        // Clears a share loading indicator that may still be visible after returning from another
        // screen.
        if (mMatchShareModule != null) {
            mMatchShareModule.hideDialogLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AsyncBaseLogs.makeLog(getClass(), "onPause");
        if (mMatchChatModule != null && mMatchChatModule.isShowConversation()) {
            mMatchChatModule.removeKeyBoardLisenter();
        } else if (mMatchInputModule != null) {
            mMatchInputModule.removeKeyBoardLisenter();
        }
        // Leaving the screen counts as an operation for the timed-task module, as the back button
        // does.
        if (mMatchTimeTaskModule!=null){
            mMatchTimeTaskModule.setOperation(true);
        }
    }
    

    private boolean firstConnect = false;
    private boolean isFinishRoom = false;

    /**
     * Requires launch extras; getExtras() returning null would crash here. Missing strings default
     * to "" and a missing "isMatch" makes this user not the master.
     */
    private void initCoreData() {
        mMatchClient = new MatchClient();
        // Master is set before initMatch so the initialisation sees the right role.
        mMatchClient.setMaster(getIntent().getExtras().getBoolean("isMatch", false));
        mMatchClient.initMatch();
        mMatchClient.setChannelName(getIntent().getExtras().getString("channelName", ""));
        mMatchClient.setRoomId(getIntent().getExtras().getString("roomId", ""));
        mMatchClient.setRoomName(getIntent().getExtras().getString("roomName", ""));
        // The role manager takes the same room name, channel name and room id as the client, read
        // again from the extras.
        mMatchRoleManager = new MatchRoleManager(
                getIntent().getExtras().getString("roomName", ""),
                getIntent().getExtras().getString("channelName", ""),
                getIntent().getExtras().getString("roomId", ""));
        String matchUserId = getIntent().getExtras().getString("matchUserId", "");
        String matchName = getIntent().getExtras().getString("matchName", "");
        String matchHeadUrl = getIntent().getExtras().getString("matchHeadUrl", "");
        mMatchRoleManager.setMatchUserId(matchUserId);
        mMatchRoleManager.setMatchName(matchName);
        mMatchRoleManager.setMatchHeadUrl(matchHeadUrl);
        mMatchWheatManager = new MatchWheatManager();
        mMatchWheatManager.setMatchWheatManagerLisenter(this);
        matchCrossManager = new MatchCrossManager();
    }

    /**
     * Modules are laid out relative to earlier ones (the title bar id, then the video view id), so
     * the creation order must be kept.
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
        mMatchVideosModule.initRefreshUserState(mMatchClient.isMaster());

        /***
         * 悬浮小窗口
         */
        mMatchScreenModule = new MatchScrentModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        // The floating window is placed relative to the video module, which must already exist.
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
        // The loading view is shown at once and stays until other code hides it.
        mMatchLoadingModule.show();

        mMatchNoticeModule = new MatchNoticeModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchOrderModule = new MatchOrderModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchUserListModule = new MatchUserListModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchShareModule = new MatchShareModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
        mMatchTimeTaskModule = new MatchTimeTaskModule(this, rootView, CallEnums.CallModeType.MATCH_MODEL);
    }

    private MatchTimeTaskModule mMatchTimeTaskModule;
    /**
     * Guarded by isShowMasterLocal so the master's local preview surface is created and added only
     * once.
     */
    private void initVideoConfig() {
        if (!isShowMasterLocal) {
            isShowMasterLocal = true;
            matchAdapterView = mMatchClient.createOnlyLocalRendererView(getBaseContext());
            mMatchClient.setupLocalVideo(matchAdapterView);
            mMatchVideosModule.getMatchVideoView().addView(matchAdapterView);
            // Both z-order calls make this surface draw above other surfaces in the window, such
            // as remote video.
            matchAdapterView.setZOrderOnTop(true);
            matchAdapterView.setZOrderMediaOverlay(true);
            mMatchClient.startPreview();
            setSkinCare();
        }
    }

    public FURenderer mFURenderer;

    /**
     * Builds the local preview for the man seat; any earlier seat view is removed first so the
     * slot holds only one surface.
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
        // Once this user is on a seat, recommendations are hidden and chat treats the user as
        // master.
        if (mMatchRecommendModule != null) {
            mMatchRecommendModule.hiddenRecommend();
        }

        if (mMatchChatModule != null) {
            mMatchChatModule.setIsMaster(true);
        }
    }

    /**
     * Same as the man seat, for the girl seat view.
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



    private boolean isShowMasterLocal = false;

    private Handler mHandler = new Handler();

    /**
     * Builds the beauty renderer only once; later calls while mFURenderer is set do nothing.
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
            // Every captured preview frame goes through the renderer; the returned flag tells the
            // renderer whether an EGL context was created.
            boolean isCreateEGLContext = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
                @Override
                public void onCaptureVideoFrame(byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int height, int yStride, int uStride, int vStride, int rotation) {
                    // Frames are skipped whenever mFURenderer is null.
                    if (mFURenderer != null) {
                        mFURenderer.onDrawFrame(yBuffer, uBuffer, vBuffer, yStride, uStride, vStride, width, height, rotation);
                    }
                }
            }, MatchCallActivity.this, mFURenderer);
            mFURenderer.onSurfaceCreated(isCreateEGLContext);
        }
    }
}
