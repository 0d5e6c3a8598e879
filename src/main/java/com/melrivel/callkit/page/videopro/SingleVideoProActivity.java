/*
 * Runs a full-screen paged video room: the user swipes vertically through candidate rooms, sees
 * each one's info and then its live video over RTC, can place a paid call, and uses chat, gifts,
 * turntable, banners, love letters and beauty skin once connected. onCreate fills the call data
 * from the intent, registers this activity as the call listener on SingleVideoProProxy, then
 * builds the modules and managers. The SingleVideoProModule state (loading, show info, show video,
 * calling, connected, error) gates almost every RTC, channel-message and billing callback, which
 * either move it forward or call loadNewChannel to skip to another room. Leaving goes through
 * normalLeave and finish, and onDestroy tears down handlers, managers, the RTC engine and the
 * foreground service.
 */
package com.melrivel.callkit.page.videopro;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.statusbar.OSUtils;
import com.android.baselibrary.widget.statusbar.StatusBarUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.manager.web.pop.PopWebManager;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.base.event.CallNoBalanceEvent;
import com.melrivel.callkit.R;
import com.melrivel.callkit.base.bean.CallMessageExtraHelperBean;
import com.melrivel.callkit.data.SingleCallData;
import com.melrivel.callkit.manager.deduction.CallDeductionManager;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.manager.record.CallRecordManager;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.module.banner.ISingleBannerModule;
import com.melrivel.callkit.module.banner.SingleBannerModule;
import com.melrivel.callkit.module.gift.ISingleGiftModule;
import com.melrivel.callkit.module.gift.SingleVideoProGiftModule;
import com.melrivel.callkit.module.input.ISingleInputModule;
import com.melrivel.callkit.module.input.SingleInputModule;
import com.melrivel.callkit.module.letter.LoveLetterModule;
import com.melrivel.callkit.module.letter.fragment.LoveDesignFragment;
import com.melrivel.callkit.module.letter.iview.ILoveLetterModuleListener;
import com.melrivel.callkit.module.skin.SingleSkinModule;
import com.melrivel.callkit.module.skin.SingleVideoProGirlSkinModule;
import com.melrivel.callkit.module.turntable.ISingleTurntableModule;
import com.melrivel.callkit.module.turntable.SingleTurntableModule;
import com.melrivel.callkit.module.video.ISingleVideoModule;
import com.melrivel.callkit.module.video.ISingleVideoSubToProModule;
import com.melrivel.callkit.module.videopro.ISingleVideoProModule;
import com.melrivel.callkit.module.videopro.SingleVideoProModule;
import com.melrivel.callkit.module.videopro.enums.SingleVideoProState;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.page.base.BaseCallProxyActivity;
import com.melrivel.callkit.page.videopro.adapter.SingleVideoProAdapter;
import com.melrivel.callkit.page.videopro.util.SingleProUtils;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.callkit.proxy.SingleVideoProProxy;
import com.melrivel.callkit.service.LiveServiceManager;
import com.melrivel.callkit.widget.verticalviewpager.NoScrollVerticalViewPager;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.config.CallEnums;
import com.android.baselibrary.AppCommon;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.melrivel.common.entity.conversation.LoveLetterInfo;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.message.GiftSendBean;

import io.agora.rtc.IRtcEngineEventHandler;

import org.simple.eventbus.EventBus;

/**
 * Implements every module and manager listener itself, so each module reports back here and the
 * activity decides which other modules to update, for example a hang-up also hides the banner and
 * the letter view.
 */
public class SingleVideoProActivity extends BaseCallProxyActivity implements ISingleInputModule, ISingleVideoModule, CallDeductionManager.CallDeductionManagerLisenter, ISingleCallProListener, ISingleVideoProModule, ISingleVideoSubToProModule, ISingleBannerModule, ISingleTurntableModule, ISingleGiftModule, LoveDesignFragment.OnLetterSendListener, ILoveLetterModuleListener {
    public static final String TAG = SingleVideoProActivity.class.getSimpleName();

    /**
     * Vertical pager whose page position and transform events are forwarded to
     * SingleVideoProModule; swiping is switched on and off through onVideoProModuleIsScroll.
     */
    private NoScrollVerticalViewPager mViewPager;
    /**
     * Shared container that the input, turntable, banner, gift, skin and video modules are all
     * built on; the letter module uses mLetterView instead.
     */
    private FrameLayout mRoomView;
    private SingleInputModule mSingleInputModule;
    private SingleVideoProAdapter mPagerAdapter;
    private SingleVideoProGiftModule mSingleGiftModule;
    private SingleTurntableModule mSingleTurntableModule;
    private SingleBannerModule mSingleBannerModule;
    /**
     * Created in initManger, starts counting when a call connects, and is stopped and reset when
     * the call closes and again in onDestroy.
     */
    protected CallDeductionManager mCallDeductionManager;
    private SingleVideoProModule mSingleVideoProModule;
    private SingleSkinModule mSingleSkinModule;
    private SingleVideoProGirlSkinModule mGirlSkinModule;
    /**
     * Uploads call events and writes the call record message when a call ends; keyed by the target
     * id, score type and sender flag from the call data.
     */
    protected CallRecordManager mCallRecordManager;
    protected CallUserInfoManager mCallUserInfoManager;
    private LoveLetterModule mSingleLetterModule;
    /**
     * Separate container for the love letter module, so its view is not stacked inside mRoomView
     * with the other overlays.
     */
    private FrameLayout mLetterView;
    /**
     * Replaced by initData with a copy filled from the intent; getCallData only creates an empty
     * one if that has not happened.
     */
    private SingleCallData mCallData;

