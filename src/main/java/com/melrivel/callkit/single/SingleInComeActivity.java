/*
 * Runs the screen for an incoming video call that the remote side started, from ringing and
 * waiting through the live video page to teardown. onCreate reads the caller's id, name and head
 * image from the intent, builds the waiting and video views, and rings unless muted. It also
 * starts a once-per-second countdown that closes the page if the call is not accepted in time.
 * Accepting goes through onBeforeRecive, a call-time check and a permission check, then
 * startInComeCall. After that the call engine callbacks (onCallConnected, onRemoteUserJoined,
 * onCallDisconnected) swap views, attach video surfaces and record history codes. Shared flags
 * (isReceive, isConnectting, isConnectMeida, waitTime) keep these callbacks from repeating work or
 * acting in the wrong phase.
 */
package com.melrivel.callkit.single;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.melrivel.callkit.CallModule;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleCallManager;
import com.melrivel.callkit.SingleLogUtil;
import com.melrivel.callkit.callenum.CallHistoryType;
import com.melrivel.callkit.callenum.CallPageType;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.single.base.BaseCallActivity;
import com.melrivel.callkit.single.ui.SingleCallLisener;
import com.melrivel.callkit.single.ui.SingleGirlInComeView;
import com.melrivel.callkit.single.ui.SingleVideoView;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.VideoMsgBean;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.gifts.GiftManager;
import com.melrivel.gifts.GiftManagerSendListener;
import com.melrivel.gifts.message.GiftSendBean;

import io.rong.common.RLog;
import io.rong.imkit.utils.NotificationUtil;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

/**
 *
 * 妹子主动来电页面
 *
 */
public class SingleInComeActivity extends BaseCallActivity implements SingleCallLisener,GiftManagerSendListener,SingleGirlInComeView.SingleGirlInComeViewLisenter {
    private static final String TAG = "SingleInComeActivity";


    /**
     * Waiting/ringing view shown before the call connects; created once in initMakeViews and
     * reused by showRootView.
     */
    private SingleGirlInComeView mSingleNomalWaitView;

    /**
     * Container that showRootView empties and refills, so it only ever holds the waiting view or
     * the video view.
     */
    private FrameLayout mRootView;

    /**
     * Set to true only in startInComeCall; once true, the countdown no longer closes the page and
     * onBeforeHangup takes the full hangup path instead of just cancelling.
     */
    private boolean isReceive = false;

    private GiftManager mGiftManager;

    /**
     * Timer whose task runs off the UI thread and posts each tick back with runOnUiThread;
     * stopWaitTimer and onBeforeHangup cancel it and null it.
     */
    private Timer waitTimer;
    private TimerTask waitTask;

    /**
     * Countdown in seconds; the first tick runs at once and leaves 60, so the unanswered page
     * closes on the tick at about 60 s (61 - 61 = 0). startInComeCall also refuses to accept once
     * it is 0 or below.
     */
    private int waitTime = 61;

    /**
     * Caller id and display data from the intent extras "targetId", "girlName" and "girlHead";
     * each is null when its extra is absent.
     */
    private String mTargetId;
    private String mGirlName;
    private String mGirlHead;

