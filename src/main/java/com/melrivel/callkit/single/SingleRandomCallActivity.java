/*
 * Runs a random-match audio or video call screen. onCreate picks the media type from the intent
 * action, then runs the permission checks; setupIntent asks the presenter for a random partner,
 * and startCallPhone places the call and starts a countdown that hangs up if nobody accepts in
 * time. Call-engine callbacks (onCallOutgoing, onAcceptOutgoing, onCallConnected,
 * onRemoteUserJoined, onCallDisconnected) move the shared state field mCallRandomOutGoingType
 * forward, swap the single page shown in mRootView and record call history. On several disconnect
 * reasons a NOMAL_USER gets a new match instead of leaving. onHangupType and randomType are shared
 * flags that decide which branch a disconnect takes.
 */
package com.melrivel.callkit.single;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.android.baselibrary.service.bean.call.TimeBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleLogUtil;
import com.melrivel.callkit.callenum.CallHistoryType;
import com.melrivel.callkit.callenum.CallPageType;
import com.melrivel.callkit.callenum.CallRandomOutGoingType;
import com.melrivel.callkit.callenum.CallScoreType;
import com.melrivel.callkit.event.CallEvent;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.callkit.single.base.BaseCallActivity;
import com.melrivel.callkit.single.ui.SingleAudioView;
import com.melrivel.callkit.single.ui.SingleCallLisener;
import com.melrivel.callkit.single.ui.SingleNomalInGoingView;
import com.melrivel.callkit.single.ui.SingleRandomListener;
import com.melrivel.callkit.single.ui.SingleRandomWaitView;
import com.melrivel.callkit.single.ui.SingleVideoView;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.VideoMsgBean;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.gifts.GiftManager;
import com.melrivel.gifts.GiftManagerSendListener;
import com.melrivel.gifts.message.GiftSendBean;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.NotificationUtil;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as listener for three sources: the audio and video call views (SingleCallLisener), the gift
 * manager (GiftManagerSendListener) and the random wait view's cancel button
 * (SingleRandomListener).
 */
public class SingleRandomCallActivity extends BaseCallActivity implements SingleCallLisener, GiftManagerSendListener, SingleRandomListener {

    /**
     * Defaults to VIDEO and is overwritten in onCreate from the intent action. onCallConnected
     * reads it to choose the page, and also to fill in the session's media type when that is null.
     */
    private CallCommon.CallMediaType mCallMediaType = CallCommon.CallMediaType.VIDEO;

    /**
     * Each page view is built once by initMakeViews and kept for the activity's life; showRootView
     * attaches one of them at a time to mRootView.
     */
    private SingleAudioView mSingleAudioView;

    private SingleNomalInGoingView mSingleNomalInGoingView;

    private SingleRandomWaitView mSingleRandomWaitView;

    /**
     * Container that holds exactly one page at a time; showRootView clears it before adding the
     * next page.
     */
    private FrameLayout mRootView;

    private static final String TAG = "VoIPSingleActivity";

    /**
     * Null until setupIntent runs. singleShowGift, dismissGift and onBack call it without a null
     * check.
     */
    private GiftManager mGiftManager;
    /**
     * Set by onHangupBtnClick. startCallPhone returns at once while it is true, so a match that
     * arrives after the user hung up places no call.
     */
    private boolean isCancled = false;

    private boolean startForCheckPermissions = false;

    /**
     * Set by singleRandomCancel when the cancel comes in the RAMDOM_SEND state, after
     * startSingleCall was issued but before onCallOutgoing. onCallOutgoing then hangs up as soon
     * as the call exists, because there is nothing to hang up before that.
     */
    private boolean isRandomOnHanupSend = false;

    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {

        // Logged before super.onCreate, so the entry is recorded even if base setup fails.
        SingleLogUtil.singleMakeLog("====== 用户进入随机页面 ========");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_call);
        Intent intent = getIntent();
        // Registration lets the @Subscriber method refreshUI and onEventMainThread receive events.
        // onDestroy unregisters the activity.
        EventBus.getDefault().register(this);
        mRootView = (FrameLayout) findViewById(R.id.single_root_view);
        // The views must exist before the VIDEO branch below calls findViewById on
        // mSingleVideoView.
        initMakeViews();

        startForCheckPermissions = true;