    private TextView statusTv;
    /**
     * SVGA view and parser used only by showSvga to play the transition animation inside fl_svge.
     */
    private SVGAImageView svgaView;
    private SVGAParser parser;
    private FrameLayout fl_svge;

    /**
     * Lazily creates a main-looper handler for delayed work that must survive the end of a call
     * attempt, such as the post-hang-up cleanup and the auto-accept check.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private Handler mHandler;

    /**
     * Holds only call-attempt timers, so removeCallbacksAndMessages(null) on it cancels the
     * pending 10 second call timeout without dropping the work queued on mHandler.
     */
    public Handler getCallHandler() {
        if (mCallHandler == null) {
            mCallHandler = new Handler(Looper.getMainLooper());
        }
        return mCallHandler;
    }

    private Handler mCallHandler;

    //记录数据的对象
    public SingleCallData getCallData() {
        // Lazy creation means callers such as onDestroy always get an object, even when onCreate
        // took the restore branch and initData never ran.
        if (mCallData == null)
            mCallData = new SingleCallData();
        return mCallData;
    }

    private LiveServiceManager serviceManager;

    /**
     * Lazily created; initManger starts the service with its notification title and onDestroy
     * stops it.
     */
    public LiveServiceManager getServiceManager() {
        if (serviceManager == null)
            serviceManager = new LiveServiceManager();
        return serviceManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else and set back to false in onDestroy, so the flag covers the
        // whole life of this screen.
        UserStorage.getInstance().setStopTimer(true);
        // Only a fresh launch builds the room; a recreated instance has no way to rebuild the call
        // state, so it shows an error toast, leaves every channel and finishes.
        if (savedInstanceState == null) {
            EventBus.getDefault().register(this);
            // Keeps the screen on and lets the call show over the lock screen and wake the
            // display.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");
            super.onCreate(savedInstanceState);
            /**
             * 把直播加入到AppManager中
             */
            ActivityStackManager.getAppManager().addSingleCallActivity(this);
            // The order matters: initData must fill the call data before initModule reads media
            // type and sender flag, and initUI must find mRoomView and mLetterView before modules
            // attach to them.
            setContentView(R.layout.activity_single_live);
            initData();
            SingleVideoProProxy.getInstance().setCallListener(this);
            initUI();
            initModule();
            initManger();
            // initModule returns early without creating the video module when the intent has no
            // extras, and has already called finish, so the pager adapter is only set up when the
            // module exists.
            if (mSingleVideoProModule != null) {
                initAdapter();
            }
            FURenderer.checkFuRender(getClass());
        } else {
            super.onCreate(savedInstanceState);
            AsyncBaseLogs.makeLog(getClass(), "视频聊初始化失败");
            ToastUtil.showToast("视频聊初始化失败");
            CallWorkService.getInstance().leaveAllChannel(true, true);
            finish();
        }
    }