    //判断是否已加载到媒体
    private boolean isConnectMeida = false;

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SingleLogUtil.singleMakeLog("====== 用户进入妹子主动来电页面 ========");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_call);

        // Clears the module's push-incoming flag as soon as this page opens.
        CallModule.getInstance().setIsPushInComing(false);
        mTargetId = getIntent().getStringExtra("targetId");
        mGirlName = getIntent().getStringExtra("girlName");
        mGirlHead = getIntent().getStringExtra("girlHead");

        mRootView = (FrameLayout) findViewById(R.id.single_root_view);

        // Must run before the findViewById calls below, which look inside mSingleVideoView and
        // would fail if it were still null.
        initMakeViews();

        // Fixes the session to video. requestTopic only acts for video, and onResume registers the
        // pickup detector only for audio, so the detector is not registered while this stays
        // video.
        getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);

        // SPUtils returns an Object, so it is turned into a String before comparing. It rings when
        // the stored value is "0" or nothing is stored (the default is "0"); any other stored
        // value keeps the page silent until onMute changes it.
        if (String.valueOf(SPUtils.get("GIRL_MUTE", "0")).equals("0")) {
            onIncomingCallRinging();
        }


        showRootView(CallPageType.SINGLE_NOMAL_WAIT_VIEW);

        // Binds the inherited chat widgets to the ones inside the video view so observeKeyboard
        // watches the right edit box and send button.
        videoChatBackView = (RelativeLayout) mSingleVideoView.findViewById(R.id.video_chat_back_view);
        videoChatEdit  =(EditText) mSingleVideoView.findViewById(R.id.video_chat_edit);
        chatButton = (Button) mSingleVideoView.findViewById(R.id.video_chat_send_button);
        observeKeyboard();

        setupIntent();

        waitTimer = new Timer();
        // Each tick decrements first and checks second. After acceptance the count keeps going
        // below zero, but the page is not closed; onCallConnected or a hangup stops the timer.
        waitTask = new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        waitTime --;

                        if (waitTime <= 0 && !isReceive) {

                            stopWaitTimer();

                            ToastUtil.showToast("对方已挂断");

                            SingleLogUtil.singleMakeLog("计时60秒对方已挂断");

                            // Resets the session's call mode before finishing, as onBeforeHangup
                            // and onDestroy also do.
                            getCallSession().setCallModeType(CallCommon.CallModeType.DEFAULT);
                            finish();

                        }

                    }
                });

            }
        };

        // No initial delay and a 1000 ms period, which gives the roughly 60-second window traced
        // at waitTime.
        waitTimer.schedule(waitTask, 0, 1000);

    }

    /**
     * Idempotent: each view is built and wired to this activity only the first time. onCreate and
     * showRootView can both call it without creating duplicates.
     */
    private void initMakeViews() {

        if (mSingleNomalWaitView == null) {
            mSingleNomalWaitView = new SingleGirlInComeView(this);
            mSingleNomalWaitView.setSingleGirlInComeViewLisenter(this);
        }

        if (mSingleVideoView == null) {
            mSingleVideoView = new SingleVideoView(this);
            mSingleVideoView.setOnSingleLisener(this);
        }

    }

    /**
     * Sets up gifts, hangup flags, cover loading, names and the screen/proximity helpers after the
     * views exist; the view null checks only matter if this order changes.
     */
    private void setupIntent() {
        mGiftManager = new GiftManager(this,null);

        mGiftManager.setGiftManagerSendListener(this);

        // False here, so a HANGUP in onCallDisconnected is recorded with the manual codes (20 or
        // 100) rather than the automatic ones (26 or 86).
        isAutomaticHanup = false;

        // The cover result is delivered to refreshCoverView, which shows it only while the call is
        // not yet connected.
        mCallPresenter.fetchCoverData();//获取等待页封面数据

        // Speaker default used by onCallConnected when no wired headset is plugged in;
        // onHandFreeButtonClick updates it.
        handFree = true;

        if (mSingleNomalWaitView != null) {
            mSingleNomalWaitView.setUserName(mGirlName);
            mSingleNomalWaitView.setImageUri(mGirlHead);
        }

        if (mSingleVideoView != null) {
            mSingleVideoView.isLoadImgUri = false;
            mSingleVideoView.setUserName(mGirlName);
            mSingleVideoView.setImageUri(mGirlHead);
        }

        createPowerManager();

    /* 在用户使用音频接听的时候允许屏幕黑掉提高用户体验 */

        createPickupDetector();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-registers this activity as the call listener on every resume.
        CallProxy.getInstance().setCallListener(this);
        // The flag is set to true right after the check, so every later resume clears notification
        // id 4000.
        if (shouldRestoreFloat) {
            NotificationUtil.clearNotification(this, 4000);
        }
        shouldRestoreFloat = true;

        // Once the call has run for a positive time, leaving the page should show the floating
        // window.
        if (mCallTimeManager != null && mCallTimeManager.getCallTime() > 0)
            shouldShowFloat = true;


    /* 从权限设置页面返回后继续显示弹窗,弹窗位于宿主Activity */

        if (checkingOverlaysPermission) {
            checkDrawOverlaysPermission(false);
        }

        if (pickupDetector != null && getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO)
            pickupDetector.register(SingleInComeActivity.this);

        // Restarts the waiting view's playback on resume only for NOMAL_USER and only before the
        // call connects; onPause pauses it for NOMAL_USER regardless of connection state.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mSingleNomalWaitView!=null && !isConnectting ) {
            mSingleNomalWaitView.onRestart();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (pickupDetector != null)
            pickupDetector.unRegister();

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mSingleNomalWaitView.onPuse();
        }

    }

    @Override
    public void onCallOutgoing(CallSession callSession) {
        super.onCallOutgoing(callSession);
    }

    /**
     * When the outgoing side is accepted, local audio and video are switched on and the page moves
     * to the video view.
     */
    @Override
    public void onAcceptOutgoing(CallSession callSession) {
        super.onAcceptOutgoing(callSession);

        CallClient.getInstance().setEnableLocalAudio(true);
        CallClient.getInstance().setEnableLocalVideo(true);

        showRootView(CallPageType.SINGLE_VIDEO_VIEW);
    }

    @Override
    public void onCallConnected(CallSession callSession) {

        // Guards against repeat connect callbacks, so the setup below runs once per page.
        if (isConnectting) {
            return;
        }

        super.onCallConnected(callSession);

        SingleLogUtil.singleMakeLog("onCallConnected");
        // Stops the countdown so a connected call can never be closed by the timer.
        stopWaitTimer();
        isConnectting = true;
        setSkinCare();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A wired headset always forces the speaker off; otherwise the stored handFree choice
        // applies (true from setupIntent unless toggled).
        if (audioManager.isWiredHeadsetOn()) {
            CallClient.getInstance().setEnableSpeakerphone(false);
        } else {
            CallClient.getInstance().setEnableSpeakerphone(handFree);
        }

        stopRing();

        // Only NOMAL_USER is switched to the video view here; other user types reach it through
        // onAcceptOutgoing.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            showRootView(CallPageType.SINGLE_VIDEO_VIEW);
        }

        setLocalVideoSurfaceView(callSession);
    }

    @Override
    public void onRemoteUserJoined(String userId, CallCommon.CallMediaType mediaType) {

        if (isConnectMeida) {
            return;
        }

        // Set before calling super so any repeat join that arrives during this setup is skipped.
        isConnectMeida = true;

        super.onRemoteUserJoined(userId, mediaType);

        SingleLogUtil.singleMakeLog("onRemoteUserJoined+");

        setLocalVideoSurfaceView(getCallSession());
        requestTopic();
        // Cached IM user info fills the video view at once when available. Either way the
        // presenter is asked for fresh data: user data for MARK_USER, girl data for every other
        // type.
        UserInfo info = IMUserCacheManager.getUserInfoFromCache(userId);
        if(info!=null){
            if (mSingleVideoView != null) {
                mSingleVideoView.isLoadImgUri = false;
                mSingleVideoView.setUserName(info.getName());
                mSingleVideoView.setImageUri(info.getPortraitUri().toString());
            }

            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                mCallPresenter.fetchUserDataToServer(userId);
            } else {
                mCallPresenter.fetchGirlDataToServer(userId);
            }

        }else{

            if ( mCallPresenter != null && userId !=null) {
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    mCallPresenter.fetchUserDataToServer(userId);
                } else {
                    mCallPresenter.fetchGirlDataToServer(userId);
                }
            }
        }


        // Records that media started: history code 30 for NOMAL_USER, 85 for everyone else.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mCallPresenter.callhistory(CallHistoryType.HISTORY_30.getType(),getCallSession().getTargetId());
        } else {
            mCallPresenter.callhistory(CallHistoryType.HISTORY_85.getType(),getCallSession().getTargetId());
        }

        setupTime(mSingleVideoView.getRcVoipCallRemindInfoTextView());

        if (mediaType.equals(CallCommon.CallMediaType.VIDEO)) {


            // Tags the remote surface with the joining user id, clears the preview container and
            // puts the remote video in it. It is placed below media overlays so the local preview
            // can sit on top.
            if (mSingleVideoView != null && CallClient.getInstance().getRemoteSurfaceView()!=null) {

                CallClient.getInstance().getRemoteSurfaceView().setTag(userId);

                mSingleVideoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mSingleVideoView.getmLPreviewContainer().removeAllViews();
                mSingleVideoView.getmLPreviewContainer().addView(CallClient.getInstance().getRemoteSurfaceView());

                CallClient.getInstance().getRemoteSurfaceView().setZOrderMediaOverlay(false);

            }

            if (CallClient.getInstance().getLocalSurfaceView() != null) {
                // Puts the local preview above the remote video; posted to the UI thread because
                // the surface belongs to the view hierarchy.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CallClient.getInstance().getLocalSurfaceView().setZOrderOnTop(true);
                        CallClient.getInstance().getLocalSurfaceView().setZOrderMediaOverlay(true);
                    }
                });

            }
        }

        if (mediaType == CallCommon.CallMediaType.VIDEO) {
            CallClient.getInstance().setEnableLocalAudio(true);
            CallClient.getInstance().setEnableLocalVideo(true);
        }

        // The waiting cover video is stopped once remote media arrives, for NOMAL_USER only.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mSingleNomalWaitView.stopVideoCover();//停止播放视频
        }
    }

    /**
     * Loads a conversation topic for video calls. Outgoing or incoming actions ask the presenter;
     * any other action reuses the topic cached by refreshTopic.
     */
    public void requestTopic() {
        if(getIntent()!=null && getCallSession().getMediaType() == CallCommon.CallMediaType.VIDEO){
            // valueOf needs the "callAction" extra to name a SingleCallAction constant exactly; a
            // null or unknown value throws.
            SingleCallAction intentAction = SingleCallAction.valueOf(getIntent().getStringExtra("callAction"));

            if (intentAction.equals(SingleCallAction.ACTION_OUTGOING_CALL) || intentAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) {
                if (mCallPresenter != null && getCallSession().getTargetId() != null) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        // The target id loses its first five characters before use, e.g.
                        // "abcde123" becomes "123"; an id shorter than five characters throws. The
                        // argument order of the two ids depends on the user type.
                        mCallPresenter.getR(String.valueOf(UserStorage.getInstance().getUid()),getCallSession().getTargetId().substring(5));
                    } else {
                        mCallPresenter.getR(getCallSession().getTargetId().substring(5),String.valueOf(UserStorage.getInstance().getGirlId()));
                    }
                }
            } else {
                // Empty when nothing is cached, in which case the view's topic text is left as it
                // is.
                String topic = String.valueOf(SPUtils.get("VIDEO_TOPIC", ""));
                if (topic.length() > 0) {
                    mSingleVideoView.refreshTopicText(topic);
                }
            }
        }
    }

    @Override
    public void onHangupBtnClick(View v) {
        super.onHangupBtnClick(v);
        SingleLogUtil.singleMakeLog("onHangupBtnClick,主动挂断");
        // Runs after the base hangup handling so the waiting cover video stops too.
        mSingleNomalWaitView.stopVideoCover();//停止播放视频
    }

    @Override
    public void onReceiveBtnClick(View v) {
        super.onReceiveBtnClick(v);
    }

    /**
     * Toggles speaker and button state together. Unselected → speaker on, button selected,
     * handFree true; pressing again reverses all three.
     */
    public void onHandFreeButtonClick(View v) {
        CallClient.getInstance().setEnableSpeakerphone(!v.isSelected());
        v.setSelected(!v.isSelected());
        handFree = v.isSelected();
    }

    @Override
    public void onCallDisconnected(CallSession callSession, CallCommon.CallDisconnectedReason reason) {
        SingleLogUtil.singleMakeLog("onCallDisconnected");
        super.onCallDisconnected(callSession, reason);

        // Marks the page as finishing before the reason handling and delayed finish below.
        this.isFinishing = true;

        String callMessageContent = "";
        // The message is attributed to the session's inviter, not to mTargetId.
        String targetId = callSession.getInviterUserId();

        // Duration used both for the call message text and for callResult reports.
        long timeSec = getTime();

        // Maps each disconnect reason and user type to a history code. Non-NOMAL users also report
        // callResult in most branches, but not for REMOTE_NETWORK_ERROR or REMOTE_NO_RESPONSE.
        switch (reason) {
            case REMOTE_REJECT:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_90.getType(),callSession.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_25.getType(),callSession.getTargetId(),getTime());
                }
                break;
            case REJECT:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(),callSession.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_90.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_90.getType(),callSession.getTargetId(),getTime());
                }
                break;
            case REMOTE_BUSY_LINE:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_110.getType(),callSession.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_40.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_40.getType(),callSession.getTargetId(),getTime());
                }
                break;
            case HANGUP:

                // Hours appear only from 3600 s up: 3725 s → 3725/3600 = 1, (3725%3600)/60 = 2,
                // 3725%60 = 5 → "1:02:05", while 125 s → "02:05".
                if (timeSec >= 3600) {
                    callMessageContent = String.format("%d:%02d:%02d", timeSec / 3600, (timeSec % 3600) / 60, (timeSec % 60));
                } else {
                    callMessageContent = String.format("%02d:%02d", (timeSec % 3600) / 60, (timeSec % 60));
                }

                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (isAutomaticHanup) {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_26.getType(),callSession.getTargetId());
                    } else {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_20.getType(),callSession.getTargetId());
                    }
                } else {
                    if (isAutomaticHanup) {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_86.getType(),callSession.getTargetId());
                        mCallPresenter.callResult(CallHistoryType.HISTORY_86.getType(),callSession.getTargetId(),getTime());
                    } else {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_100.getType(),callSession.getTargetId());
                        mCallPresenter.callResult(CallHistoryType.HISTORY_100.getType(),callSession.getTargetId(),getTime());
                    }
                }
                break;
            case REMOTE_HANGUP:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_100.getType(),callSession.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_20.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_20.getType(),callSession.getTargetId(),getTime());
                }

                // Only HANGUP, REMOTE_HANGUP, NETWORK_ERROR and REMOTE_NETWORK_ERROR fill in a
                // duration; every other reason leaves the message content as the empty string.
                if (timeSec >= 3600) {
                    callMessageContent = String.format("%d:%02d:%02d", timeSec / 3600, (timeSec % 3600) / 60, (timeSec % 60));
                } else {
                    callMessageContent = String.format("%02d:%02d", (timeSec % 3600) / 60, (timeSec % 60));
                }

                break;
            case OTHER_DEVICE_HAD_ACCEPTED:
                showShortToast(getString(R.string.rc_voip_call_other));
                break;
            case CANCEL:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_20.getType(),callSession.getTargetId(),getTime());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_80.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_80.getType(),callSession.getTargetId(),getTime());
                }
                break;
            case NETWORK_ERROR:
                if (timeSec >= 3600) {
                    callMessageContent = String.format("%d:%02d:%02d", timeSec / 3600, (timeSec % 3600) / 60, (timeSec % 60));
                } else {
                    callMessageContent = String.format("%02d:%02d", (timeSec % 3600) / 60, (timeSec % 60));
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_70.getType(),callSession.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_140.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_140.getType(),callSession.getTargetId(),getTime());
                }
                break;
            case REMOTE_NETWORK_ERROR:
                if (timeSec >= 3600) {
                    callMessageContent = String.format("%d:%02d:%02d", timeSec / 3600, (timeSec % 3600) / 60, (timeSec % 60));
                } else {
                    callMessageContent = String.format("%02d:%02d", (timeSec % 3600) / 60, (timeSec % 60));
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_140.getType(),callSession.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_70.getType(),callSession.getTargetId());
                }
                break;
            case NO_RESPONSE:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_50.getType(),callSession.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_120.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_120.getType(),callSession.getTargetId(),getTime());
                }
                break;
            case REMOTE_NO_RESPONSE:
                // Recorded only for NOMAL_USER; other user types log nothing for this reason.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_120.getType(),callSession.getTargetId());
                }
                break;
            case ENGINE_UNSUPPORTED:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_60.getType(),callSession.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_130.getType(),callSession.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_130.getType(),callSession.getTargetId(),getTime());
                }
                break;
            default:
                break;
        }

        // Written once for every reason, including ones that skipped history, before the delayed
        // finish.
        insertCallMessage(callSession, targetId, callMessageContent, reason);

        postRunnableDelay(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }


    @Override
    public String onSaveFloatBoxState(Bundle bundle) {

        super.onSaveFloatBoxState(bundle);

        bundle.putBoolean("muted", muted);
        bundle.putBoolean("handFree", handFree);
        bundle.putInt("mediaType", getCallSession().getMediaType().getValue());
        return getIntent().getAction();
    }


    /**
     * Shows plain gift text that fades in (alpha 0 to 1) while rising 350 px over 2500 ms, then
     * hides it when the animation ends. AnimationSet(false) lets each animation keep its own
     * interpolator.
     */
    public void showGiftView(String giftContent) {

        if (mSingleVideoView != null) {
            mSingleVideoView.getGiftTextView().setVisibility(View.VISIBLE);
            mSingleVideoView.getGiftTextView().setText(giftContent);

            //设置透明度
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            //设置移动
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,0,-350);

            //设置动画时间
            alphaAnimation.setDuration(2500);
            translateAnimation.setDuration(2500);

            //添加进动画集合
            AnimationSet animationset=new AnimationSet(false);
            animationset.addAnimation(alphaAnimation);
            animationset.addAnimation(translateAnimation);

            //开始动画
            mSingleVideoView.getGiftTextView().startAnimation(animationset);

            animationset.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSingleVideoView.getGiftTextView().setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });

        }

    }

    @Subscriber(tag = "GiftEvent")
    private void refreshUI(CallGiftEvent event) {
        if (event.getSendBean()!=null && event.getSendBean().getCode() !=null && event.getSendBean().getCode().length()>0 && Integer.parseInt(event.getSendBean().getCode()) >=122) {
            return;
        }

        // Events with a send bean go to the animated gift layout; events without one show their
        // text content through showGiftView.
        if (event.getSendBean()!=null) {
            mSingleVideoView.getmGiftRootLayout().loadGift(event.getSendBean());
        } else {
            showGiftView(event.getContent());
        }

    }


    @Override
    public void refreshUserInfo(SingleUserInfo info) {
        if (info != null) {
            if (mSingleNomalWaitView != null) {
                mSingleNomalWaitView.setUserName(info.getData().getNickname());
                mSingleNomalWaitView.setImageUri(info.getData().getHeadimgurl());
            }

            if (mSingleVideoView != null) {
                mSingleVideoView.isLoadImgUri = false;
                mSingleVideoView.setUserName(info.getData().getNickname());
                mSingleVideoView.setImageUri(info.getData().getHeadimgurl());

                SingleUserInfo.Data data = info.getData();
                // Location falls back from city to region to country, using the first non-empty
                // one; if all are empty the city text is not touched.
                if (data.getIp_location_city()!=null && data.getIp_location_city().length()>0) {
                    mSingleVideoView.setCityText(data.getIp_location_city());
                } else if (data.getIp_location_region()!=null && data.getIp_location_region().length()>0) {
                    mSingleVideoView.setCityText(data.getIp_location_region());
                } else if (data.getIp_location_country()!=null && data.getIp_location_country().length()>0) {
                    mSingleVideoView.setCityText(data.getIp_location_country());
                }
                mSingleVideoView.setFocus(info.getData().getIsfocus());
            }
        }
    }


    @Override
    public void refreshGirlInfo(SingleGirlInfo info) {
        if (info != null) {
            if (mSingleNomalWaitView != null) {
                mSingleNomalWaitView.setUserName(info.getData().getUsername());
                mSingleNomalWaitView.setImageUri(info.getData().getHeadImg());
            }

            if (mSingleVideoView != null) {
                mSingleVideoView.isLoadImgUri = false;
                mSingleVideoView.setUserName(info.getData().getUsername());
                mSingleVideoView.setImageUri(info.getData().getHeadImg());
                mSingleVideoView.setFocus(info.getData().getIsfocus());
            }
        }
    }

    /**
     * Applies a user info update only when it belongs to the current call target; updates for
     * other users are ignored.
     */
    public void onEventMainThread(UserInfo userInfo) {

        if (getCallSession().getTargetId() != null && getCallSession().getTargetId().equals(userInfo.getUserId())) {
            if (mSingleNomalWaitView != null) {
                mSingleNomalWaitView.setUserName(userInfo.getName());
                mSingleNomalWaitView.setImageUri(userInfo.getPortraitUri().toString());
            }

            if (mSingleVideoView != null) {
                mSingleVideoView.setUserName(userInfo.getName());
                mSingleVideoView.setImageUri(userInfo.getPortraitUri().toString());
            }
        }

    }

    @Override
    public void refreshTopic(String topic) {
        if(mSingleVideoView!=null){
            if(topic!=null){
                SPUtils.put("VIDEO_TOPIC", topic);
                mSingleVideoView.refreshTopicText(topic);
            }
        }
    }

    @Override
    public void singleOnHangup() {
        // Routes the video view's hangup through the same path as the hangup button, with no view.
        onHangupBtnClick(null);
    }

    @Override
    public void singleShowGift() {
        // Gift panel calls are posted to the UI thread, so these callbacks can safely arrive from
        // other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGiftManager.showGiftView(0);
            }
        });
    }

    @Override
    public void dismissGift() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGiftManager.isShowing()) {
                    mGiftManager.dismiss();
                }
            }
        });
    }

    @Override
    public void singleSkinCare() {

    }


    @Override
    public boolean sendGift(String giftName, GiftSendBean bean) {

        return false;
    }

    @Override
    public void onSendGiftServerSuccess(String giftName, GiftSendBean bean) {

        VideoMsgBean videoMsgBean = new VideoMsgBean();
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setType(7);
        videoMsgBean.setExtra(new Gson().toJson(bean));
        CallClient.getInstance().messageChannelSend(videoMsgBean);
        mSingleVideoView.getmGiftRootLayout().loadGift(bean);


    }

    @Override
    public void onReciveGiftByAgora(GiftSendBean bean) {
        super.onReciveGiftByAgora(bean);

        mSingleVideoView.getmGiftRootLayout().loadGift(bean);

    }

    @Override
    public void makeFocus(boolean attention) {
        mCallPresenter.makeFocus(attention,getCallSession().getTargetId());
    }


    @Override
    public void addFocusSuccess() {
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(true);
        }
    }

    @Override
    public void removeFocusSuccess() {
        if (mSingleVideoView != null) {
            mSingleVideoView.setFocus(false);
        }
    }

    @Override
    public void gotoRecharge() {

        RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");

    }

    @Override
    public String fetchTargetId() {
        return getCallSession().getTargetId();
    }

    @Override
    public void rechargeShow() {
        super.rechargeShow();

        // The Handler is bound to the calling thread's looper, so the tip is shown after the
        // current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mSingleVideoView != null) {
                    mSingleVideoView.showRechargeTip();
                }
            }
        });
    }


    /**
     * Replaces whatever the root holds with the requested view. initMakeViews first guarantees
     * both views exist. On Android N and later it forces a layout pass after the swap.
     */
    private void showRootView(CallPageType callPageType) {

        initMakeViews();

        switch (callPageType) {
            case SINGLE_NOMAL_WAIT_VIEW:

                mRootView.removeAllViews();
                mRootView.addView(mSingleNomalWaitView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    mSingleNomalWaitView.requestLayout();

                break;

            case SINGLE_VIDEO_VIEW:

                mRootView.removeAllViews();
                mRootView.addView(mSingleVideoView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    mSingleVideoView.requestLayout();
                // The stored value must be an Integer for this cast; 1 shows the free tag on
                // entry, and isFreeCall can change it later.
                if ((Integer) SPUtils.get("TARGET_FREE", 0) == 1) {
                    mSingleVideoView.showFreeTag(true);
                }

                break;
        }

    }

    @Override
    public void isFreeCall(boolean isFree) {
        super.isFreeCall(isFree);

        if (mSingleVideoView != null) {
            mSingleVideoView.showFreeTag(isFree);
        }
    }

    @Override
    public void refreshCoverView(CoverWaitBean data) {
        super.refreshCoverView(data);

        // Cover data that arrives after the call connects is ignored, so it cannot restart the
        // waiting video.
        if (!isConnectting) {
            mSingleNomalWaitView.showCoverVideo(data);
        }

    }

    @Override
    protected void onDestroy() {

        // Cleans up in every exit path: resets the call mode, stops the countdown and ringing, and
        // recycles the waiting view.
        getCallSession().setCallModeType(CallCommon.CallModeType.DEFAULT);

        stopWaitTimer();
        stopRing();

        if(mSingleNomalWaitView!=null){
            mSingleNomalWaitView.onRecycle();
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            // Turning off reference counting first lets this single release free the wake lock
            // however many times it was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }

        RLog.d(TAG, "SingleInComeActivity onDestroy");

        if (mSingleVideoView != null) {
            // Detaches this activity from the video view so late view callbacks do not reach a
            // destroyed page.
            mSingleVideoView.setOnSingleLisener(null);
        }

        SingleLogUtil.singleMakeLog("=== onDestroy ======");

        super.onDestroy();
    }

    /**
     * 视频页面聊天
     */
    @Override
    public void videoChat() {

        // Toggles the soft keyboard for the chat box that observeKeyboard watches.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


    }

    @Override
    public void onBack() {
        super.onBack();

        if (mGiftManager.isShowing()) {
            mGiftManager.dismiss();
        }

    }

    /**
     * Left empty, so the back key does nothing; the page closes only through hangup, timeout or
     * disconnect.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Before accepting, hanging up shows "已取消", ends the session's call mode and closes the page. After accepting, it goes
     * through the full hangup path.
     */
    @Override
    public void onBeforeHangup() {

        // Cancels the countdown directly, the same as stopWaitTimer, so it cannot fire while
        // hanging up.
        if(waitTimer!=null){
            waitTimer.cancel();
            waitTimer = null;
        }

        if (isReceive) {
            SingleLogUtil.singleMakeLog("onHangupBtnClick1");
            onHangupBtnClick(null);
        } else {
            SingleLogUtil.singleMakeLog("onHangupBtnClick2");
            ToastUtil.showToast("已取消");
            getCallSession().setCallModeType(CallCommon.CallModeType.DEFAULT);
            finish();
        }

    }

    /**
     * Held weakly so the activity does not keep the permission dialog alive; read back in
     * onRequestPermissionsResult.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * Accepting runs as a chain: the call-time check calls startCall, then the video permission
     * check uses request code 1. If permissions are already granted, hasPermisson starts the call;
     * otherwise the dialog is kept and onRequestPermissionsResult finishes the chain.
     */
    @Override
    public void onBeforeRecive() {

        SingleCallManager.getInstance().fetchInComeCallTime(SingleInComeActivity.this, mTargetId, new SingleCallManager.InComeCallTimeLisenter() {
            @Override
            public void startCall() {
                CallPermissonManager.checkVideoPermisson(SingleInComeActivity.this, 1, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        startInComeCall();
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                    }
                });
            }
        });

    }

    /**
     * Accepts only while the countdown is still positive, so a late permission result after
     * timeout does nothing.
     */
    private void startInComeCall() {
        if (waitTime > 0) {
            isReceive = true;
            CallClient.getInstance().startSingleIncomeCall(mTargetId, CallCommon.CallMediaType.VIDEO, null); // 明确指定接听视频

            // History code 10 uses the stored "TARGET_ID" preference (empty by default) rather
            // than mTargetId.
            mCallPresenter.callhistory(CallHistoryType.HISTORY_10.getType(),String.valueOf(SPUtils.get("TARGET_ID","")));
            mSingleNomalWaitView.setInfoText("正在接通");
            mSingleNomalWaitView.answerIncome();
        }
    }

    @Override
    public void onMute(int ringState) {
        // 1 stops the ringtone; any other value starts ringing again.
        if (ringState == 1) {
            stopRing();
        } else {
            onIncomingCallRinging();
        }
    }

    private void stopWaitTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the permission check in onBeforeRecive. The call starts only if there are
        // more than two results and the first three are granted; otherwise nothing happens and the
        // page keeps waiting.
        if (requestCode == 1) {
            if (grantResults.length >2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                startInComeCall();
            }
        }
    }
}