        // The intent must carry a "callAction" extra holding the exact name of a SingleCallAction
        // constant; Enum.valueOf throws on a missing or unknown name.
        final SingleCallAction callAction = SingleCallAction.valueOf(intent.getStringExtra("callAction"));
        if (callAction.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {//主叫
            // The SLEEP_RANDOM_SINGLEAUDIO action means an audio call; any other action means
            // video. The session and the local field are set together so later code can read
            // either one.
            if (intent.getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {//语音
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);
                mCallMediaType = CallCommon.CallMediaType.AUDIO;
            } else {
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);
                mCallMediaType = CallCommon.CallMediaType.VIDEO;
            }
        } else if (callAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) { //被叫
            if (intent.getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);
                mCallMediaType = CallCommon.CallMediaType.AUDIO;
            } else {
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);
                mCallMediaType = CallCommon.CallMediaType.VIDEO;
            }
        }

        // Only the video page has the inline chat bar, so these fields and the keyboard observer
        // are wired up only for video calls.
        if (mCallMediaType == CallCommon.CallMediaType.VIDEO) {
            videoChatBackView = (RelativeLayout) mSingleVideoView.findViewById(R.id. video_chat_back_view);
            videoChatEdit = (EditText) mSingleVideoView.findViewById(R.id. video_chat_edit);
            chatButton = (Button) mSingleVideoView.findViewById(R.id. video_chat_send_button);
            observeKeyboard();
        }

        // The branches above set the media type for outgoing and incoming actions. If it is still
        // null, the else branch turns off the floating window, shows a toast and finishes.
        if (getCallSession().getMediaType() != null) {
            // The page is shown before the permission checks, so the user sees the wait or ringing
            // screen while permission dialogs are open.
            initView(mCallMediaType, callAction);
            // A false result means the permissions are not granted yet. The call is refused here;
            // a grant that arrives later is handled in onRequestPermissionsResult.
            if (!requestCallPermissions(mCallMediaType, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)) {
                SingleLogUtil.singleMakeLog("没有权限");
                refusedPermissonCall();
                return;
            } else {
                // MARK_USER on API levels below 24 gets a second check. checkPermisson fills
                // hasAudioPermisson and hasVideoPermisson. Audio needs the audio flag only; video
                // needs both. For example, video with audio granted but camera denied is refused.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    checkPermisson(mCallMediaType);
                    switch (mCallMediaType) {
                        case AUDIO:
                            if (hasAudioPermisson) {
                                setupIntent();
                            } else {
                                refusedPermissonCall();
                            }
                            break;
                        case VIDEO:
                            if (hasAudioPermisson && hasVideoPermisson) {
                                setupIntent();
                            } else {
                                refusedPermissonCall();
                            }
                            break;
                    }
                } else {
                    // Any other user type or newer platform goes straight to setup once
                    // requestCallPermissions has passed.
                    setupIntent();
                }
            }

        } else {
            SingleLogUtil.singleMakeLog("恢复的瞬间，对方已挂断");
            setShouldShowFloat(false);
            ToastUtil.showToast("恢复的瞬间，对方已挂断");
            finish();
        }
    }

    /**
     * Creates each page only when its field is null, so the repeated calls from showRootView reuse
     * the same instances and listeners. The in-going view gets no listener here.
     */
    private void initMakeViews() {
        if (mSingleRandomWaitView == null) {
            mSingleRandomWaitView = new SingleRandomWaitView(this);
            mSingleRandomWaitView.setOnSingleRandomListener(this);
        }

        if (mSingleNomalInGoingView == null) {
            mSingleNomalInGoingView = new SingleNomalInGoingView(this);
        }


        if (mSingleAudioView == null) {
            mSingleAudioView = new SingleAudioView(SingleRandomCallActivity.this);
            mSingleAudioView.setOnSingleLisener(this);
        }

        if (mSingleVideoView == null) {
            mSingleVideoView = new SingleVideoView(SingleRandomCallActivity.this);
            mSingleVideoView.setOnSingleLisener(this);
        }
    }

    /**
     * Countdown length in seconds for waiting on an answer. It is a mutable static, and startTimer
     * copies it into waitTime on each start.
     */
    public static int WAITE_TIME = 12;//随机等待时间，秒

    /**
     * Remaining seconds, decremented once per tick by the timer task and reset by startTimer.
     */
    public int waitTime = WAITE_TIME;

    private TimerTask waitTask;

    /**
     * 0 until the call connects; onCallConnected and onRemoteUserJoined set it to 1 for
     * NOMAL_USER. The CANCEL branch of onCallDisconnected re-matches only while it is still 0.
     */
    public int randomType = 0;

    /**
     * Records why the random call ended: -1 none yet, 0 the user cancelled (singleRandomCancel), 1
     * the wait timed out (startTimer), 3 no balance or no match found. onCallDisconnected reads it
     * to choose between re-matching, base handling and recording a result.
     */
    public int onHangupType = -1;

    /**
     * Progress of the outgoing random call. NO_SEND is set when the countdown starts, SEND when
     * startSingleCall is issued, GOING in onCallOutgoing and ACEPT in onCallConnected. WAIT_HANHUP
     * is set on timeout and HANHUP after the user cancels; HANHUP blocks any further timer or
     * call.
     */
    public CallRandomOutGoingType mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_NO_SEND;

    /**
     * A java.util.Timer cannot schedule after cancel, so cancelWaitTimer sets this to null and
     * startTimer creates a new one when needed.
     */
    private Timer waitTimer = new Timer();

    /**
     * Repeats the permission flow when the activity is brought back with a new intent. setupIntent
     * still reads getIntent(), not the intent passed here, so the call direction and action come
     * from the original launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        startForCheckPermissions = true;
        final SingleCallAction callAction = SingleCallAction.valueOf(intent.getStringExtra("callAction"));
        if (callAction == null) {
            SingleLogUtil.singleMakeLog("callAction为空");
            return;
        }
        // Uses the session's media type, not mCallMediaType, because the session may have been set
        // up by an earlier launch.
        if (!requestCallPermissions(getCallSession().getMediaType(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)) {
            SingleLogUtil.singleMakeLog("没有权限2");
            return;
        } else {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                checkPermisson(getCallSession().getMediaType());
                switch (getCallSession().getMediaType()) {
                    case AUDIO:
                        if (hasAudioPermisson) {
                            setupIntent();
                        } else {
                            refusedPermissonCall();
                        }
                        break;
                    case VIDEO:
                        if (hasAudioPermisson && hasVideoPermisson) {
                            setupIntent();
                        } else {
                            refusedPermissonCall();
                        }
                        break;
                }
            } else {
                setupIntent();
            }
        }

        // super runs last, after the permission decision has already started setup or refused the
        // call.
        super.onNewIntent(intent);

    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only MARK_USER results are handled. REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS is the code passed
        // to requestCallPermissions. Other users' results are not passed on.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
                fetchResultCallPermission(getCallSession().getMediaType());
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Mirrors onRequestPermissionsResult for results returned to the same request code from a
        // started activity. The re-check reads the actual grant state rather than resultCode.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
                fetchResultCallPermission(getCallSession().getMediaType());
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Rechecks the real grant state after the user answered. AUDIO checks the audio permission
     * set; any other value, including null, checks the video set. Setup starts only if every
     * permission in the chosen set is granted.
     */
    private void fetchResultCallPermission(CallCommon.CallMediaType mediaType) {
        final String[] mRequestPermissions = mediaType == CallCommon.CallMediaType.AUDIO ? AUDIO_CALL_PERMISSIONS : VIDEO_CALL_PERMISSIONS;
        if (PermissionCheckUtil.checkPermissions(this, mRequestPermissions)) {
            setupIntent();
        } else {
            refusedPermissonCall();
        }
    }

    /**
     * Runs once permissions are confirmed. It creates the gift manager, clears the
     * automatic-hang-up flag, starts matching for outgoing calls, sets the speaker default and
     * fills peer info from the IM cache. The call itself is placed later, in startCallPhone.
     */
    private void setupIntent() {
        mGiftManager = new GiftManager(SingleRandomCallActivity.this, null);
        mGiftManager.setGiftManagerSendListener(this);
        isAutomaticHanup = false;
        Intent intent = getIntent();
        // Outgoing: asks the presenter for a random partner with "0" as the first argument, and 0
        // for audio or 1 for video; onCallDisconnected makes the same request with the previous
        // target id when it re-matches.
        if (SingleCallAction.valueOf(intent.getStringExtra("callAction")).equals(SingleCallAction.ACTION_OUTGOING_CALL)) {//主叫
            if (intent.getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {//语音
                mCallPresenter.getRandomGirl("0", 0);
            } else {
                mCallPresenter.getRandomGirl("0", 1);
            }
        } else { //被叫
            // Incoming: without a live CallClient there is no call to answer, so the user is told
            // and the call is hung up before any views are filled.
            if (CallClient.getInstance() == null) {
                ToastUtil.showLongToast("通话时请勿将呼呼放在后台");
                onHangupBtnClick(null);
                return;
            }
        }
        // Audio calls start on the earpiece and video calls on the speaker. onCallConnected
        // applies this unless a wired headset is plugged in.
        if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
            handFree = false;
        } else {
            handFree = true;
        }
        // Fills name and avatar from the IM cache right away. The views are filled again when
        // server data arrives through refreshUserInfo or refreshGirlInfo.
        UserInfo userInfoFromCache = IMUserCacheManager.getUserInfoFromCache(getCallSession().getTargetId());
        Log.e("userInfo", "进入" + CallClient.getInstance().getCallSession().getTargetId());
        if (userInfoFromCache != null) {
            Log.e("userInfo", "进来");
            if (mSingleNomalInGoingView != null) {
                mSingleNomalInGoingView.setUserName(userInfoFromCache.getName());
                mSingleNomalInGoingView.setImageUri(userInfoFromCache.getPortraitUri().toString());
            }

            if (mSingleAudioView != null) {
                mSingleAudioView.setUserName(userInfoFromCache.getName());
                mSingleAudioView.setImageUri(userInfoFromCache.getPortraitUri().toString());
            }

            if (mSingleVideoView != null) {
                // Set to false on every fill path, together with the name and avatar.
                mSingleVideoView.isLoadImgUri = false;
                mSingleVideoView.setUserName(userInfoFromCache.getName());
                mSingleVideoView.setImageUri(userInfoFromCache.getPortraitUri().toString());
            }
        }

        // The base class creates the wake lock and the pickup detector; onResume registers the
        // detector only for audio calls.
        createPowerManager();
        createPickupDetector();
    }

    @Override
    protected void onResume() {
        // The listener is set again on every resume so call-engine events reach this activity
        // after it returns from the background or the floating window.
        super.onResume();
        CallProxy.getInstance().setCallListener(this);
        onRandomResumeNext();
        // The proximity detector is used only on audio calls, and onPause unregisters it so it
        // does not run in the background.
        if (pickupDetector != null && getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
            pickupDetector.register(this);
        }

    }

    /**
     * When restoring from the floating window, clears the notification with id 4000. The elapsed
     * call time is reset to 0 on each call.
     */
    public void onRandomResumeNext() {
        if (shouldRestoreFloat) {
            NotificationUtil.clearNotification(this, 4000);
        }

        if (mCallTimeManager != null) {
            mCallTimeManager.setCallTime(0);

            Log.e("=========time =", String.valueOf(0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pickupDetector != null) {
            pickupDetector.unRegister();
        }
    }

    /**
     * Outgoing calls show the matching wait page. Incoming calls show the ringing page with a
     * prompt text that depends on the media type, and start the ringtone.
     */
    private void initView(CallCommon.CallMediaType type, SingleCallAction callAction) {
        if (callAction.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {
            showRootView(CallPageType.SINGLE_RANDOM_WAIT_VIEW);
        } else if (callAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) {
            showRootView(CallPageType.SINGLE_NOMAL_INGOING_VIEW);
            if (type.equals(CallCommon.CallMediaType.AUDIO)) {
                mSingleNomalInGoingView.setCallWaitInfo("邀请你进行语音聊天...", type);
            } else {
                mSingleNomalInGoingView.setCallWaitInfo("邀请你进行视频聊天...", type);
            }
            onIncomingCallRinging();
        }
    }

    /**
     * Passes the service's current session to the base class instead of the parameter. After
     * moving to GOING it applies a cancel that arrived during RAMDOM_SEND, because the call only
     * now exists to be hung up.
     */
    @Override
    public void onCallOutgoing(CallSession callSession) {
        SingleLogUtil.singleMakeLog("onCallOutgoing");
        super.onCallOutgoing(CallWorkService.getInstance().getCallSession());
        onOutgoingCallRinging();
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // A NOMAL_USER's time counter is reset for each outgoing attempt, since re-matching
            // can place several calls in one activity.
            onRandomResumeNext();
        }
        mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_GOING;
        if (isRandomOnHanupSend) {
            onHangupBtnClick(null);
        }
    }


    /**
     * Switches from the wait page to the in-call page as soon as the outgoing call is accepted.
     * Video also turns local audio and video capture on.
     */
    @Override
    public void onAcceptOutgoing(CallSession callSession) {
        SingleLogUtil.singleMakeLog("onAcceptOutgoing");
        super.onAcceptOutgoing(CallWorkService.getInstance().getCallSession());
        if (CallWorkService.getInstance().getCallSession().getMediaType().equals(CallCommon.CallMediaType.AUDIO)) {
            if (mSingleAudioView != null) {
                showRootView(CallPageType.SINGLE_AUDIO_VIEW);
                mSingleAudioView.setHandFree(handFree);
            }
        } else {
            CallClient.getInstance().setEnableLocalAudio(true);
            CallClient.getInstance().setEnableLocalVideo(true);
            showRootView(CallPageType.SINGLE_VIDEO_VIEW);
        }
    }

    /**
     * 正在连接 给 正在接通情况时后切换界面
     *
     * @param callSession
     */
    @Override
    public void onCallConnected(CallSession callSession) {
        SingleLogUtil.singleMakeLog("onCallConnected");
        if (!isConnectting) {
            isConnectting = true;
            super.onCallConnected(CallClient.getInstance().getCallSession());
            setSkinCare();
            // Moving to ACEPT blocks the countdown and makes onCallDisconnected use base handling
            // instead of re-matching.
            mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_ACEPT;
            Log.e("===tag===", "链接成功...");

            // Stops the countdown so a timeout cannot hang up a connected call.
            cancelWaitTimer();

            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                randomType = 1;
            }
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // A wired headset always forces the speaker off; otherwise the handFree default from
            // setupIntent is used.
            if (audioManager.isWiredHeadsetOn()) {
                CallClient.getInstance().setEnableSpeakerphone(false);
            } else {
                CallClient.getInstance().setEnableSpeakerphone(handFree);
            }

            this.stopRing();

            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Fills in a null session media type from the value chosen in onCreate so later
                // lookups such as onSaveFloatBoxState have one.
                if (CallClient.getInstance().getCallSession().getMediaType() == null) {
                    CallClient.getInstance().getCallSession().setMediaType(mCallMediaType);
                }
                if (mCallMediaType.equals(CallCommon.CallMediaType.AUDIO)) {
                    if (mSingleAudioView != null) {
                        showRootView(CallPageType.SINGLE_AUDIO_VIEW);
                        mSingleAudioView.setHandFree(handFree);
                    }
                } else {
                    showRootView(CallPageType.SINGLE_VIDEO_VIEW);
                }
            }

            // The wait page is no longer shown, so its animation is released. The local preview
            // surface is then attached for the session.
            mSingleRandomWaitView.releaseGif();
            setLocalVideoSurfaceView(CallClient.getInstance().getCallSession());
        }

    }

    /**
     * The isConnectted guard makes the setup below run once, for the first remote user only.
     */
    @Override
    public void onRemoteUserJoined(String userId, CallCommon.CallMediaType mediaType) {
        if (isConnectted) {
            return;
        }
        if (userId != null) {
            SingleLogUtil.singleMakeLog("onRemoteUserJoined+" + userId);
        } else {
            SingleLogUtil.singleMakeLog("onRemoteUserJoined");
        }
        super.onRemoteUserJoined(userId, mediaType);

        isConnectted = true;
        setLocalVideoSurfaceView(getCallSession());
        // Requests a chat topic; requestTopic returns at once for audio calls.
        requestTopic();

        // Refreshes name and avatar from the cache when possible. The server profile request is
        // sent whether or not the cache hit.
        UserInfo userInfoFromCache = IMUserCacheManager.getUserInfoFromCache(userId);
        if (userInfoFromCache != null) {
            if (mSingleVideoView != null) {
                mSingleVideoView.isLoadImgUri = false;
                mSingleVideoView.setUserName(userInfoFromCache.getName());
                mSingleVideoView.setImageUri(userInfoFromCache.getPortraitUri().toString());
            }
            if (mCallPresenter != null && userId != null)
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    mCallPresenter.fetchUserDataToServer(userId);
                } else {
                    mCallPresenter.fetchGirlDataToServer(userId);
                }

        } else {
            if (mCallPresenter != null && userId != null)
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    mCallPresenter.fetchUserDataToServer(userId);
                } else {
                    mCallPresenter.fetchGirlDataToServer(userId);
                }
        }

        // Records the connected event, with HISTORY_30 for NOMAL_USER and HISTORY_85 otherwise,
        // against the session's target id.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            randomType = 1;
            mCallPresenter.callhistory(CallHistoryType.HISTORY_30.getType(), getCallSession().getTargetId());
        } else {
            mCallPresenter.callhistory(CallHistoryType.HISTORY_85.getType(), getCallSession().getTargetId());
        }

        // Starts the on-screen call timer in the reminder text view of whichever page is active
        // for the media type.
        if (getCallSession().getMediaType().equals(CallCommon.CallMediaType.AUDIO)) {
            if (mSingleAudioView != null)
                setupTime(mSingleAudioView.getRcVoipCallRemindInfoTextView());
        } else {
            setupTime(mSingleVideoView.getRcVoipCallRemindInfoTextView());
        }

        if (mediaType.equals(CallCommon.CallMediaType.VIDEO)) {
            // The remote video replaces whatever was in the preview container. The view's
            // background is made transparent so the surface shows through.
            if (CallClient.getInstance().getRemoteSurfaceView() != null) {
                CallClient.getInstance().getRemoteSurfaceView().setTag(userId);
                if (mSingleVideoView != null) {
                    mSingleVideoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    mSingleVideoView.getmLPreviewContainer().removeAllViews();
                    mSingleVideoView.getmLPreviewContainer().addView(CallClient.getInstance().getRemoteSurfaceView());
                }
                CallClient.getInstance().getRemoteSurfaceView().setZOrderMediaOverlay(false);
            }
            // The local surface is put on top with media-overlay ordering so the small self view
            // draws above the full-screen remote video.
            if (CallClient.getInstance().getLocalSurfaceView() != null) {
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
    }

    /**
     * Fetches a conversation topic for video calls only. Both outgoing and incoming actions
     * request it from the server; the else branch reuses the topic cached in preferences.
     */
    public void requestTopic() {
        Intent intent = getIntent();
        if (intent == null || (getCallSession().getMediaType() != CallCommon.CallMediaType.VIDEO)) {
            return;
        }
        final SingleCallAction callAction = SingleCallAction.valueOf(intent.getStringExtra("callAction"));
        if (callAction.equals(SingleCallAction.ACTION_OUTGOING_CALL) || callAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) {
            if (mCallPresenter != null && getCallSession().getTargetId() != null) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // substring(5) drops the first five characters of the target id, so the id
                    // must be at least five characters long. NOMAL_USER passes its own uid first
                    // and the trimmed peer id second; other users pass the trimmed peer id first
                    // and their girl id second.
                    mCallPresenter.getR(String.valueOf(UserStorage.getInstance().getUid()), getCallSession().getTargetId().substring(5));
                } else {
                    mCallPresenter.getR(getCallSession().getTargetId().substring(5), String.valueOf(UserStorage.getInstance().getGirlId()));
                }
            }
        } else {
            // Falls back to the topic stored by refreshTopic. startCallPhone removes it each time
            // it places a new call.
            String randomTopic = String.valueOf(SPUtils.get("VIDEO_TOPIC", ""));
            if (randomTopic.length() > 0)
                mSingleVideoView.refreshTopicText(randomTopic);
        }


    }

    /**
     * 点击挂断按钮
     */
    @Override
    public void onHangupBtnClick(View view) {
        // Sets isCancled before the base hang-up, so any later match result is ignored in
        // startCallPhone.
        isCancled = true;
        // Disposing the presenter's pending subscription drops a match request that is still
        // running. The countdown is stopped next, so it cannot fire again after the hang-up.
        if (mCallPresenter.mSubscription != null)
            mCallPresenter.mSubscription.dispose();
        cancelWaitTimer();
        super.onHangupBtnClick(view);
        SingleLogUtil.singleMakeLog("onHangupBtnClick");
    }

    /**
     * 点击接听按钮
     */
    @Override
    public void onReceiveBtnClick(View view) {
        super.onReceiveBtnClick(view);
        SingleLogUtil.singleMakeLog("onReceiveBtnClick");
    }

    /**
     * 点击扬声器
     */
    public void onHandFreeButtonClick(View view) {
        // Flips the speaker to the opposite of the button's current state, then flips the button
        // and copies it into handFree. Example: a button that was not selected turns the speaker
        // on, becomes selected and sets handFree to true.
        CallClient.getInstance().setEnableSpeakerphone(!view.isSelected());
        view.setSelected(!view.isSelected());
        handFree = view.isSelected();
    }


    /**
     * Central end-of-call handler. It decides whether to re-match, record the result or just
     * finish, and, where the code does not return early, inserts a call summary message and closes
     * the activity.
     */
    @Override
    public void onCallDisconnected(CallSession callSession, CallCommon.CallDisconnectedReason reason) {
        if (reason != null) {
            SingleLogUtil.singleMakeLog("onCallDisconnected" + reason.getValue());
        } else {
            SingleLogUtil.singleMakeLog("onCallDisconnected");
        }

        // The countdown is stopped on any disconnect so it cannot fire against a session that has
        // ended.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }

        String timetext = "";

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // For NOMAL_USER, base disconnect handling runs unless the reason is one of the six
            // retry reasons and the call was never accepted. Example: REMOTE_BUSY_LINE in state
            // GOING skips it, keeping the screen open for a new match; the same reason after ACEPT
            // runs it.
            if ((reason != CallCommon.CallDisconnectedReason.REMOTE_REJECT && reason != CallCommon.CallDisconnectedReason.CANCEL && reason != CallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE && reason != CallCommon.CallDisconnectedReason.REMOTE_ENGINE_UNSUPPORTED && reason != CallCommon.CallDisconnectedReason.CALL_ERROR && reason != CallCommon.CallDisconnectedReason.CALL_RANDOM_CANCEL) || mCallRandomOutGoingType == CallRandomOutGoingType.RAMDOM_ACEPT) {
                Log.e("===tag===", "断开2...");
                super.onCallDisconnected(CallClient.getInstance().getCallSession(), reason);
                isFinishing = true;
                // Once the base handler has cleared the session there is nothing left to record,
                // so the activity finishes after the delay and returns.
                if (CallClient.getInstance().getCallSession() == null) {
                    RLog.e(TAG, "onCallDisconnected. callSession is null!");
                    postRunnableDelay(new Runnable() {
                        @Override
                        public void run() {
                            SingleRandomCallActivity.this.finish();
                        }
                    });
                    return;
                }
            }
        } else {
            // Non-NOMAL users always go through base handling with the callback's own session.
            super.onCallDisconnected(callSession, reason);
            isFinishing = true;
            if (CallClient.getInstance().getCallSession() == null) {
                RLog.e(TAG, "onCallDisconnected. callSession is null!");
                postRunnableDelay(new Runnable() {
                    @Override
                    public void run() {
                        SingleRandomCallActivity.this.finish();
                    }
                });
                return;
            }
        }

        Log.e("===tag===", "断开3...");
        // A NOMAL_USER cancel caused by the user (onHangupType 0) or by no balance or no match (3)
        // also needs base handling, even though CANCEL is one of the retry reasons above.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && (onHangupType == 0 || onHangupType == 3) && reason == CallCommon.CallDisconnectedReason.CANCEL) {
            super.onCallDisconnected(CallClient.getInstance().getCallSession(), reason);
            isFinishing = true;
            if (CallClient.getInstance().getCallSession() == null) {
                RLog.e(TAG, "onCallDisconnected. callSession is null!");
                postRunnableDelay(new Runnable() {
                    @Override
                    public void run() {
                        SingleRandomCallActivity.this.finish();
                    }
                });
                return;
            }
        }

        // The call inviter's id decides the direction of the summary message; an empty id skips
        // the message entirely.
        final String myUserId = CallClient.getInstance().getCallSession().getInviterUserId(); ////通话发起者的ID
        // getTime() supplies the duration that the HANGUP, REMOTE_HANGUP and network-error
        // branches format into timetext.
        Long timeLong = getTime();

        switch (reason) {
            // The reject branches: NOMAL_USER asks for a new random partner, passing the rejecting
            // target id, and returns without finishing; other users record HISTORY_25 and report
            // the result.
            case REMOTE_REJECT:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {
                        mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 0);
                    } else {
                        mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 1);
                    }

                    stopRing();
                    return;
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_25.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }
                break;

            // A random-cancel before acceptance re-matches for NOMAL_USER; after acceptance it
            // falls through to the summary message and finish.
            case CALL_RANDOM_CANCEL:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_ACEPT) {
                        //重新随机匹配
                        if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {
                            mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 0);
                        } else {
                            mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 1);
                        }

                        return;
                    }
                }
                break;
            case REMOTE_ENGINE_UNSUPPORTED:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {
                        mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 0);
                    } else {
                        mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 1);
                    }

                    return;
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_25.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }

                break;
            case CALL_ERROR:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {
                        mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 0);
                    } else {
                        mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 1);
                    }

                    return;
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_25.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }
                break;
            case REJECT:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(), CallClient.getInstance().getCallSession().getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_90.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_90.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }
                break;
            case REMOTE_BUSY_LINE:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // A busy line re-matches unless the user cancelled (onHangupType 0); in that
                    // case it falls through to finish.
                    if (onHangupType != 0) { //非主动取消时重新随机
                        if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {
                            mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 0);
                        } else {
                            mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 1);
                        }

                        return;
                    }
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_40.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_40.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }
                break;
            case HANGUP:
                // Formats the duration, treated as seconds, as h:mm:ss from one hour up and mm:ss
                // below. Example: 3725 gives "1:02:05" and 125 gives "02:05".
                if (timeLong >= 3600) {
                    timetext = String.format("%d:%02d:%02d", timeLong / 3600, (timeLong % 3600) / 60, (timeLong % 60));
                } else {
                    timetext = String.format("%02d:%02d", (timeLong % 3600) / 60, (timeLong % 60));
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // An automatic hang-up is recorded as HISTORY_26. Otherwise a timeout hang-up
                    // (WAIT_HANHUP) is recorded as HISTORY_21 and a manual hang-up as HISTORY_20.
                    if (isAutomaticHanup) {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_26.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    } else {
                        if (mCallRandomOutGoingType == CallRandomOutGoingType.RAMDOM_WAIT_HANHUP) {
                            mCallPresenter.callhistory(CallHistoryType.HISTORY_21.getType(), CallClient.getInstance().getCallSession().getTargetId());
                        } else {
                            mCallPresenter.callhistory(CallHistoryType.HISTORY_20.getType(), CallClient.getInstance().getCallSession().getTargetId());
                        }
                    }

                } else {
                    // Non-NOMAL users record HISTORY_86 for an automatic hang-up and HISTORY_100
                    // otherwise, and report the result with the duration.
                    if (isAutomaticHanup) {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_86.getType(), CallClient.getInstance().getCallSession().getTargetId());
                        mCallPresenter.callResult(CallHistoryType.HISTORY_86.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                    } else {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_100.getType(), CallClient.getInstance().getCallSession().getTargetId());
                        mCallPresenter.callResult(CallHistoryType.HISTORY_100.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                    }
                }

                break;
            case REMOTE_HANGUP:
                // The history codes are mirrored by role: NOMAL_USER records HISTORY_100 and other
                // users HISTORY_20, the reverse of the local HANGUP case.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_100.getType(), CallClient.getInstance().getCallSession().getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_20.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_20.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }

                if (timeLong >= 3600) {
                    timetext = String.format("%d:%02d:%02d", timeLong / 3600, (timeLong % 3600) / 60, (timeLong % 60));
                } else {
                    timetext = String.format("%02d:%02d", (timeLong % 3600) / 60, (timeLong % 60));
                }

                break;
            case OTHER_DEVICE_HAD_ACCEPTED:
                showShortToast(getString(R.string.rc_voip_call_other));
                break;
            case CANCEL:

                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_ACEPT) {
                        // Re-matches only when nothing has connected (randomType 0) and the cancel
                        // came from the countdown (onHangupType 1). The user's own cancel and a
                        // failed match do not re-match.
                        if (randomType == 0 && onHangupType == 1) {//主动换一个只有这个条件
                            //重新随机匹配
                            if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")) {
                                mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 0);
                            } else {
                                mCallPresenter.getRandomGirl(CallClient.getInstance().getCallSession().getTargetId(), 1);
                            }

                            return;
                        }

                        if (onHangupType == 0) {//挂断时记录一次 等待结束再记录一次.
                            // A user cancel reports HISTORY_21 with the callback's session target.
                            // The existing note says it is recorded once on hang-up and once more
                            // when the wait ends.
                            mCallPresenter.callResult(CallHistoryType.HISTORY_21.getType(), callSession.getTargetId(), getTime());
                        }

                    } else {
                        if (onHangupType == 0) {
                            mCallPresenter.callResult(CallHistoryType.HISTORY_21.getType(), callSession.getTargetId(), getTime());
                        }
                    }
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_80.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_80.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }
                break;
            case NETWORK_ERROR:
                // Both network-error reasons format the duration the same way as HANGUP so the
                // summary message shows how long the call lasted.
                if (timeLong >= 3600) {
                    timetext = String.format("%d:%02d:%02d", timeLong / 3600, (timeLong % 3600) / 60, (timeLong % 60));
                } else {
                    timetext = String.format("%02d:%02d", (timeLong % 3600) / 60, (timeLong % 60));
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_70.getType(), CallClient.getInstance().getCallSession().getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_140.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_140.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }
                break;
            case REMOTE_NETWORK_ERROR:
                if (timeLong >= 3600) {
                    timetext = String.format("%d:%02d:%02d", timeLong / 3600, (timeLong % 3600) / 60, (timeLong % 60));
                } else {
                    timetext = String.format("%02d:%02d", (timeLong % 3600) / 60, (timeLong % 60));
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_140.getType(), CallClient.getInstance().getCallSession().getTargetId());

                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_70.getType(), CallClient.getInstance().getCallSession().getTargetId());
                }
                break;
            case NO_RESPONSE:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_50.getType(), CallClient.getInstance().getCallSession().getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_120.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_120.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }
                break;

            // Only NOMAL_USER records a remote no-response; other users record nothing and go
            // straight to the summary.
            case REMOTE_NO_RESPONSE:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_120.getType(), CallClient.getInstance().getCallSession().getTargetId());
                }
                break;

            case ENGINE_UNSUPPORTED:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_60.getType(), CallClient.getInstance().getCallSession().getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_130.getType(), CallClient.getInstance().getCallSession().getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_130.getType(), CallClient.getInstance().getCallSession().getTargetId(), getTime());
                }
                break;
        }


        // Builds a terminate message for the private conversation. The extra is the formatted time
        // plus "&random", so a short cancel whose timetext is still empty yields just "&random".
        if (!TextUtils.isEmpty(myUserId)) {
            CallSTerminateMessage message = new CallSTerminateMessage();
            message.setReason(reason);
            message.setMediaType(CallClient.getInstance().getCallSession().getMediaType());
            message.setExtra(timetext != null ? (timetext + "&random") : (" " + "&random"));

            // If this user started the call it is stored as a sent outgoing message (MO);
            // otherwise as an incoming message from the inviter (MT) that is already marked read.
            if (myUserId.equals(CallClient.getInstance().getCallSession().getSelfUserId())) {
                message.setDirection("MO");
                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, CallClient.getInstance().getCallSession().getTargetId(), Message.SentStatus.SENT, message, null);
            } else {
                message.setDirection("MT");
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                receivedStatus.setRead();
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, CallClient.getInstance().getCallSession().getTargetId(), myUserId, receivedStatus, message, null);
            }
        }
        // Finishing is posted with a delay rather than done at once, so the final state stays on
        // screen briefly.
        postRunnableDelay(new Runnable() {
            @Override
            public void run() {
                SingleRandomCallActivity.this.finish();
            }
        });
    }

    /**
     * Saves mute, speaker and media type into the bundle used to restore the floating window. The
     * returned intent action lets the restored screen reopen as the same audio or video type.
     */
    @Override
    public String onSaveFloatBoxState(Bundle bundle) {
        super.onSaveFloatBoxState(bundle);
        bundle.putBoolean("muted", muted);
        bundle.putBoolean("handFree", handFree);
        // Assumes the session has a media type here; a null value would throw on getValue.
        bundle.putInt("mediaType", getCallSession().getMediaType().getValue());
        return getIntent().getAction();
    }


    /**
     * Shows a gift name that fades in while rising 350 pixels over 2.5 seconds, then hides it when
     * the animation ends. Video calls use the video page's text view and all other types use the
     * audio page's text view.
     */
    public void showGiftView(String giftName ) {
        if (getCallSession().getMediaType() == CallCommon.CallMediaType.VIDEO) {
            if (mSingleVideoView != null) {
                mSingleVideoView.getGiftTextView().setVisibility(View.VISIBLE);
                mSingleVideoView.getGiftTextView().setText(giftName);
                AlphaAnimation aphaAnimation = new AlphaAnimation(0, 1);//这里是2个float的类型,fromAlpha - toAlpha

                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -350);
                aphaAnimation.setDuration(2500);
                translateAnimation.setDuration(2500);
                //将两个动画加入动画集
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(aphaAnimation);
                set.addAnimation(translateAnimation);
                mSingleVideoView.getGiftTextView().startAnimation(set);//动画开始

                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mSingleVideoView.getGiftTextView().setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

        } else {
            mSingleAudioView.getGiftTextView().setVisibility(View.VISIBLE);
            mSingleAudioView.getGiftTextView().setText(giftName);


            AlphaAnimation aphaAnimation = new AlphaAnimation(0, 1);//这里是2个float的类型,fromAlpha - toAlpha

            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -350);

            aphaAnimation.setDuration(2500);
            translateAnimation.setDuration(2500);
            //将两个动画加入动画集
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(aphaAnimation);
            set.addAnimation(translateAnimation);
            mSingleAudioView.getGiftTextView().startAnimation(set);//动画开始

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSingleAudioView.getGiftTextView().setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }


    /**
     * Fills the three pages with server profile data. The video page also shows a location,
     * choosing the first non-empty of city, region and country, and leaves the old text when all
     * three are empty; it also shows the follow state.
     */
    @Override
    public void refreshUserInfo(SingleUserInfo singleUserInfo) {
        if (singleUserInfo != null) {
            if (mSingleNomalInGoingView != null) {
                mSingleNomalInGoingView.setUserName(singleUserInfo.getData().getNickname());
                mSingleNomalInGoingView.setImageUri(singleUserInfo.getData().getHeadimgurl());
            }

            if (mSingleAudioView != null) {
                mSingleAudioView.setUserName(singleUserInfo.getData().getNickname());
                mSingleAudioView.setImageUri(singleUserInfo.getData().getHeadimgurl());
            }

            if (mSingleVideoView != null) {
                mSingleVideoView.isLoadImgUri = false;
                mSingleVideoView.setUserName(singleUserInfo.getData().getNickname());
                mSingleVideoView.setImageUri(singleUserInfo.getData().getHeadimgurl());

                SingleUserInfo.Data data = singleUserInfo.getData();
                if (data.getIp_location_city() != null && data.getIp_location_city().length() > 0) {
                    mSingleVideoView.setCityText(data.getIp_location_city());
                } else if (data.getIp_location_region() != null && data.getIp_location_region().length() > 0) {
                    mSingleVideoView.setCityText(data.getIp_location_region());
                } else if (data.getIp_location_country() != null && data.getIp_location_country().length() > 0) {
                    mSingleVideoView.setCityText(data.getIp_location_country());
                }

                mSingleVideoView.setFocus(data.getIsfocus());
            }
        }
    }

    /**
     * Same filling as refreshUserInfo but from the girl profile, with no location text.
     */
    @Override
    public void refreshGirlInfo(SingleGirlInfo singleGirlInfo) {
        if (singleGirlInfo != null) {
            if (mSingleNomalInGoingView != null) {
                mSingleNomalInGoingView.setUserName(singleGirlInfo.getData().getUsername());
                mSingleNomalInGoingView.setImageUri(singleGirlInfo.getData().getHeadImg());
            }

            if (mSingleAudioView != null) {
                mSingleAudioView.setUserName(singleGirlInfo.getData().getUsername());
                mSingleAudioView.setImageUri(singleGirlInfo.getData().getHeadImg());
            }

            if (mSingleVideoView != null) {
                mSingleVideoView.isLoadImgUri = false;
                mSingleVideoView.setUserName(singleGirlInfo.getData().getUsername());
                mSingleVideoView.setImageUri(singleGirlInfo.getData().getHeadImg());
                mSingleVideoView.setFocus(singleGirlInfo.getData().getIsfocus());
            }
        }
    }

    /**
     * Applies an IM user-info update only when it is for the current call target, so updates for
     * other users do not change this screen.
     */
    public void onEventMainThread(UserInfo userInfo) {
        if (getCallSession().getTargetId() != null && getCallSession().getTargetId().equals(userInfo.getUserId())) {
            if (mSingleNomalInGoingView != null) {
                mSingleNomalInGoingView.setUserName(userInfo.getName());
                mSingleNomalInGoingView.setImageUri(userInfo.getPortraitUri().toString());
            }

            if (mSingleAudioView != null) {
                mSingleAudioView.setUserName(userInfo.getName());
                mSingleAudioView.setImageUri(userInfo.getPortraitUri().toString());
            }

            if (mSingleVideoView != null) {
                mSingleVideoView.setUserName(userInfo.getName());
                mSingleVideoView.setImageUri(userInfo.getPortraitUri().toString());
            }
        }
    }

    /**
     * Caches the topic in preferences before showing it, so requestTopic can reuse it. A null text
     * is ignored.
     */
    @Override
    public void refreshTopic(String text) {
        if (mSingleVideoView != null && text != null) {
            SPUtils.put("VIDEO_TOPIC", text);
            mSingleVideoView.refreshTopicText(text);
        }
    }

    @Override
    public void singleOnHangup() {
        onHangupBtnClick(null);
        SingleLogUtil.singleMakeLog("singleOnHangup");
    }

    @Override
    public void singleSkinCare() {

    }

    @Override
    public void singleShowGift() {
        // Opens the gift panel; the manager exists only after setupIntent has run.
        mGiftManager.showGiftView(0);
    }

    @Override
    public void dismissGift() {
        if (mGiftManager.isShowing()) {
            mGiftManager.dismiss();
        }
    }

    @Override
    public void makeFocus(boolean isFocus) {
        // Follows or unfollows the current target. The presenter reports back through
        // addFocusSuccess or removeFocusSuccess, which update the video page.
        mCallPresenter.makeFocus(isFocus, getCallSession().getTargetId());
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

    /**
     * Every switch first makes sure the views exist, then removes all children so exactly one page
     * is attached. On API 24 and above, layout is requested again after the swap.
     */
    private void showRootView(CallPageType callPageType) {
        initMakeViews();
        switch (callPageType) {
            case SINGLE_AUDIO_VIEW:
                mRootView.removeAllViews();
                mRootView.addView(mSingleAudioView);
                // The call pages mark themselves as random calls. The wait page has no such tag.
                mSingleAudioView.showRandomTag(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mSingleAudioView.requestLayout();
                }

                break;
            case SINGLE_NOMAL_INGOING_VIEW:
                mRootView.removeAllViews();
                mRootView.addView(mSingleNomalInGoingView);
                mSingleNomalInGoingView.showRandomTag(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mSingleNomalInGoingView.requestLayout();
                }
                break;
            case SINGLE_RANDOM_WAIT_VIEW:
                mRootView.removeAllViews();
                mRootView.addView(mSingleRandomWaitView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mSingleRandomWaitView.requestLayout();
                }

                break;
            case SINGLE_VIDEO_VIEW:

                mRootView.removeAllViews();
                mRootView.addView(mSingleVideoView);
                mSingleVideoView.showRandomTag(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mSingleVideoView.requestLayout();
                }


                // The free-call tag is shown from the TARGET_FREE preference, where 1 means free;
                // isFreeCall can later change it.
                if ((int) SPUtils.get("TARGET_FREE", 0) == 1) {
                    mSingleVideoView.showFreeTag(true);
                }
                break;
        }
    }


    @Override
    public boolean sendGift(String giftName, GiftSendBean bean) {
        // Returning false leaves the send decision to the gift manager. The result is handled in
        // onSendGiftServerSuccess.
        return false;
    }

    /**
     * After the server confirms a gift, tells the peer over the call's message channel, using type
     * 7 with the gift as JSON in the extra, then plays the gift animation locally on the active
     * page.
     */
    @Override
    public void onSendGiftServerSuccess(String giftName, GiftSendBean giftSendBean) {
        VideoMsgBean videoMsgBean = new VideoMsgBean();
        videoMsgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        videoMsgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        videoMsgBean.setUserName(UserStorage.getInstance().getNickName());
        videoMsgBean.setType(7);
        videoMsgBean.setExtra(new Gson().toJson(giftSendBean));
        CallClient.getInstance().messageChannelSend(videoMsgBean);

        if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
            mSingleAudioView.getmGiftRootLayout().loadGift(giftSendBean);
        } else {
            mSingleVideoView.getmGiftRootLayout().loadGift(giftSendBean);
        }
    }

    @Override
    public void onReciveGiftByAgora(GiftSendBean giftSendBean) {
        // A gift received from the peer plays on the same page as one sent locally, chosen by
        // media type.
        super.onReciveGiftByAgora(giftSendBean);
        if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
            mSingleAudioView.getmGiftRootLayout().loadGift(giftSendBean);
        } else {
            mSingleVideoView.getmGiftRootLayout().loadGift(giftSendBean);
        }
    }

    /**
     * Handles GiftEvent posts from the event bus. Events whose bean has a numeric code of 122 or
     * more are ignored: "150" is dropped and "100" is played. A non-numeric code throws in
     * parseInt. An event without a bean shows its content text as the floating label.
     */
    @Subscriber(tag = "GiftEvent")
    private void refreshUI(CallGiftEvent event) {
        if (event.getSendBean() != null && event.getSendBean().getCode() != null && event.getSendBean().getCode().length() > 0 && Integer.parseInt(event.getSendBean().getCode()) >= 122) {
            return;
        }

        if (event.getSendBean() != null) {
            if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
                mSingleAudioView.getmGiftRootLayout().loadGift(event.getSendBean());
            } else {
                mSingleVideoView.getmGiftRootLayout().loadGift(event.getSendBean());
            }
        } else {
            showGiftView(event.getContent());
        }
    }

    @Override
    public void gotoRecharge() {
        // Opens the recharge screen through the router.
        RouterUtil.openActivityByRouter(SingleRandomCallActivity.this, "imhuhu://recharge/index_activity");
    }

    @Override
    public String fetchTargetId() {
        return getCallSession().getTargetId();
    }

    @Override
    public void rechargeShow() {
        super.rechargeShow();
        // Posting to a Handler defers the tip until after the base class's recharge handling has
        // finished on the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mSingleVideoView != null) {
                    mSingleVideoView.showRechargeTip();
                }
            }
        });
    }

    @Override
    public void isFreeCall(boolean isFree) {
        super.isFreeCall(isFree);
        if (mSingleVideoView != null)
            mSingleVideoView.showFreeTag(isFree);
    }

    /**
     * Receives the matched target and places the outgoing call. It starts the countdown, fills
     * names after 100 ms, records HISTORY_10, resets the cached topic and target id, and starts
     * the call unless the user has already cancelled.
     */
    @Override
    public void startCallPhone(final String finalTargetId, TimeBean timeBean, CallCommon.CallMediaType type) {

        // A hang-up after the match request but before its result would otherwise start a new
        // call.
        if (isCancled)
            return;
        // startTimer sets the state to NO_SEND, and the lines below move it to SEND, so the
        // countdown covers the whole ringing phase.
        startTimer();
        // The 100 ms delay gives the IM cache time to hold the new target before the views read
        // from it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfoFromCache = IMUserCacheManager.getUserInfoFromCache(finalTargetId);
                if (userInfoFromCache != null) {
                    if (mSingleNomalInGoingView != null) {
                        mSingleNomalInGoingView.setUserName(userInfoFromCache.getName());
                        mSingleNomalInGoingView.setImageUri(userInfoFromCache.getPortraitUri().toString());
                    }

                    if (mSingleAudioView != null) {
                        mSingleAudioView.setUserName(userInfoFromCache.getName());
                        mSingleAudioView.setImageUri(userInfoFromCache.getPortraitUri().toString());
                    }

                    if (mSingleVideoView != null) {
                        mSingleVideoView.isLoadImgUri = false;
                        mSingleVideoView.setUserName(userInfoFromCache.getName());
                        mSingleVideoView.setImageUri(userInfoFromCache.getPortraitUri().toString());
                    }
                }

            }
        }, 100);

        mCallPresenter.callhistory(CallHistoryType.HISTORY_10.getType(), finalTargetId);


        SPUtils.remove("VIDEO_TOPIC");
        SPUtils.put("TARGET_ID", finalTargetId);

        // After singleRandomCancel the state is HANHUP, so a late match places no call.
        if (mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_HANHUP) {
            mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_SEND;
            // The "random" tag marks the call as a random match; the existing note says hang-up
            // messages from the caller must carry this field.
            CallClient.getInstance().startSingleCall(finalTargetId, type, "random");//主叫在这发起通话.主叫发起挂断信息时需带上随机字段
        }

    }


    private void startTimer() {

        // Once the call is accepted, no countdown is started, so a late match result cannot hang
        // up a live call. After a cancel the state stays RAMDOM_HANHUP, so startCallPhone places
        // no new call.
        if (mCallRandomOutGoingType == CallRandomOutGoingType.RAMDOM_ACEPT || mCallRandomOutGoingType == CallRandomOutGoingType.RAMDOM_HANHUP) {
            return;
        }
        // Reset before startCallPhone sets SEND, so each new attempt starts from NO_SEND.
        mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_NO_SEND;
        // Clears any previous timer so only one countdown runs; waitTimer is then null and is
        // recreated below.
        cancelWaitTimer();
        waitTask = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own thread, so the tick moves to the UI thread
                // before touching state and views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitTime--;
                        // The first tick runs immediately, so with WAITE_TIME 12 the value goes 12
                        // to 11 at 0 s and reaches 0 on the tick at 11 s. The timeout hang-up
                        // fires then, unless the call was accepted.
                        if (waitTime <= 0) {
                            if (mCallRandomOutGoingType != CallRandomOutGoingType.RAMDOM_ACEPT) {
                                cancelWaitTimer();
                                // Marks the end as a timeout so the CANCEL disconnect re-matches,
                                // and WAIT_HANHUP makes HANGUP record HISTORY_21.
                                onHangupType = 1;
                                mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_WAIT_HANHUP;
                                randomOnHangupBtnClick(null);
                            }
                        }
                    }
                });
            }
        };
        if (waitTimer == null)
            waitTimer = new Timer();
        waitTime = WAITE_TIME;
        // Ticks every 1000 ms starting at once.
        waitTimer.schedule(waitTask, 0, 1000);
    }

    /**
     * Cancelling discards any pending tick. Setting the field to null lets startTimer build a
     * fresh Timer, since a cancelled one cannot be reused.
     */
    private void cancelWaitTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * 点击挂断按钮
     */
    public void randomOnHangupBtnClick(View view) {
        if (mCallTimeManager != null) {
            mCallTimeManager.stopCall();
            mCallTimeManager.unCallTimeManagerLisener();
        }

        // When disconnect handling has already run, the session is gone, so the activity only
        // needs to close.
        if (isFinishing) {
            finish();
        } else {
            if (getCallSession().getChannelName() != null) {
                CallClient.getInstance().randomHangUpCall(getCallSession().getChannelName());

            } else {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    CallWorkService.getInstance().onCancelCallRequestAndClearSession();
                }
                Log.e("随机挂断", "房间名称无");
                cancelWaitTimer();
                ToastUtil.showLongToast("已取消");
                finish();
            }
        }

        // The ringtone is stopped on every path, including the direct finish.
        this.stopRing();
    }

    @Override
    public void randomNoBlance() {//没余额
        // onHangupType 3 makes the resulting CANCEL disconnect take the base-handling path instead
        // of re-matching; NOMAL_USER also posts a CallEvent on the "CallEvent" tag.
        onHangupType = 3;//只换妹子不进入等待界面
        onHangupBtnClick(null);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
            EventBus.getDefault().post(new CallEvent(), "CallEvent");
    }

    @Override
    public void randomFailed() {
        // Stops the countdown before hanging up so it cannot start a second hang-up. onHangupType
        // 3 keeps the screen from re-matching after a failed match.
        cancelWaitTimer();
        ToastUtil.showToast("暂未匹配到，请稍后再试");
        onHangupType = 3;
        onHangupBtnClick(null);
    }

    @Override
    public void onBack() {
        super.onBack();
        // Closes the gift panel if it is open when the base class handles back.
        if (mGiftManager.isShowing()) {
            mGiftManager.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        stopRing();
        // Reference counting is turned off so one release frees the lock however many times it was
        // acquired.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        RLog.d(TAG, "SingleRandomCallActivity onDestroy");
        // Unregisters from the event bus and detaches the page listeners, so callbacks from the
        // views or bus no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mSingleRandomWaitView != null) {
            mSingleRandomWaitView.setOnSingleRandomListener(null);
        }

        if (mSingleAudioView != null) {
            mSingleAudioView.setOnSingleLisener(null);
        }

        if (mSingleVideoView != null) {
            mSingleVideoView.setOnSingleLisener(null);
        }
        SingleLogUtil.singleMakeLog("==== onDestroy ==== ");
        super.onDestroy();
    }

    /**
     * User cancel from the wait page. It stops the countdown, drops any pending match, records
     * HISTORY_20 with an empty target for NOMAL_USER, sets onHangupType 0 and hangs up according
     * to the current state. It ends in HANHUP so no later match can start a call.
     */
    @Override
    public void singleRandomCancel() {
        cancelWaitTimer();

        if (mCallPresenter.mSubscription != null) {
            mCallPresenter.mSubscription.dispose();
        }


        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mCallPresenter.callhistory(CallHistoryType.HISTORY_20.getType(), "");
        }

        onHangupType = 0;
        switch (mCallRandomOutGoingType) {
            // In SEND the call request is in flight and cannot be hung up yet, so onCallOutgoing
            // performs the hang-up once the call exists.
            case RAMDOM_SEND:
                SingleLogUtil.singleMakeLog("RAMDOM_SEND");
                Log.e("-============-", "isRandomOnHanupSend");
                isRandomOnHanupSend = true;
                break;
            case RAMDOM_ACEPT:
                SingleLogUtil.singleMakeLog("RAMDOM_ACEPT");
                onHangupBtnClick(null);
                break;
            case RAMDOM_GOING:
                SingleLogUtil.singleMakeLog("RAMDOM_GOING");
                onHangupBtnClick(null);
                break;
            case RAMDOM_NO_SEND:
                SingleLogUtil.singleMakeLog("RAMDOM_NO_SEND");
                onHangupBtnClick(null);
                break;
            default:
                SingleLogUtil.singleMakeLog("RAMDOM_default");
                onHangupBtnClick(null);
                break;
        }

        // Sends a cancel analytics event: one name for audio random calls, another for all others.
        if (mCallScoreType == CallScoreType.AUDIO_RANDOM) {
            MobclickAgent.onEvent(this, "random_audio_cancel_click");
        } else {
            MobclickAgent.onEvent(this, "random_video_cancel_click");
        }
        // Set after the switch so the state checks above still see the state that was in effect
        // when the user cancelled.
        mCallRandomOutGoingType = CallRandomOutGoingType.RAMDOM_HANHUP;
    }

    /**
     * The back key is ignored; the user has to cancel or hang up to leave the screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void videoChat() {
        // Toggles the soft keyboard for the video chat input; HIDE_NOT_ALWAYS hides it only if it
        // was not forced open.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
