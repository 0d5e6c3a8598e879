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

@Router(value = "imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, IExclusiveRoomView, MatchExclusiveTimer.MatchExclusiveTimerLisenter {

    private RelativeLayout rootView;
    public FURenderer mFURenderer;
    /**
     * 处理用户视频的view
     */
    private SurfaceView matchAdapterView;
    private SurfaceView manAdapterView;
    private SurfaceView girlAdapterView;
    private SurfaceView othermatchAdapterView;
    private MatchWheatDialog mMatchWheatDialog;

    /**
     * 网络请求
     */
    private ExclusiveRoomPresenter mMatchRoomPresenter;

    /**
     * 业务管理类
     */
    private MatchWheatManager mMatchWheatManager;
    private MatchRoleManager mMatchRoleManager;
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


    private MatchClient mMatchClient;
    private MatchBannerModule mMatchBannerModule;
    private MatchGiftModule mMatchGiftModule;
    private MatchOrderModule mMatchOrderModule;
    private MatchTurntableModule mMatchTurntableModule;
    private MatchLoversModule mMatchLoversModule;

    private MatchServiceManager mMatchServiceManager;
    private MatchCardModule mMatchCardModule;
    private MatchPairEmptyModule mMatchPairEmptyModule;
    private MatchExclusiveGiftManager matchGiftManager;

    /**
     * Both handlers are created with the activity, on the main thread, so their messages run on
     * the main looper.
     */
    private Handler mHandler = new Handler();
    private Handler mExclusiveHandler = new Handler();
    private MatchExclusiveTimer exclusiveTimer;
    /**
     * These flags track the room's lifecycle state. Only isShowMasterLocal is read in the code
     * shown.
     */
    private boolean firstConnect = false;
    private boolean isTikout = false;
    private boolean isFinish = false;
    private boolean isFinishRoom = false;
    private boolean isShowMasterLocal = false;


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        // Back closes the topmost overlay in a fixed order: gift panel, user card detail,
        // turntable, chat, then share. Only when none of them is showing does it offer the leave
        // dialog. Every press first calls setOperation(true) on the time task module.
        switch (clicked) {
            case LEFT:
                if (mMatchTimeTaskModule != null) {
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
                    showPairOutDialog(true);
                }
                break;
        }
    }



    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }



    @Override
    public void initUiAndListener() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_call;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // This runs before the recreate check, so the stop-timer flag is set even when the
        // activity exits at once.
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
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
            initRoom();
        }
    }

    /**
     * The order matters. initCoreData fills mMatchClient, which initModule reads for the room name
     * and master flag. fetchRoomInfo then uses the room id set in initCoreData.
     */
    private void initRoom() {
        mMatchRoomPresenter = new ExclusiveRoomPresenter(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // Besides keeping the screen on, the window turns the screen on and shows above the lock
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");
        initCoreData();
        initLiveSerivce();
        initModule();                // 初始化模块
        initMouduleLisenter();
        initMatchTimer();
        // The room id defaults to an empty string when the extra is missing, and the fetch is
        // still made.
        mMatchRoomPresenter.fetchRoomInfo(((mMatchClient.getRoomId())), mMatchClient.isMaster());
        mMatchClient.openDisturb();
    }


    @Override
    protected void onResume() {
        super.onResume();
        AsyncBaseLogs.makeLog(getClass(), "onResume");
        // The chat module takes the keyboard listener while its conversation is showing; otherwise
        // the input module takes it. onPause removes it along the same branch.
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
            // The balance is refreshed only for a normal user who is the current wheat user,
            // matched by RongYun user id.
            if((mMatchVideosModule!=null)&&mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                mMatchVideosModule.updateExclusiveBalance();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AsyncBaseLogs.makeLog(getClass(), "onPause");
        if ((mMatchChatModule != null) && mMatchChatModule.isShowConversation()) {
            mMatchChatModule.removeKeyBoardLisenter();
        } else if (mMatchInputModule != null) {
            mMatchInputModule.removeKeyBoardLisenter();
        }
        if (mMatchTimeTaskModule != null) {
            mMatchTimeTaskModule.setOperation(true);
        }
    }

    private void initCoreData() {
        mMatchClient = new MatchClient();
        // The "isMatch" extra decides the master role and defaults to false. getExtras() is read
        // on every line here without a check.
        mMatchClient.setMaster(getIntent().getExtras().getBoolean("isMatch", false));
        mMatchClient.initMatch();
        mMatchClient.setChannelName(getIntent().getExtras().getString("channelName",""));
        mMatchClient.setRoomId(getIntent().getExtras().getString("roomId",""));
        mMatchClient.setRoomName(getIntent().getExtras().getString("roomName",""));
        // The role manager gets the same room name, channel name and room id extras as the client,
        // each defaulting to an empty string.
        mMatchRoleManager = new MatchRoleManager(getIntent().getExtras().getString("roomName",""), getIntent().getExtras().getString("channelName",""), getIntent().getExtras().getString("roomId",""));
        String matchUserId = getIntent().getExtras().getString("matchUserId","");
        String matchName = getIntent().getExtras().getString("matchName","");
        String matchHeadUrl = getIntent().getExtras().getString("matchHeadUrl","");
        mMatchRoleManager.setMatchUserId(matchUserId);
        mMatchRoleManager.setMatchName(matchName);
        mMatchRoleManager.setMatchHeadUrl(matchHeadUrl);
		mMatchWheatManager = new MatchWheatManager();
        mMatchWheatManager.setMatchWheatManagerLisenter(this);
    }

    /**
     * The videos and banner modules take the nabar module's id, and the screen module takes the
     * videos module's id. Those modules must be built in this order.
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
        mMatchVideosModule.initRefreshUserState(mMatchClient.isMaster());
        mMatchScreenModule = new MatchScrentModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchScreenModule.initUI(mMatchVideosModule.getId(), 0, mMatchClient.isMaster());
        //底部输入模块
        mMatchInputModule = new MatchInputModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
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
        mMatchGiftModule.setAnimationView();
        //聊天模块
        mMatchChatModule = new MatchChatModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchChatModule.init(mMatchClient.isMaster());

        // 转盘
        mMatchTurntableModule = new MatchTurntableModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        //loading模块
        mMatchLoadingModule = new MatchLoadingModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchLoadingModule.show();
        //加入通知
        mMatchNoticeModule = new MatchNoticeModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);

        mMatchOrderModule = new MatchOrderModule(this,rootView,CallEnums.CallModeType.EXCLUSIVE_MODEL);
        //分享模块
        mMatchShareModule = new MatchShareModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchTimeTaskModule = new MatchTimeTaskModule(this, rootView, CallEnums.CallModeType.EXCLUSIVE_MODEL);
        mMatchExclusiveManager = new MatchExclusiveManager();
    }

    /**
     * The isShowMasterLocal guard creates and adds the master's local preview only once. Nothing
     * shown resets the flag, so later calls do nothing.
     */
    private void initVideoConfig() {
        if (!isShowMasterLocal) {
            isShowMasterLocal = true;
            matchAdapterView = mMatchClient.createOnlyLocalRendererView(getBaseContext());
            mMatchClient.setupLocalVideo(matchAdapterView);
            mMatchVideosModule.getMatchVideoView().addView(matchAdapterView);
            // The preview surface is placed above the window so the activity's own views do not
            // cover it.
            matchAdapterView.setZOrderOnTop(true);
            matchAdapterView.setZOrderMediaOverlay(true);
            mMatchClient.startPreview();
            setSkinCare();
        }
    }

    /**
     * Unlike initVideoConfig, this has no once-only guard. Each call makes a new local renderer
     * view and sets the chat module to master.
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
     * This mirrors initManVideoConfig for the girl seat. It has no guard either, and it also sets
     * the chat module to master.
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
     * The null check builds the beauty renderer and registers the frame listener only once. Every
     * video config method can call this without adding a second listener.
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
            // The return value of the registration is passed to onSurfaceCreated, so the renderer
            // learns whether an EGL context was created.
            boolean isCreateEGLContext = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
                @Override
                public void onCaptureVideoFrame(byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int height, int yStride, int uStride, int vStride, int rotation) {
                    // mFURenderer is a public field and the listener stays registered, so a frame
                    // may arrive after the field has been set to null.
                    if (mFURenderer != null) {
                        mFURenderer.onDrawFrame(yBuffer, uBuffer, vBuffer, yStride, uStride, vStride, width, height, rotation);
                    }
                }
            }, this, mFURenderer);
            mFURenderer.onSurfaceCreated(isCreateEGLContext);
        }
    }



}