    private void initStatusBarColor() {
        // Grows the statusTv spacer to the status bar height on KitKat and later when
        // getIsFullscreen is false, which is always the case here.
        LinearLayout.LayoutParams header_param = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !getIsFullscreen())
            header_param.height = DeviceUtils.getStatusBarHeight(this);
        // On API 23 and later, and on MIUI or Flyme below it, the bar is made non-immersive and
        // coloured black because isFitsSystemWindows returns true; other older systems get
        // Color.BLACK directly.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setImmersiveStatusBar(this, false);
            if (isFitsSystemWindows()) {
                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
            }
        } else {
            if (OSUtils.isMiui()) {
                StatusBarUtil.setImmersiveStatusBar(this, false);
                if (isFitsSystemWindows()) {
                    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
                }
            } else if (OSUtils.isFlyme()) {
                StatusBarUtil.setImmersiveStatusBar(this, false);
                if (isFitsSystemWindows()) {
                    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FF000000"));
                }
            } else {
                StatusBarUtil.setImmersiveStatusBar(this, false);
                StatusBarUtil.setStatusBarColor(this, Color.BLACK);
            }
        }
    }

    /**
     * Refetches the balance on every resume, so coming back from the recharge page shows the new
     * amount in the room and in the letter view before the video module resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCallUserInfoManager != null) {
            mCallUserInfoManager.fetchMyBalance();
        }
        if (mSingleLetterModule != null) {
            mSingleLetterModule.onRefreshBalance();
        }
        mSingleVideoProModule.onVideoProResume();
    }

    private void initData() {
        // initAllData reads the call parameters from the launching intent; both boolean flags are
        // passed as true for this screen.
        mCallData = new SingleCallData();
        mCallData.initAllData(getIntent(), true, true);
    }

    private void initUI() {
        parser = new SVGAParser(this);
        mViewPager = findViewById(R.id.video_pro_vertical_pager);
        // ViewPager treats a limit below 1 as 1, so one page on each side of the current one is
        // still kept.
        mViewPager.setOffscreenPageLimit(0);
        mRoomView = findViewById(R.id.video_pro_root_view);
        mLetterView = findViewById(R.id.video_pro_letter_view);
        statusTv = findViewById(R.id.status_tv);
        fl_svge = findViewById(R.id.fl_svge);
        svgaView = findViewById(R.id.single_transform_svga);
        initStatusBarColor();
    }

    private void initModule() {
        // Without an intent or extras there is no room list to show, so the screen leaves all
        // channels, finishes and returns before any module is built.
        if (getIntent() == null || getIntent().getExtras() == null) {
            AsyncBaseLogs.makeLog(getClass(), "视频聊初始化失败");
            ToastUtil.showToast("视频聊初始化失败");
            CallWorkService.getInstance().leaveAllChannel(true, true);
            finish();
            return;
        }
        // The room data arrives as a Serializable stored under the activity's own class name as
        // the key.
        UserListDataBean mSimpleValueInfo = (UserListDataBean) getIntent().getExtras().getSerializable("SingleVideoProActivity");
        // The sender flag from the call data is passed in, so the module knows which side of the
        // call this user is on.
        mSingleVideoProModule = new SingleVideoProModule(this, mRoomView, mSimpleValueInfo, getCallData().isSender());
        mSingleVideoProModule.setISingleVideoProModule(this);
        mSingleVideoProModule.setiSingleVideoModule(this);
        mSingleVideoProModule.setISingleVideoSubToProModule(this);
        // The network quality view is configured and then attached; onNetworkQuality and
        // onRtcStats later look it up through getNetWorkView.
        mSingleVideoProModule.getSingleModule().setNetWorkView();
        mSingleVideoProModule.getSingleModule().addNetWorkView();
        // Only an intent carrying wheatUserId creates mGirlSkinModule, which is why
        // onVideoModuleOpenSkin and onDestroy check it for null.
        if (getIntent().getStringExtra("wheatUserId") != null) {
            // a host's page: her room, the user on her mic, her beauty set on her room's renderer
            mSingleVideoProModule.getSingleModule().setSendFristVideo(getIntent().getBooleanExtra("firstLocalVideoFrame", false));
            mSingleVideoProModule.showWheatUser(getIntent().getStringExtra("wheatUserId"), getIntent().getStringExtra("userName"));
            mGirlSkinModule = new SingleVideoProGirlSkinModule(this, mRoomView, getCallData().getMediaType(), getCallData().isSender());
            mGirlSkinModule.setOnlySkinView();
            mGirlSkinModule.setSkinViewLisenter(SingleAnchorVideoProxy.getInstance().getFURenderer());
        }

        mSingleInputModule = new SingleInputModule(this, mRoomView, getCallData().getMediaType(), getCallData().isSender());
        mSingleInputModule.setISingleInputModule(this);
        // Input runs in the non-full-screen, single-call layout.
        mSingleInputModule.setFullScreen(false);
        mSingleInputModule.setSingleModule(true);

        mSingleTurntableModule = new SingleTurntableModule(this, mRoomView, getCallData().getMediaType(), getCallData().isSender());
        mSingleTurntableModule.setIMatchTurntableModule(this);

        mSingleBannerModule = new SingleBannerModule(this, mRoomView, getCallData().getMediaType(), getCallData().isSender());
        mSingleBannerModule.setISingleBannerModule(this);
        // On big screens the banner is placed just under the video: its top margin is the
        // big-video height plus dip2px(20); on other screens it uses a fixed dip2px(310).
        if (SingleProUtils.isBigScreen(this)) {
            mSingleBannerModule.setTopMargin(SingleProUtils.getBigVideoHeight(this) + ScreenUtils.dip2px(this, 20));
        } else {
            mSingleBannerModule.setTopMargin(ScreenUtils.dip2px(this, 310));
        }
        mSingleGiftModule = new SingleVideoProGiftModule(this, mRoomView, getCallData().getMediaType(), getCallData().isSender());
        mSingleGiftModule.setISingleGiftModule(this);

        // The plain skin module supplies the FURenderer used for gift sticker animations and
        // camera switching.
        mSingleSkinModule = new SingleSkinModule(this, mRoomView, getCallData().getMediaType(), getCallData().isSender());
        // The letter module gets no extra data (null) and a false flag, and reports sends and show
        // or hide events back through the two listeners set below.
        mSingleLetterModule = new LoveLetterModule(this, mLetterView, null, false);
        mSingleLetterModule.setOnLetterSendListener(this);
        mSingleLetterModule.setILoveLetterModuleListener(this);
    }

    private boolean isFitsSystemWindows() {
        return true;
    }

    public boolean getIsFullscreen() {
        return false;
    }

    /**
     * Builds the billing, record and user-info managers, all keyed by the same target id, score
     * type and sender flag, and clears any render view left over before this screen.
     */
    private void initManger() {
        mCallDeductionManager = new CallDeductionManager(this, getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        mCallDeductionManager.setCallDeductionManagerLisenter(this);
        CallLiveManager.getInstance().removeRenderView();
        CallLiveManager.getInstance().openDisturb();

        mCallRecordManager = new CallRecordManager(getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());

        mCallUserInfoManager = new CallUserInfoManager(getCallData().getTargetId(), getCallData().getCallScoreType(), getCallData().isSender());
        mCallUserInfoManager.setCallUserInfoManagerLisenter(this);

        // Starts the foreground service with an in-call notification title; it keeps running until
        // onDestroy stops it.
        getServiceManager().setNotificationTitle("正在视频聊...");
        getServiceManager().startService(this);
    }

    /**
     * Wires the pager to the video module: scroll position, scroll state and page transforms all
     * go to the module, and the starting page is the module's current index.
     */
    private void initAdapter() {
        mPagerAdapter = new SingleVideoProAdapter();
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called many times during a drag with the left-most visible page, so the module's
                // current index follows the swipe as it happens.
                mSingleVideoProModule.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mSingleVideoProModule.onPageScrollStateChanged(state);
            }
        });
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                mSingleVideoProModule.onTransformPage(page, position);
            }
        });
        // The adapter must be set before setCurrentItem, or the pager has no pages to move to.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mSingleVideoProModule.getCurrentIndex());
    }

    @Override
    public void dismiss() {
        if (mSingleTurntableModule != null) {
            mSingleTurntableModule.hiddenView();
        }
    }

    /**
     * Decodes the bundled animation asynchronously; when it finishes it shows fl_svge, plays it,
     * and after 3000 ms stops it, clearing the frame, and hides the container again. Decode errors
     * are ignored, so the container simply stays hidden.
     */
    public void showSvga() {
        if (svgaView != null && parser != null) {
            parser.decodeFromAssets("video_change.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                    fl_svge.setVisibility(View.VISIBLE);
                    svgaView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            svgaView.stopAnimation(true);
                            hiddenSvga();
                        }
                    }, 3000);
                }

                @Override
                public void onError(@NonNull Exception e) {

                }
            });
        }
    }

    public void hiddenSvga(){
        fl_svge.setVisibility(View.GONE);
    }

    @Override
    public void onMediaConnected() {
        CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
        mSingleVideoProModule.setJoinChannel(true);
        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_LOADING || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN) {
            Log.e("transformPage==","连接成功");
            mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO);
        }
    }

    @Override
    public void onMediaDisconnected(int codeResult) {
        mSingleVideoProModule.setJoinChannel(false);
        if (codeResult == 2) {
            if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
                AsyncBaseLogs.makeLog(getClass(), mSingleVideoProModule.currentTargetAgoraId() + " 已经离开");
                // Clearing the call handler first stops the 10 second call timeout from firing
                // loadNewChannel after this hang-up has already moved on.
                getCallHandler().removeCallbacksAndMessages(null);
                mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP, false, false);
                mSingleBannerModule.showBanner(false);
                mSingleLetterModule.hiddenView();
            } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
                getCallHandler().removeCallbacksAndMessages(null);
                ToastUtil.showToast("她暂时不在");
                mSingleVideoProModule.loadNewChannel(false);
            }
        } else {
            // While still joining, the join is retried after 300 ms on the current room's wait
            // channel, muting remote audio again before the new join.
            if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN) {
                // 稍后重新加入等待中的频道
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
                        CallLiveManager.getInstance().startVideoProCall(mSingleVideoProModule.getCurrentData().getWaitChannel(), false);
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
        // Records that this device has sent its first video frame.
        mSingleVideoProModule.getSingleModule().setSendFristVideo(true);
    }

    @Override
    public void onRanderRomoteUserVideo(String userId, int uid) {
        if (mSingleVideoProModule.isLeaveVideoPro() && mSingleVideoProModule.isLocalJoinChannel() && mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO) {
            // Only the current room's owner is rendered: for a room id of 123 the expected user id
            // is "girl_123"; frames from any other user skip rendering but still queue the
            // auto-accept check below.
            if (("girl_" + mSingleVideoProModule.getCurrentData().getId()).equals(userId)) {
                Log.e("transformPage==","开始渲染");
                CallLiveManager.getInstance().setVideoProVideoId(uid);
                // The second argument is the connected-state test, which is always false here
                // because the outer check requires SHOW_INFO.
                SurfaceView videoView = CallLiveManager.getInstance().createVideoProRemoteRendererView(getBaseContext(), mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED);
                CallLiveManager.getInstance().setSingleRemoteRenderMode();

                mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO, videoView);
                // The guide dialog is shown once per user: the flag is saved right away, and the
                // transition animation plays only after the dialog is dismissed.
                if (!UserStorage.getInstance().getUserGreenTip()) {    //判断是否是第一次显示绿色引导
                    AppCommon.showVideoChatTipGreenDialog(this, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            showSvga();
                        }
                    });
                    UserStorage.getInstance().setUserGreenTip(true);
                }
            }
            // After 500 ms, a room flagged for auto-accept places the call once through the bottom
            // call button path; clearing the flag first stops a later frame from calling again.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSingleVideoProModule.getCurrentData().isAutoAccpet()) {
                        mSingleVideoProModule.getCurrentData().setAutoAccpet(false);
                        mSingleVideoProModule.onSingleVideoProBottomCall();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    @Override
    public void onFirstShowRomoteUserVideo(String userId, int uid) {

    }

    @Override
    public void onRemoteUserJoined(String userId, int uid) {

    }

    @Override
    public void onRemoteVideoStateChanged(String userId, boolean isMuted) {

    }

    @Override
    public void onRemoteUserLeft(String userId, CallEnums.CallDisconnectedReason reason) {
        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
            if (userId.equals(mSingleVideoProModule.currentTargetAgoraId())) {
                AsyncBaseLogs.makeLog(getClass(), userId + " 已经离开");
                getCallHandler().removeCallbacksAndMessages(null);
                mSingleVideoProModule.onSingleVideoHangUp(reason, false, false);
                mSingleBannerModule.showBanner(false);
                mSingleLetterModule.hiddenView();
            }
        } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO || mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
            getCallHandler().removeCallbacksAndMessages(null);
            ToastUtil.showToast("她暂时不在");
            mSingleVideoProModule.loadNewChannel(false);
        }
    }

    @Override
    public void onUserJoin(String userId) {

    }

    @Override
    public void onUserLeft(String userId) {
    }

    @Override
    public void onMessageChannelReceive(String channelID, String message) {
        CallMsgCmdBean messageInfo = null;
        try {
            Gson gson = new Gson();
            messageInfo = gson.fromJson(message, CallMsgCmdBean.class);
        } catch (Exception e) {
            String content = AppLogUtils.getMatchLogMsg(channelID, message);
            mCallUserInfoManager.uploadLog(UserStorage.getInstance().getRongYunUserId(), "log_match", content);
        }
        if (messageInfo == null)
            return;
        switch (messageInfo.getType()) {
            // 对方接听
            case 201:
                AsyncBaseLogs.makeLog(getClass(), "视频聊:" + messageInfo.getTargetId() + " 收到接听1");
                if (messageInfo.getUserId().equals(mSingleVideoProModule.currentTargetAgoraId())) {
                    AsyncBaseLogs.makeLog(getClass(), "视频聊:" + messageInfo.getTargetId() + " 收到接听2");
                    if (messageInfo.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        getCallHandler().removeCallbacksAndMessages(null);
                        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING)
                            mSingleVideoProModule.onSingleVideoConnected();
                    } else {
                        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
                            getCallHandler().removeCallbacksAndMessages(null);
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO) {
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP, false, true);
                            mSingleBannerModule.showBanner(false);
                            mSingleLetterModule.hiddenView();
                        } else {
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        }
                    }
                }
                break;
            // 对方拒绝
            case 202:
                AsyncBaseLogs.makeLog(getClass(), "视频聊:" + messageInfo.getTargetId() + " 拒绝接听1");
                if (messageInfo.getUserId().equals(mSingleVideoProModule.currentTargetAgoraId())) {
                    AsyncBaseLogs.makeLog(getClass(), "视频聊:" + messageInfo.getTargetId() + " 拒绝接听2");
                    if (messageInfo.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING) {
                            getCallHandler().removeCallbacksAndMessages(null);
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        } else if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO) {
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.REMOTE_HANGUP, false, true);
                            mSingleBannerModule.showBanner(false);
                            mSingleLetterModule.hiddenView();
                        } else {
                            ToastUtil.showToast("您下手晚了");
                            mSingleVideoProModule.loadNewChannel(false);
                        }
                    }
                }
                break;
            // 礼物消息
            case 7:
                // Gifts are shown only in a connected call: the big and small animations play, a
                // sticker effect is added when the skin module has a renderer, and the gift is
                // written into the chat.
                if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
                    GiftSendBean giftSendBean = new Gson().fromJson(messageInfo.getExtra(), GiftSendBean.class);
                    if (mSingleGiftModule != null) {
                        mSingleGiftModule.showSmallAndBigAnimation(giftSendBean);
                        AsyncBaseLogs.makeELog(getClass(), "收到礼物消息");
                        if (mSingleSkinModule.getFURenderer() != null) {
                            AsyncBaseLogs.makeELog(getClass(), "播放贴纸动画");
                            mSingleGiftModule.startStickerAnimation(giftSendBean, mSingleSkinModule.getFURenderer());
                        }
                    }
                    // A message with no avatar takes the current room's head image, so the chat
                    // row always has one.
                    if (TextUtils.isEmpty(messageInfo.getUserHead()))
                        messageInfo.setUserHead(mSingleVideoProModule.getCurrentData().getHeadImg());
                    mSingleVideoProModule.getSingleModule().addMessageToScreen(messageInfo);
                }
                break;

            // 频道聊天消息
            case 2:
                // Chat text is shown only during a connected call, with the same avatar fallback
                // as gifts.
                if (mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
                    if (TextUtils.isEmpty(messageInfo.getUserHead()))
                        messageInfo.setUserHead(mSingleVideoProModule.getCurrentData().getHeadImg());
                    mSingleVideoProModule.getSingleModule().addMessageToScreen(messageInfo);
                }
                break;

            // 定向消息
            case 500:
                // Directed messages are not tied to call state. A to_id of 0 shows to everyone;
                // otherwise both the user type code and uid must match, e.g. to_type 1 and to_id
                // 42 show only for a type-1 user whose uid is 42.
                if (!TextUtils.isEmpty(messageInfo.getExtra())) {
                    CallMessageExtraHelperBean extraHelperBean = new Gson().fromJson(messageInfo.getExtra(), CallMessageExtraHelperBean.class);
                    if (!TextUtils.isEmpty(extraHelperBean.getContent())) {
                        if (extraHelperBean.getTo_id() == 0) {
                            messageInfo.setMessage(extraHelperBean.getContent() + "");
                            mSingleVideoProModule.getSingleModule().addMessageToScreen(messageInfo);
                        } else if (UserStorage.getInstance().getUserType().getType() == extraHelperBean.getTo_type() && UserStorage.getInstance().getUid() == extraHelperBean.getTo_id()) {
                            messageInfo.setMessage(extraHelperBean.getContent() + "");
                            mSingleVideoProModule.getSingleModule().addMessageToScreen(messageInfo);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(CallEnums.CallErrorCode errorType, int subErrorType) {
        // Only engine errors while leaving is allowed mark the channel as not joined and put the
        // room into the error state with a message.
        if (mSingleVideoProModule.isLeaveVideoPro() && errorType == CallEnums.CallErrorCode.ENGINE_ERROR) {
            mSingleVideoProModule.setJoinChannel(false);
            mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_ERROR, "服务异常");
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (mSingleVideoProModule.getSingleModule() != null && mSingleVideoProModule.getSingleModule().getNetWorkView() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoProModule.getSingleModule().getNetWorkView().onNetworkQuality(uid, txQuality, rxQuality);
                }
            });

        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (mSingleVideoProModule.getSingleModule() != null && mSingleVideoProModule.getSingleModule().getNetWorkView() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoProModule.getSingleModule().getNetWorkView().onRtcStats(stats);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSingleVideoProModule.isLeaveVideoPro()) {
                normalLeave();
            } else {
                if (mSingleGiftModule != null && mSingleGiftModule.getManager().isShowing()) {
                    mSingleGiftModule.dismiss();
                } else if (mSingleTurntableModule != null && mSingleTurntableModule.isShow()) {
                    mSingleTurntableModule.hiddenView();
                } else if (mSingleLetterModule != null && mSingleLetterModule.isShow()) {
                    mSingleLetterModule.hiddenView();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void normalLeave() {
        // Clears the proxy's listener before finishing, so no further call callbacks reach this
        // closing activity.
        CallLiveManager.getInstance().leaveSingleVideoProMode(true, false);
        SingleVideoProProxy.getInstance().setCallListener(null);
        finish();
    }

    /**
     * Left empty, so Back never takes the default finish path; onKeyDown handles it instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        if (mSingleInputModule != null) {
            mSingleInputModule.onRecycle();
        }
        if (mSingleVideoProModule != null) {
            mSingleVideoProModule.onRecycle();
        }
        if (CallWorkService.getInstance().mediaPlatForm() == 1) {
            AsyncBaseLogs.makeELog(getClass(), "forceSetExitRoom finish: " + true);
            CallWorkService.getInstance().forceSetExitRoom(true);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: event bus, timer flag, render view and activity stack first; then both
        // handlers are emptied so no delayed runnable touches modules recycled below.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AsyncBaseLogs.makeLog(getClass(), "=== 男生离开视频聊 ====");
        UserStorage.getInstance().setStopTimer(false);
        CallLiveManager.getInstance().removeRenderView();
        ActivityStackManager.getAppManager().removeActivity(SingleVideoProActivity.this);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCallHandler != null) {
            mCallHandler.removeCallbacksAndMessages(null);
        }
        if (mSingleGiftModule != null) {
            mSingleGiftModule.onRecycle();
        }
        if (mCallUserInfoManager != null) {
            mCallUserInfoManager.cancelAllRequest();
        }
        if (mCallDeductionManager != null) {
            mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        }
        if (mSingleVideoProModule != null) {
            mSingleVideoProModule.onRecycle();
        }
        // Resets the call mode and restarts the incoming-call timer so normal calls work again
        // after this screen closes.
        getCallData().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
        CallModuleObserve.getInstance().startInComeTimer();
        CallWorkService.getInstance().setDefalutFontCamera(CallEnums.CallModeType.SINGLE_PRO_MODEL);
        CallWorkService.getInstance().clearRtmLoginListener();
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        // On platforms other than 1 the engine is destroyed asynchronously from here; on platform
        // 1 leaving the channel and destroying the engine run together on a new background thread,
        // so the main thread is not held up.
        if (CallWorkService.getInstance().mediaPlatForm() != 1) {
            CallWorkService.getInstance().asynAgoraOnDestroy();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CallWorkService.getInstance().leaveMediaChannel();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                }
            }).start();
        }
        if (mSingleSkinModule != null) {
            mSingleSkinModule.onRecycle();
        }
        if (mGirlSkinModule != null) {
            mGirlSkinModule.onRecycle();
        }

        // Stops the foreground service started in initManger.
        getServiceManager().stopSerivce(this);
    }

    // 扣费回调
    @Override
    public void deductionTime(String time) {
        if (mSingleVideoProModule.getSingleModule() != null) {
            mSingleVideoProModule.getSingleModule().updateTime(time);
        }
    }

    @Override
    public void deductionHangupByNoBalance() {
        getCallData().setAutomaticHanup(true);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (mCallRecordManager != null) {
                mCallRecordManager.sendNoBalanceRecordByRongyun();
            }
            EventBus.getDefault().post(new CallNoBalanceEvent(), "CallNoBalanceEvent");
        }
        if (CallWorkService.getInstance().getCallSession().getChannelName() != null) {
            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP, true, false);
            mSingleBannerModule.showBanner(false);
            mSingleLetterModule.hiddenView();
        }
    }

    @Override
    public void deductionTwoMinutesToRecharge() {
        if (mSingleVideoProModule.getSingleModule() != null) {
            mSingleVideoProModule.getSingleModule().showRechargeTip();
        }
    }

    @Override
    public void deductionFree(boolean isFree) {
        if (mSingleVideoProModule.getSingleModule() != null) {
            mSingleVideoProModule.getSingleModule().showFreeTag(isFree);
        }
    }

    @Override
    public void deductionHangupByWebFailed() {
        getCallData().setAutomaticHanup(true);
        if (CallWorkService.getInstance().getCallSession().getChannelName() != null) {
            mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP, false, false);
            mSingleBannerModule.showBanner(false);
            mSingleLetterModule.hiddenView();
        }
    }

    @Override
    public void onVideoProModuleIsScroll(boolean canScroll) {
        mViewPager.setScroll(canScroll);
    }

    @Override
    public void onVideoProModuleLeave() {
        if (mSingleVideoProModule.isLeaveVideoPro()) {
            normalLeave();
        }
    }

    @Override
    public void onVideoProModuleFocus() {
        mSingleVideoProModule.focusUser();
    }

    @Override
    public void onAddFocusSuccess(String userId) {
        mSingleVideoProModule.onAddFocusSuccess(userId);
    }

    @Override
    public void onRemoveFocusSuccess(String userId) {
        mSingleVideoProModule.onRemoveFocusSuccess(userId);
    }

    @Override
    public void onVideoProModuleCalling(String userId, String tip) {
        mSingleVideoProModule.setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_CALLING);
        getCallData().setAutomaticHanup(false);
        CallLiveManager.getInstance().sendCallMessage(tip);
        getCallHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSingleVideoProModule.getState() != SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
                    ToastUtil.showToast("她暂时不在");
                    mSingleVideoProModule.loadNewChannel(false);
                }
            }
        }, 10000);
        mCallRecordManager.userVideoProFirstUpload(userId);
    }

    @Override
    public void onVideoProModuleCalled(String peerId) {
        mSingleGiftModule.setAgoraGirlId("girl_" + peerId);
        mSingleGiftModule.setAgoraInfo(mSingleVideoProModule.getCurrentData().getUsername(), mSingleVideoProModule.getCurrentData().getHeadImg());
        mSingleSkinModule.setSkinCareWithView(false);
        mCallDeductionManager.setVideoProServiceId(peerId);
        AppSPUtils.put("TARGET_CALL_ID", UserStorage.getInstance().getUid() + "_" + peerId + "_" + System.currentTimeMillis());
        mCallDeductionManager.startDeductionLisenter(0);
        mSingleInputModule.setListenerToRootView();
        CallLiveManager.getInstance().setClientRole(1);
        mCallUserInfoManager.uploadUserOnWheat(peerId);

        // The banner view is added only once per screen and then refreshed with type 2 for the
        // connected call.
        if (mSingleBannerModule != null){
            if (!mSingleBannerModule.hasBannerView()){
                mSingleBannerModule.addBannerView();
            }
            mSingleBannerModule.refreshBanner(2);
        }
        mSingleGiftModule.setAnimationView();
        mCallRecordManager.uploadConnected();

        // Writes the room's join greeting and its video price into the chat when the call starts.
        mSingleVideoProModule.getSingleModule().addJoinMessage(mSingleVideoProModule.getCurrentData().getSend_msg());
        mSingleVideoProModule.getSingleModule().addPriceMessage(mSingleVideoProModule.getCurrentData().getVideoPrice() + "");
    }

    @Override
    public void onVideoProModuleCloseCall(String userId, CallEnums.CallDisconnectedReason reason, boolean timeOutOnHangup) {
        mSingleInputModule.unLisenter();
        mSingleInputModule.hiddenInputView();

        dismiss();
        mCallUserInfoManager.videoProUserLeftVedio(userId);
        CallLiveManager.getInstance().getCallSession().setTargetTid("");    //清空视频聊私信的id
        if (!timeOutOnHangup) {
            String extra = mCallRecordManager.fetchSingleProExtra(reason, mCallDeductionManager.getDuringTime(), getCallData().isAutomaticHanup());
            mCallRecordManager.insertVideoProCallMessage("girl_" + userId, extra, reason);
        }
        if (mCallDeductionManager != null) {
            mCallDeductionManager.stopDefuctionLisenterAndResetTime();
        }

        // After 1200 ms the side drops back to client role 2, the render view and overlays are
        // cleared, and another room is loaded. This runs on mHandler, so cancelling call timers
        // does not drop it; on platform 1 the engine is also destroyed and the skin module
        // temporarily recycled.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallLiveManager.getInstance().setClientRole(2);
                CallLiveManager.getInstance().removeRenderView();
                mSingleVideoProModule.getSingleModule().hiddenOtherRootView();
                mSingleGiftModule.clearAnimation();
                if (CallWorkService.getInstance().mediaPlatForm() == 1) {
                    CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
                    CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
                    if (mSingleSkinModule != null)
                        mSingleSkinModule.tempRecycle();
                }
                mSingleVideoProModule.loadNewChannel(false);
            }
        }, 1200);
    }

    @Override
    public void onVideoModuleClearLookState(boolean fromSpeed) {

    }

    @Override
    public void onVideoModuleOpenSkin(int type) {
        if (mGirlSkinModule != null) {
            mGirlSkinModule.openSkinOrLvjing(type);
        }
    }

    @Override
    public void onVideoModuleChangeCamera() {
        if (mSingleSkinModule != null)
            mSingleSkinModule.changeCamera(CallWorkService.getInstance().cameraFront());
    }

    @Override
    public void onInputModuleSendChannelChatMsg(CallMsgCmdBean bean) {
        CallLiveManager.getInstance().messageChannelSend(bean, 0);
        if (mSingleVideoProModule.getSingleModule() != null)
            mSingleVideoProModule.getSingleModule().addMessageToScreen(bean);
    }

    @Override
    public void onInputModuleObserveKeyBoard(boolean show, int keyboardHeight) {
        if (mSingleVideoProModule.getSingleModule() != null)
            mSingleVideoProModule.getSingleModule().updateChatViewState(show, keyboardHeight);
    }

    @Override
    public void onVideoModuleSingleOnHangup() {
        AsyncBaseLogs.makeLog(getClass(), "singleOnHangup");
        mSingleVideoProModule.onSingleVideoHangUp(CallEnums.CallDisconnectedReason.HANGUP, false, false);
        mSingleBannerModule.showBanner(false);
        mSingleLetterModule.hiddenView();
    }

    @Override
    public void onVideoModuleSingleShowGift() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSingleGiftModule != null) {
                    mSingleGiftModule.show();
                }
            }
        });
    }

    @Override
    public void onVideoModuleVideoChat() {
        if (mSingleInputModule != null)
            mSingleInputModule.openKeyboard();
    }

    @Override
    public boolean onVideoModuleConnected() {
        return mSingleVideoProModule.getState() == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED;
    }

    /**
     * 视频聊礼物刷新回调
     */
    @Override
    public void onSendGiftSuccess(String targetId, GiftSendBean giftSendBean, CallMsgCmdBean mRongYunMessage) {
        // Shows the sent gift in this user's own chat and tells the turntable a gift went through.
        if (mSingleVideoProModule.getSingleModule() != null)
            mSingleVideoProModule.getSingleModule().addMessageToScreen(mRongYunMessage);
        if (mSingleTurntableModule != null)
            mSingleTurntableModule.sendGiftSuccess();
    }

    @Override
    public void onBannerClick(MatchBannerInfo mMatchBannerInfo) {
        if (mSingleInputModule != null)
            mSingleInputModule.closeKeyboard();

        if (mMatchBannerInfo.getType() == 0) {
            if (mMatchBannerInfo.getCover() == 1 || mMatchBannerInfo.getCover() == 0) {
                Bundle bundle = new Bundle();
                // In the full-page case, normal users get url and every other user type gets
                // girl_url.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    bundle.putString("KEY_INTENT_ACTIVITY", mMatchBannerInfo.getUrl());
                } else {
                    bundle.putString("KEY_INTENT_ACTIVITY", mMatchBannerInfo.getGirl_url());
                }
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                Intent intent = new Intent(this, HelpWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                String url = mMatchBannerInfo.getUrl();
                // In the popup case only MARK_USER switches to girl_url; every other user type
                // keeps url.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER)
                    url = mMatchBannerInfo.getGirl_url();
                PopWebManager.getInstance().showWebPop(this, url, mMatchBannerInfo.getCover());
            }
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (RouterUtil.checkTurnTable(mMatchBannerInfo.getUrl())) {
                    // Before the turntable opens, it is given the current room's id, name and
                    // avatar so gifts go to the right person.
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.updateUserInfo(mSingleVideoProModule.getCurrentData().getId()+"", mSingleVideoProModule.getCurrentData().getUsername(), mSingleVideoProModule.getCurrentData().getHeadImg());
                        mSingleTurntableModule.showTurnView();
                    }
                } else if (RouterUtil.checkLoveLetter(mMatchBannerInfo.getUrl())) {
                    if (mSingleLetterModule != null)
                        mSingleLetterModule.showView();
                } else if (RouterUtil.checkByEvent(mMatchBannerInfo.getUrl())) {
                    RouterEvent.routerOperationByEvent(mMatchBannerInfo.getUrl());
                } else {
                    RouterUtil.openActivityByRouter(this, mMatchBannerInfo.getUrl());
                }
            } else {
                // Non-normal users run the same routing checks on girl_url instead of url.
                if (RouterUtil.checkTurnTable(mMatchBannerInfo.getGirl_url())) {
                    if (mSingleTurntableModule != null) {
                        mSingleTurntableModule.updateUserInfo(mSingleVideoProModule.getCurrentData().getId()+ "", mSingleVideoProModule.getCurrentData().getUsername(), mSingleVideoProModule.getCurrentData().getHeadImg());
                        mSingleTurntableModule.showTurnView();
                    }
                } else if (RouterUtil.checkLoveLetter(mMatchBannerInfo.getGirl_url())) {
                    if (mSingleLetterModule != null)
                        mSingleLetterModule.showView();
                } else if (RouterUtil.checkByEvent(mMatchBannerInfo.getGirl_url())) {
                    RouterEvent.routerOperationByEvent(mMatchBannerInfo.getGirl_url());
                } else {
                    RouterUtil.openActivityByRouter(this, mMatchBannerInfo.getGirl_url());
                }
            }
        }
    }

    @Override
    public void onSendClick(LoveLetterInfo mLoveLetterInfo) {
        //发送情书
        if (UserStorage.getInstance().getBlance() == 0 || UserStorage.getInstance().getBlance() < mLoveLetterInfo.getGift().getPrice())
            showLetterRecharge();
        else {
            final GiftItemBean itemBean = mLoveLetterInfo.getGift();
            if (mSingleLetterModule != null) {
                if (mSingleGiftModule != null && mSingleGiftModule.getManager() != null)
                    mSingleGiftModule.getManager().sendLetterMessage(CallWorkService.getInstance().getCallSession().getTargetTid(), itemBean, mLoveLetterInfo.getLetter(), mLoveLetterInfo.getLetter().getRemark());
                mSingleLetterModule.hiddenView();
            }
        }
    }

    @Override
    public void onRechargeClick() {
        MobclickAgent.onEvent(this, "recharge_gift_click");   //礼物界面点击充值接口
        RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");
    }

    private void showLetterRecharge() {
        // Always closes the dialog first; flag 1 then does the same as onRechargeClick, and cancel
        // does nothing.
        String title = "你的金币不足购买情书礼物";
        String sub = "可是TA在等你";
        AppCommon.showNotBuyGiftDialog(this, title, sub, new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int flag) {
                dialog.dismiss();
                if (flag == 1) {
                    MobclickAgent.onEvent(SingleVideoProActivity.this, "recharge_gift_click");   //礼物界面点击充值接口
                    RouterUtil.openActivityByRouter(SingleVideoProActivity.this, "imhuhu://recharge/index_activity");
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onShowLetterView() {
        if (mSingleInputModule != null)
            mSingleInputModule.removeKeyBoardLisenter();
    }

    @Override
    public void onHiddenLetterView() {
        if (mSingleInputModule != null) {
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mSingleInputModule.setListenerToRootView();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void sendTurnGift(int id, TurnRoomUserInfo turnRoomUserInfo, GiftItemBean mGiftItemBean) {
        if (mSingleGiftModule != null && mSingleGiftModule.getManager() != null) {
            mSingleGiftModule.getManager().sendTurnMessage(CallWorkService.getInstance().getCallSession().getTargetTid(), mGiftItemBean, id);
        }
    }

    @Override
    public void showTurnGiftView() {
        if (mSingleGiftModule != null)
            mSingleGiftModule.getManager().showGiftView(2);
    }
}
