/*
 * Runs the screen for a one-to-one audio or video call, for both the NOMAL_USER and MARK_USER user
 * types. onCreate reads the "callAction" extra and the intent action to choose between outgoing
 * and incoming and between audio and video, shows the matching waiting or incoming view, and
 * checks permissions; setupIntent then dials an outgoing call and fills in the peer's name and
 * portrait. Call-engine callbacks move the root FrameLayout between four views through
 * showRootView, attach the video surfaces, start the call timer and report call history through
 * mCallPresenter. The flags isConnectting and isConnectted stop repeated connect callbacks from
 * running their setup twice, and handFree carries the speaker choice from setup to connection.
 * Gifts come from GiftManager, the "GiftEvent" event-bus tag and the base class's receive
 * callback, and are drawn on the audio or video view that matches the session's media type.
 */
package com.melrivel.callkit.single;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleLogUtil;
import com.melrivel.callkit.callenum.CallHistoryType;
import com.melrivel.callkit.callenum.CallPageType;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.callkit.single.base.BaseCallActivity;
import com.melrivel.callkit.single.ui.SingleAudioView;
import com.melrivel.callkit.single.ui.SingleCallLisener;
import com.melrivel.callkit.single.ui.SingleNomalInGoingView;
import com.melrivel.callkit.single.ui.SingleNomalWaitView;
import com.melrivel.callkit.single.ui.SingleVideoView;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.VideoMsgBean;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.gifts.GiftManager;
import com.melrivel.gifts.GiftManagerSendListener;
import com.melrivel.gifts.message.GiftSendBean;

import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.NotificationUtil;
import io.rong.imlib.model.UserInfo;

import org.simple.eventbus.Subscriber;

/**
 * 单人通话页面
 */
public class SingleCallActivity extends BaseCallActivity implements SingleCallLisener, GiftManagerSendListener {

    private final static String TAG = "VoIPSingleActivity";

    /**
     * Screen shown while an outgoing call waits for an answer. For NOMAL_USER it also plays a
     * cover video, which onPause and onResume pause and restart, and which stopVideoCover ends
     * once the peer joins or the user hangs up.
     */
    private SingleNomalWaitView mSingleNomalWaitView;
    /**
     * Screen shown for an incoming call, carrying the invitation text and an optional tip that
     * initView sets.
     */
    private SingleNomalInGoingView mSingleNomalInGoingView;
    /**
     * Screen used once an audio call is answered. It reports hangup and gift actions back through
     * the SingleCallLisener that initMakeViews registers.
     */
    private SingleAudioView mSingleAudioView;
    /**
     * Container that holds one call view at a time; showRootView always empties it before adding
     * the next view.
     */
    private FrameLayout mRootView;
    /**
     * Created in setupIntent, so it exists only after the permission checks have passed and the
     * call has been set up; singleShowGift and dismissGift use it.
     */
    private GiftManager mGiftManager;

    /**
     * The user type is logged before super.onCreate runs. The views are built before the call
     * action is parsed, because initView and the video chat lookup below need them to exist
     * already.
     */
    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            SingleLogUtil.singleMakeLog("=====用户进入单人聊天页面=====");
        } else {
            SingleLogUtil.singleMakeLog("=====妹子进入单人聊天页面=====");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_call);

        final Intent intent = getIntent();
        mRootView = (FrameLayout) findViewById(R.id.single_root_view);
        initMakeViews();

        // The extra must hold the exact name of a SingleCallAction constant. Enum.valueOf throws
        // for any other text, and throws NullPointerException when the extra is missing.
        SingleCallAction action = SingleCallAction.valueOf(intent.getStringExtra("callAction"));

        // AUDIO remains the default only when the action is neither outgoing nor incoming; in that
        // case the session's media type is left as it was.
        CallCommon.CallMediaType type = CallCommon.CallMediaType.AUDIO;
        if (action.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {
            // The SLEEP_SINGLEAUDIO intent action selects audio and any other action selects
            // video. Both directions use the same rule, and setupIntent repeats it when it dials.
            if ("com.melrivel.intent.action.voip.SLEEP_SINGLEAUDIO".equals(intent.getAction())) {
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);
                type = CallCommon.CallMediaType.AUDIO;
            } else {
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);
                type = CallCommon.CallMediaType.VIDEO;
            }

        } else if (action.equals(SingleCallAction.ACTION_INCOMING_CALL)) {
            if ("com.melrivel.intent.action.voip.SLEEP_SINGLEAUDIO".equals(intent.getAction())) {
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);
                type = CallCommon.CallMediaType.AUDIO;
            } else {
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);
                type = CallCommon.CallMediaType.VIDEO;
            }
        }

        // Only video calls have the in-call text chat, so only video looks up the chat widgets
        // inside the video view and starts watching the keyboard.
        if (type == CallCommon.CallMediaType.VIDEO) {
            videoChatBackView = (RelativeLayout) mSingleVideoView.findViewById(R.id.video_chat_back_view);
            videoChatEdit = (EditText) mSingleVideoView.findViewById(R.id.video_chat_edit);
            chatButton = (Button) mSingleVideoView.findViewById(R.id.video_chat_send_button);
            observeKeyboard();
        }

        // When the session has no media type, the call is treated as already ended by the peer.
        // The float window is suppressed and the page closes without asking for permissions.
        if (getCallSession().getMediaType() != null) {
            initView(type, action);
            // REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS is the code that onRequestPermissionsResult and
            // onActivityResult handle. If the request fails, the call is refused and the page closes.
            if (!requestCallPermissions(type, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)) {
                SingleLogUtil.singleMakeLog("没有权限");
                ToastUtil.showToast("请打开录音和视频权限接听来电");
                refusedPermissonCall();
                finish();
            } else {
                // MARK_USER devices below API 24 get a second check: audio needs only
                // hasAudioPermisson, while video needs both it and hasVideoPermisson. If either
                // check fails, the call is refused and the page closes, the same as when the
                // request itself fails.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && Build.VERSION.SDK_INT < 24) {
                    checkPermisson(type);
                    switch (type) {
                        case AUDIO:
                            if (hasAudioPermisson) {
                                setupIntent();// 具备权限 直接开始语聊通话
                            } else {
                                ToastUtil.showToast("请打开录音和视频权限接听来电");
                                SingleLogUtil.singleMakeLog("没有权限refusedPermissonCall1");
                                refusedPermissonCall();
                                finish();
                            }
                            break;
                        case VIDEO:
                            if (hasAudioPermisson && hasVideoPermisson) {
                                setupIntent();// 具备权限 直接开始视频通话
                            } else {
                                ToastUtil.showToast("请打开录音和视频权限接听来电");
                                SingleLogUtil.singleMakeLog("没有权限refusedPermissonCall2");
                                refusedPermissonCall();
                                finish();
                            }
                            break;
                    }
                } else {
                    // Every other user type or API level goes straight to setup once
                    // requestCallPermissions returns true.
                    setupIntent();// 具备权限 直接开始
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
     * Creates each of the four views only once. Later calls, including the one made by every
     * showRootView, reuse the existing instances, so names and images already set on them are
     * kept. Only the audio and video views get this activity as their listener.
     */
    private void initMakeViews() {
        if (mSingleNomalWaitView == null) {
            mSingleNomalWaitView = new SingleNomalWaitView(this);
        }
        if (mSingleNomalInGoingView == null) {
            mSingleNomalInGoingView = new SingleNomalInGoingView(this);
        }
        if (mSingleAudioView == null) {
            mSingleAudioView = new SingleAudioView(this);
            mSingleAudioView.setOnSingleLisener(this);
        }
        if (mSingleVideoView == null) {
            mSingleVideoView = new SingleVideoView(this);
            mSingleVideoView.setOnSingleLisener(this);
        }
    }

    /**
     * Runs the permission and setup steps again for a new intent, using the media type of the
     * current session rather than the action of the new intent. Unlike onCreate, a refusal here
     * leaves the page open, and the early returns skip super.onNewIntent. setupIntent reads
     * getIntent(), which stays the launching intent unless setIntent is called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String callActionString = intent.getStringExtra("callAction");
        SingleCallAction callAction = SingleCallAction.valueOf(callActionString);
        if (callAction == null) {
            SingleLogUtil.singleMakeLog("callAction为空");
            return;
        }
        if (!requestCallPermissions(getCallSession().getMediaType(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)) {
            SingleLogUtil.singleMakeLog("没有权限2");
            refusedPermissonCall();
            return;
        } else {
            // This repeats the MARK_USER below-API-24 rule from onCreate: audio needs the audio
            // flag, and video needs both flags.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && Build.VERSION.SDK_INT < 24) {
                checkPermisson(getCallSession().getMediaType());
                switch (getCallSession().getMediaType()) {
                    case AUDIO:
                        if (hasAudioPermisson) {
                            setupIntent();// 具备权限 直接开始语聊通话
                        } else {
                            SingleLogUtil.singleMakeLog("没有权限refusedPermissonCall3");
                            refusedPermissonCall();
                        }
                        break;
                    case VIDEO:
                        if (hasAudioPermisson && hasVideoPermisson) {
                            setupIntent();// 具备权限 直接开始视频通话
                        } else {
                            SingleLogUtil.singleMakeLog("没有权限refusedPermissonCall4");
                            refusedPermissonCall();
                        }
                        break;
                }
            } else {
                setupIntent();// 具备权限 直接开始
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Only MARK_USER handles the result; for other user types the method does nothing, not even
     * call super. Instead of reading grantResults, it asks PermissionCheckUtil about the full
     * permission list for the session's media type, so a permission granted partly or earlier
     * still counts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (requestCode != REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                boolean granted;
                if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
                    granted = PermissionCheckUtil.checkPermissions(this, AUDIO_CALL_PERMISSIONS);
                } else {
                    granted = PermissionCheckUtil.checkPermissions(this, VIDEO_CALL_PERMISSIONS);
                }
                if (granted) {
                    // Accepted
                    setupIntent();
                } else {
                    SingleLogUtil.singleMakeLog("没有权限refusedPermissonCall5");
                    refusedPermissonCall();
                }
            }
        }
    }

    /**
     * Gives results that carry the call request code the same re-check as
     * onRequestPermissionsResult: setupIntent on success, or refusedPermissonCall with the page
     * left open. Other request codes go to super, and only for MARK_USER.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
                boolean granted;
                if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
                    granted = PermissionCheckUtil.checkPermissions(this, AUDIO_CALL_PERMISSIONS);
                } else {
                    granted = PermissionCheckUtil.checkPermissions(this, VIDEO_CALL_PERMISSIONS);
                }
                if (granted) {
                    setupIntent();
                } else {
                    SingleLogUtil.singleMakeLog("没有权限refusedPermissonCall6");
                    refusedPermissonCall();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Prepares the gift panel and clears isAutomaticHanup, which later picks the history code for
     * a HANGUP. For an outgoing call it dials the "targetId" extra and fetches the cover data for
     * the waiting view. For an incoming call it checks that the call client still exists. It then
     * sets the speaker default, fills in the peer's details and creates the power manager and
     * pickup detector.
     */
    private void setupIntent() {
        mGiftManager = new GiftManager(this, null);
        mGiftManager.setGiftManagerSendListener(this);
        isAutomaticHanup = false;
        Intent intent = getIntent();
        SingleCallAction callAction = SingleCallAction.valueOf(intent.getStringExtra("callAction"));
        if (callAction.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {
            CallCommon.CallMediaType type = CallCommon.CallMediaType.AUDIO;
            if ("com.melrivel.intent.action.voip.SLEEP_SINGLEAUDIO".equals(intent.getAction())) {
                type = CallCommon.CallMediaType.AUDIO;
            } else {
                type = CallCommon.CallMediaType.VIDEO;
            }
            CallClient.getInstance().startSingleCall(intent.getStringExtra("targetId"), type, null);
            mCallPresenter.fetchCoverData();
        } else {
            // An incoming call cannot go on without a CallClient instance. The user is asked to
            // keep the app in the foreground and the call is hung up through the normal hangup
            // path.
            if (CallClient.getInstance() == null) {
                ToastUtil.showLongToast("通话时请勿将呼呼放在后台");
                onHangupBtnClick(null);
                return;
            }
        }
        // Sets the speaker default used in onCallConnected: earpiece for audio and speaker for
        // video. For example, a video call with no wired headset connects with the speakerphone
        // on.
        if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
            handFree = false;
        } else {
            handFree = true;
        }
        // Uses the cached IM profile when there is one. On a cache miss the names stay empty until
        // onEventMainThread, refreshUserInfo or refreshGirlInfo supplies them.
        UserInfo userInfoFromCache = IMUserCacheManager.getUserInfoFromCache(getCallSession().getTargetId());

        Log.e("userInfo", "进入" + CallClient.getInstance().getCallSession().getTargetId());
        if (userInfoFromCache != null) {
            Log.e("userInfo", "进来");
            if (mSingleNomalWaitView != null) {
                mSingleNomalWaitView.setUserName(userInfoFromCache.getName());
                mSingleNomalWaitView.setImageUri(userInfoFromCache.getPortraitUri().toString());
            }
            if (mSingleNomalInGoingView != null) {
                mSingleNomalInGoingView.setUserName(userInfoFromCache.getName());
                mSingleNomalInGoingView.setImageUri(userInfoFromCache.getPortraitUri().toString());
            }
            if (mSingleAudioView != null) {
                mSingleAudioView.setUserName(userInfoFromCache.getName());
                mSingleAudioView.setImageUri(userInfoFromCache.getPortraitUri().toString());
            }
            if (mSingleVideoView != null) {
                // isLoadImgUri is cleared before the image is set, as each of the other profile
                // updates does except onEventMainThread.
                mSingleVideoView.isLoadImgUri = false;
                mSingleVideoView.setUserName(userInfoFromCache.getName());
                mSingleVideoView.setImageUri(userInfoFromCache.getPortraitUri().toString());
            }
        } else {
            // A cache miss ends the page only when the session has no target id at all, and it
            // returns before the power manager and pickup detector are created.
            if (getCallSession().getTargetId() == null) {
                SingleLogUtil.singleMakeLog("getTargetId为空");
                finish();
                return;
            }
        }
        createPowerManager();
        createPickupDetector();
    }

    /**
     * Registers this activity as the call listener again on every resume, so engine callbacks
     * reach whichever instance is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CallProxy.getInstance().setCallListener(this);
        // The check comes before the flag is set to true, so notification 4000 is cleared only on
        // a resume that finds the flag already set.
        if (shouldRestoreFloat) {
            NotificationUtil.clearNotification(this, 4000);
        }
        shouldRestoreFloat = true;
        // Once the timer has counted any time, leaving the page should show the float window
        // instead of dropping the call view.
        if (mCallTimeManager != null && mCallTimeManager.getCallTime() > 0) {
            shouldShowFloat = true;
        }
        if (checkingOverlaysPermission) {
            checkDrawOverlaysPermission(false);
        }
        // The pickup detector is registered only for audio calls, and it is registered again on
        // every resume because onPause always unregisters it.
        if (pickupDetector != null && getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO)
            pickupDetector.register(this);

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            // The waiting view's cover restarts only before the call connects, because after
            // connection that view is no longer on screen.
            if (mSingleNomalWaitView != null && !isConnectting) {
                mSingleNomalWaitView.onRestart();
            }
        }
    }

    /**
     * Pauses the waiting view's cover for NOMAL_USER. There is no null check here because
     * initMakeViews in onCreate has already created the view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pickupDetector != null)
            pickupDetector.unRegister();
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mSingleNomalWaitView.onPuse();
        }
    }

    /**
     * An outgoing call shows the waiting view. An incoming call shows the incoming view with audio
     * or video invitation text, adds the extra tip when inComeForGirl is set, and starts ringing.
     * Any other action leaves the root empty.
     */
    private void initView(CallCommon.CallMediaType type, SingleCallAction callAction) {
        if (callAction.equals(SingleCallAction.ACTION_OUTGOING_CALL)) {
            showRootView(CallPageType.SINGLE_NOMAL_WAIT_VIEW);
        } else if (callAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) {
            showRootView(CallPageType.SINGLE_NOMAL_INGOING_VIEW);
            if (type.equals(CallCommon.CallMediaType.AUDIO)) {
                mSingleNomalInGoingView.setCallWaitInfo("邀请你进行语音聊天...", type);
            } else {
                mSingleNomalInGoingView.setCallWaitInfo("邀请你进行视频聊天...", type);
            }
            if (inComeForGirl) {
                mSingleNomalInGoingView.showComeTip();
            }
            onIncomingCallRinging();
        }

    }

    /**
     * Starts the outgoing ring tone once the engine reports that the call is being dialed;
     * onCallConnected stops it.
     */
    @Override
    public void onCallOutgoing(CallSession callProfile) {
        super.onCallOutgoing(callProfile);
        SingleLogUtil.singleMakeLog("onCallOutgoing");
        onOutgoingCallRinging();
    }

    /**
     * Runs for both user types as soon as the callee accepts. Audio shows the audio view with the
     * current speaker state. Video first enables sending local audio and video and then shows the
     * video view. onCallConnected switches views only for NOMAL_USER.
     */
    @Override
    public void onAcceptOutgoing(CallSession callProfile) {
        super.onAcceptOutgoing(callProfile);
        SingleLogUtil.singleMakeLog("onAcceptOutgoing");
        if (callProfile.getMediaType().equals(CallCommon.CallMediaType.AUDIO)) {
            if (mSingleAudioView != null) {
                showRootView(CallPageType.SINGLE_AUDIO_VIEW);
                mSingleAudioView.setHandFree(handFree);
            }
        } else {
            CallClient.getInstance().setEnableLocalAudio(true); // 唤醒本地声音传输
            CallClient.getInstance().setEnableLocalVideo(true); // 唤醒本地视频传输
            showRootView(CallPageType.SINGLE_VIDEO_VIEW);
        }
    }

    /**
     * The isConnectting guard makes this body run only once per page, even when the engine reports
     * the connection more than once. The flag also stops later cover refreshes and the waiting
     * view's resume logic.
     */
    @Override
    public void onCallConnected(CallSession session) {
        if (!isConnectting) {
            super.onCallConnected(session);
            SingleLogUtil.singleMakeLog("onCallConnected");
            isConnectting = true;
            setSkinCare();

            AudioManager audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // A wired headset forces the speakerphone off whatever handFree says; otherwise the
            // default chosen in setupIntent or the user's toggle applies.
            if (audiomanage.isWiredHeadsetOn()) {
                CallClient.getInstance().setEnableSpeakerphone(false);
            } else {
                CallClient.getInstance().setEnableSpeakerphone(handFree);
            }
            stopRing();
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (session.getMediaType().equals(CallCommon.CallMediaType.AUDIO)) {
                    if (mSingleAudioView != null) {
                        showRootView(CallPageType.SINGLE_AUDIO_VIEW);
                        mSingleAudioView.setHandFree(handFree);
                    }
                } else {
                    showRootView(CallPageType.SINGLE_VIDEO_VIEW);
                }
            }
            setLocalVideoSurfaceView(session);
        }
    }

    /**
     * Guarded by isConnectted, a different flag from the one in onCallConnected, so the first
     * remote join does all of the setup below once: video surfaces, topic, peer profile, history
     * report, call timer, remote view placement, local media and the end of the waiting cover.
     */
    @Override
    public void onRemoteUserJoined(final String userId, CallCommon.CallMediaType mediaType) {
        if (!isConnectted) {
            super.onRemoteUserJoined(userId, mediaType);
            isConnectted = true;

            if (userId != null) {
                SingleLogUtil.singleMakeLog("onRemoteUserJoined+" + userId);
            } else {
                SingleLogUtil.singleMakeLog("onRemoteUserJoined");
            }
            setLocalVideoSurfaceView(getCallSession());

            requestTopic();
            UserInfo userInfoFromCache = IMUserCacheManager.getUserInfoFromCache(userId);
            // A cache hit fills the video view at once and still asks the server for full data.
            // MARK_USER requests user data and other user types request girl data. Only the
            // cache-miss branch checks for a null presenter and user id.
            if (userInfoFromCache != null) {
                if (mSingleVideoView != null) {
                    mSingleVideoView.isLoadImgUri = false;
                    mSingleVideoView.setUserName(userInfoFromCache.getName());
                    mSingleVideoView.setImageUri(userInfoFromCache.getPortraitUri().toString());
                }
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    mCallPresenter.fetchUserDataToServer(userId);
                } else {
                    mCallPresenter.fetchGirlDataToServer(userId);
                }
            } else {
                if (mCallPresenter != null && userId != null) {
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        mCallPresenter.fetchUserDataToServer(userId);
                    } else {
                        mCallPresenter.fetchGirlDataToServer(userId);
                    }
                }
            }
            // Reports the join to call history with a separate code for each user type.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mCallPresenter.callhistory(CallHistoryType.HISTORY_30.getType(), getCallSession().getTargetId());
            } else {
                mCallPresenter.callhistory(CallHistoryType.HISTORY_85.getType(), getCallSession().getTargetId());
            }
            SingleLogUtil.singleMakeLog("上报计时");

            // The timer is attached to the text view of the screen that matches the session's
            // media type.
            if (getCallSession().getMediaType().equals(CallCommon.CallMediaType.AUDIO)) {
                if (mSingleAudioView != null) {
                    setupTime(mSingleAudioView.getRcVoipCallRemindInfoTextView());
                }
            } else {
                setupTime(mSingleVideoView.getRcVoipCallRemindInfoTextView());
            }
            // The remote surface replaces whatever was in the video view's preview container and
            // is tagged with the user id. The container background is made transparent and the
            // remote surface is put below the media overlay.
            if (mediaType.equals(CallCommon.CallMediaType.VIDEO)) {
                if (mSingleVideoView != null &&
                        CallClient.getInstance().getRemoteSurfaceView() != null) {
                    CallClient.getInstance().getRemoteSurfaceView().setTag(userId);
                    mSingleVideoView.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
                    mSingleVideoView.getmLPreviewContainer().removeAllViews();
                    mSingleVideoView.getmLPreviewContainer().addView(CallClient.getInstance().getRemoteSurfaceView());
                    CallClient.getInstance().getRemoteSurfaceView().setZOrderMediaOverlay(false);
                }
                if (CallClient.getInstance().getLocalSurfaceView() != null) {
                    // The local preview is forced on top of the remote video on the UI thread, so
                    // the small self view stays visible over the full-screen remote one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CallClient.getInstance().getLocalSurfaceView().setZOrderOnTop(true);
                            CallClient.getInstance().getLocalSurfaceView().setZOrderMediaOverlay(true);
                        }
                    });

                    SingleLogUtil.singleMakeLog("显示自己的视频");
                }
            }
            // Enables local audio and video as onAcceptOutgoing does, so the side that did not
            // receive that callback also starts sending.
            if (mediaType == CallCommon.CallMediaType.VIDEO) {
                CallClient.getInstance().setEnableLocalAudio(true); // 唤醒本地声音传输
                CallClient.getInstance().setEnableLocalVideo(true); // 唤醒本地视频传输
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mSingleNomalWaitView.stopVideoCover();
            }
        }
    }

    /**
     * Only video calls have a topic. For outgoing and incoming calls it asks the presenter for one
     * with the peer id, which is the target id without its first five characters, so the target id
     * must be at least five characters long. NOMAL_USER passes its own uid first and other user
     * types pass their girl id second. Any other action reuses the topic that refreshTopic saved
     * under "VIDEO_TOPIC".
     */
    public void requestTopic() {
        // 视频接口
        if (getIntent() == null) {
            return;
        }
        if (getCallSession().getMediaType() == CallCommon.CallMediaType.VIDEO) {
            SingleCallAction callAction = SingleCallAction.valueOf(getIntent().getStringExtra("callAction"));
            if (callAction.equals(SingleCallAction.ACTION_OUTGOING_CALL) ||
                    callAction.equals(SingleCallAction.ACTION_INCOMING_CALL)) {
                if (mCallPresenter != null && getCallSession().getTargetId() != null) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        mCallPresenter.getR(String.valueOf(UserStorage.getInstance().getUid()), getCallSession().getTargetId().substring(5));
                    } else {
                        mCallPresenter.getR(getCallSession().getTargetId().substring(5), String.valueOf(UserStorage.getInstance().getGirlId()));
                    }
                }
            } else {
                String selectedTopic = String.valueOf(SPUtils.get("VIDEO_TOPIC", ""));
                if (selectedTopic.length() > 0) {
                    mSingleVideoView.refreshTopicText(selectedTopic);
                }
            }

        }
    }

    /**
     * Also reached from singleOnHangup and from setupIntent with a null view. After the base class
     * hangs up, the waiting view's cover video is stopped.
     */
    @Override
    public void onHangupBtnClick(View view) {
        super.onHangupBtnClick(view);
        SingleLogUtil.singleMakeLog("onHangupBtnClick,主动挂断");
        mSingleNomalWaitView.stopVideoCover();
    }

    @Override
    public void onReceiveBtnClick(View view) {
        super.onReceiveBtnClick(view);
    }

    /**
     * The button's selected state is the source of truth. For example, an unselected button turns
     * the speakerphone on, becomes selected, and handFree becomes true; pressing it again reverses
     * all three.
     */
    public void onHandFreeButtonClick(View view) {
        CallClient.getInstance().setEnableSpeakerphone(!view.isSelected());
        view.setSelected(!view.isSelected());
        handFree = view.isSelected();
    }

    /**
     * Reports the end of the call with a history code for each reason and user type, then writes
     * the call message and finishes after a delay. NOMAL_USER sends callResult only for CANCEL,
     * while other user types also send it for most reasons. A null reason skips the switch
     * entirely, so the duration text stays empty.
     */
    @Override
    public void onCallDisconnected(CallSession session, CallCommon.CallDisconnectedReason reason) {
        if (reason != null) {
            SingleLogUtil.singleMakeLog("onCallDisconnected" + reason.getValue());
        } else {
            SingleLogUtil.singleMakeLog("onCallDisconnected");
        }
        String time = "";
        super.onCallDisconnected(session, reason);
        isFinishing = true;
        String caller = session.getInviterUserId();
        // The duration is formatted only for HANGUP, REMOTE_HANGUP, NETWORK_ERROR and
        // REMOTE_NETWORK_ERROR; for every other reason, insertCallMessage gets an empty time.
        long processTime = getTime();
        if (reason != null) switch (reason) {
            case HANGUP:
                // Calls of an hour or longer show hours, for example 3725 seconds becomes 1:02:05.
                // Shorter calls show only minutes and seconds, for example 125 seconds becomes
                // 02:05.
                if (processTime >= 3600) {
                    time = String.format("%d:%02d:%02d", processTime / 3600, (processTime % 3600) / 60,
                            (processTime % 60));
                } else {
                    time = String.format("%02d:%02d", (processTime % 3600) / 60, (processTime % 60));
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // isAutomaticHanup, which setupIntent clears, decides which of two history
                    // codes a local hangup reports.
                    if (isAutomaticHanup) {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_26.getType(), session.getTargetId());
                    } else {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_20.getType(), session.getTargetId());
                    }
                } else {
                    if (isAutomaticHanup) {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_86.getType(), session.getTargetId());
                        mCallPresenter.callResult(CallHistoryType.HISTORY_86.getType(), session.getTargetId(), getTime());
                    } else {
                        mCallPresenter.callhistory(CallHistoryType.HISTORY_100.getType(), session.getTargetId());
                        mCallPresenter.callResult(CallHistoryType.HISTORY_100.getType(), session.getTargetId(), getTime());
                    }
                }
                break;
            case REMOTE_HANGUP:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_100.getType(), session.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_20.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_20.getType(), session.getTargetId(), getTime());
                }
                if (processTime >= 3600) {
                    time = String.format("%d:%02d:%02d", processTime / 3600, (processTime % 3600) / 60,
                            (processTime % 60));
                } else {
                    time = String.format("%02d:%02d", (processTime % 3600) / 60, (processTime % 60));
                }
                break;
            case REJECT:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(), session.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_90.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_90.getType(), session.getTargetId(), getTime());
                }
                break;
            case CANCEL:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_20.getType(), session.getTargetId(), getTime());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_80.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_80.getType(), session.getTargetId(), getTime());
                }
                break;
            case REMOTE_REJECT:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_90.getType(), session.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_25.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_25.getType(), session.getTargetId(), getTime());
                }
                break;
            case REMOTE_BUSY_LINE:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_110.getType(), session.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_40.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_40.getType(), session.getTargetId(), getTime());
                }
                break;
            case ENGINE_UNSUPPORTED:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_60.getType(), session.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_130.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_130.getType(), session.getTargetId(), getTime());
                }
                break;
            case NETWORK_ERROR:
                if (processTime >= 3600) {
                    time = String.format("%d:%02d:%02d", processTime / 3600, (processTime % 3600) / 60,
                            (processTime % 60));
                } else {
                    time = String.format("%02d:%02d", (processTime % 3600) / 60, (processTime % 60));
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_70.getType(), session.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_140.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_140.getType(), session.getTargetId(), getTime());
                }
                break;
            // A call answered on another device only shows a toast and reports nothing.
            case OTHER_DEVICE_HAD_ACCEPTED:
                showShortToast(getString(R.string.rc_voip_call_other));
                break;
            case REMOTE_NETWORK_ERROR:
                if (processTime >= 3600) {
                    time = String.format("%d:%02d:%02d", processTime / 3600, (processTime % 3600) / 60,
                            (processTime % 60));
                } else {
                    time = String.format("%02d:%02d", (processTime % 3600) / 60, (processTime % 60));
                }
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_140.getType(), session.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_70.getType(), session.getTargetId());
                }
                break;
            case NO_RESPONSE:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_50.getType(), session.getTargetId());
                } else {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_120.getType(), session.getTargetId());
                    mCallPresenter.callResult(CallHistoryType.HISTORY_120.getType(), session.getTargetId(), getTime());
                }
                break;
            case REMOTE_NO_RESPONSE:
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_120.getType(), session.getTargetId());
                }
                break;
            default:
                break;
        }
        // The call message is inserted for every reason, including a null reason, before the page
        // is closed.
        insertCallMessage(session, caller, time, reason);

        // The close is delayed, and a session that holds another mode first restarts that video
        // and releases its data before the activity finishes.
        postRunnableDelay(new Runnable() {
            @Override
            public void run() {
                if (getCallSession().getIsContainOtherMode()) {
                    onOtherModeRestartVideo();
                    releaseData();
                }
                finish();
            }
        });
    }

    /**
     * Saves the mute, speaker and media type state for the float box. It returns the launching
     * intent's action, which is the same value onCreate and setupIntent use to choose between
     * audio and video.
     */
    @Override
    public String onSaveFloatBoxState(Bundle bundle) {
        super.onSaveFloatBoxState(bundle);
        bundle.putBoolean("muted", muted);
        bundle.putBoolean("handFree", handFree);
        bundle.putInt("mediaType", getCallSession().getMediaType().getValue());
        return getIntent().getAction();
    }

    /**
     * Shows a text gift on the screen for the current media type. The text fades from 0 to 1 while
     * it moves up 350 pixels, both over 2500 ms, and is hidden when the set ends.
     * AnimationSet(false) lets each child keep its own interpolator. Only the video branch checks
     * that its view exists.
     */
    public void showGiftView(String gifttext) {
        if (getCallSession().getMediaType() == CallCommon.CallMediaType.VIDEO) {
            if (mSingleVideoView != null) {
                mSingleVideoView.getGiftTextView().setVisibility(View.VISIBLE);
                mSingleVideoView.getGiftTextView().setText(gifttext);
                AlphaAnimation aa = new AlphaAnimation(0f, 1f);
                TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -350);
                aa.setDuration(2500);
                ta.setDuration(2500);
                AnimationSet as = new AnimationSet(false);
                as.addAnimation(aa);
                as.addAnimation(ta);
                mSingleVideoView.getGiftTextView().startAnimation(as);
                as.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mSingleVideoView.getGiftTextView().setVisibility(View.GONE);
                    }
                });
            }
        } else {
            mSingleAudioView.getGiftTextView().setVisibility(View.VISIBLE);
            mSingleAudioView.getGiftTextView().setText(gifttext);
            AlphaAnimation aa = new AlphaAnimation(0f, 1f);
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -350);
            aa.setDuration(2500);
            ta.setDuration(2500);
            AnimationSet as = new AnimationSet(false);
            as.addAnimation(aa);
            as.addAnimation(ta);
            mSingleAudioView.getGiftTextView().startAnimation(as);
            as.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSingleAudioView.getGiftTextView().setVisibility(View.GONE);
                }
            });

        }

    }


    /**
     * Copies the server profile into all four views; getData() must not be null. On the video view
     * the location shows the first non-empty value among city, region and country. When all three
     * are empty the previous text stays. The follow state is taken from isfocus.
     */
    @Override
    public void refreshUserInfo(SingleUserInfo singleUserInfo) {
        if (singleUserInfo != null) {
            if (mSingleNomalWaitView != null) {
                mSingleNomalWaitView.setUserName(singleUserInfo.getData().getNickname());
                mSingleNomalWaitView.setImageUri(singleUserInfo.getData().getHeadimgurl());
            }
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
                SingleUserInfo.Data mdata = singleUserInfo.getData();
                if (mdata.getIp_location_city() != null && mdata.getIp_location_city().length() > 0) {
                    mSingleVideoView.setCityText(mdata.getIp_location_city());
                } else if (mdata.getIp_location_region() != null && mdata.getIp_location_region().length() > 0) {
                    mSingleVideoView.setCityText(mdata.getIp_location_region());
                } else if (mdata.getIp_location_country() != null && mdata.getIp_location_country().length() > 0) {
                    mSingleVideoView.setCityText(mdata.getIp_location_country());
                }
                mSingleVideoView.setFocus(mdata.getIsfocus());
            }
        }
    }

    /**
     * Same update as refreshUserInfo for the girl profile, with username and head image, but with
     * no location line.
     */
    @Override
    public void refreshGirlInfo(SingleGirlInfo singleGirlInfo) {
        if (singleGirlInfo != null) {
            if (mSingleNomalWaitView != null) {
                mSingleNomalWaitView.setUserName(singleGirlInfo.getData().getUsername());
                mSingleNomalWaitView.setImageUri(singleGirlInfo.getData().getHeadImg());
            }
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
     * Applies a profile update only when its user id matches the call's target. Unlike the server
     * refreshes, it leaves isLoadImgUri as it is on the video view.
     */
    public void onEventMainThread(UserInfo userInfo) {
        if (getCallSession().getTargetId() != null) {
            if (getCallSession().getTargetId().equals(userInfo.getUserId())) {
                if (mSingleNomalWaitView != null) {
                    mSingleNomalWaitView.setUserName(userInfo.getName());
                    mSingleNomalWaitView.setImageUri(userInfo.getPortraitUri().toString());
                }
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
    }

    /**
     * A null topic is ignored. A topic is stored under "VIDEO_TOPIC" only when the video view
     * exists, and requestTopic later reuses the stored value for calls that are neither outgoing
     * nor incoming.
     */
    @Override
    public void refreshTopic(String topicString) {
        if (mSingleVideoView != null) {
            if (topicString != null) {
                SPUtils.put("VIDEO_TOPIC", topicString);
                mSingleVideoView.refreshTopicText(topicString);
            }
        }
    }

    /**
     * Hangup requested by the audio or video view goes through the same path as the hangup button,
     * with no view.
     */
    @Override
    public void singleOnHangup() {
        SingleLogUtil.singleMakeLog("singleOnHangup");
        onHangupBtnClick(null);
    }

    /**
     * Runs on the UI thread because the view listener may call it from elsewhere. It needs
     * setupIntent to have created mGiftManager.
     */
    @Override
    public void singleShowGift() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGiftManager.showGiftView(0);
            }
        });
    }

    /**
     * Closes the gift panel on the UI thread only when it is showing, so calling it repeatedly is
     * harmless.
     */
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

    /**
     * Sends a follow or unfollow request for the call's target; addFocusSuccess and
     * removeFocusSuccess below then set the video view's follow state.
     */
    @Override
    public void makeFocus(boolean isAdd) {
        mCallPresenter.makeFocus(isAdd, getCallSession().getTargetId());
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
     * Does nothing here; the only skin-care call shown is setSkinCare in onCallConnected.
     */
    @Override
    public void singleSkinCare() {
    }

    /**
     * Every switch calls initMakeViews first, so the requested view exists, and then empties the
     * root, keeping only one call view attached. On API 24 and later the new view is asked to lay
     * out again.
     */
    private void showRootView(CallPageType pageType) {
        initMakeViews();
        switch (pageType) {
            case SINGLE_AUDIO_VIEW:
                mRootView.removeAllViews();
                mRootView.addView(mSingleAudioView);
                if (Build.VERSION.SDK_INT >= 24) {
                    mSingleAudioView.requestLayout();
                }
                break;
            case SINGLE_NOMAL_INGOING_VIEW:
                mRootView.removeAllViews();
                mRootView.addView(mSingleNomalInGoingView);
                if (Build.VERSION.SDK_INT >= 24) {
                    mSingleNomalInGoingView.requestLayout();
                }
                break;
            case SINGLE_NOMAL_WAIT_VIEW:
                mRootView.removeAllViews();
                mRootView.addView(mSingleNomalWaitView);
                if (Build.VERSION.SDK_INT >= 24) {
                    mSingleNomalWaitView.requestLayout();
                }
                break;
            case SINGLE_VIDEO_VIEW:
                mRootView.removeAllViews();
                mRootView.addView(mSingleVideoView);
                if (Build.VERSION.SDK_INT >= 24) {
                    mSingleVideoView.requestLayout();
                }
                // The stored "TARGET_FREE" value must be an Integer for the cast to work. A value
                // of 1 shows the free tag, and any other value leaves the tag as it is rather than
                // hiding it; isFreeCall can set it either way.
                int isFreeCall = (int) SPUtils.get("TARGET_FREE", 0);
                if (isFreeCall == 1) {
                    mSingleVideoView.showFreeTag(true);
                }
                break;
        }
    }

    /**
     * Reports false and sends nothing.
     */
    @Override
    public boolean sendGift(String giftId, GiftSendBean sendGiftModel) {
        return false;
    }

    /**
     * After the server accepts a gift, a type 7 message with the sender's id, head image, nickname
     * and the gift as JSON is sent over the call's message channel, and the gift animation is
     * played locally on the view for the current media type.
     */
    @Override
    public void onSendGiftServerSuccess(String roomId, GiftSendBean giftModel) {
        VideoMsgBean msgBean = new VideoMsgBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setType(7);
        msgBean.setExtra(new Gson().toJson(giftModel));
        CallClient.getInstance().messageChannelSend(msgBean);
        if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
            mSingleAudioView.getmGiftRootLayout().loadGift(giftModel);
        } else {
            mSingleVideoView.getmGiftRootLayout().loadGift(giftModel);
        }
    }

    /**
     * Called by the event bus for the "GiftEvent" tag even though the method is private. A numeric
     * code of 122 or more drops the event, while a code of 121 still plays. A code that is not a
     * number throws NumberFormatException. An event with no send bean shows its content as
     * floating text instead.
     */
    @Subscriber(tag = "GiftEvent")
    private void refreshUI(CallGiftEvent giftEvent) {
        if (giftEvent.getSendBean() != null && giftEvent.getSendBean().getCode() != null
                && giftEvent.getSendBean().getCode().length() > 0) {
            if (Integer.parseInt(giftEvent.getSendBean().getCode()) >= 122) {
                return;
            }
        }
        if (giftEvent.getSendBean() != null) {
            if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
                mSingleAudioView.getmGiftRootLayout().loadGift(giftEvent.getSendBean());
            } else {
                mSingleVideoView.getmGiftRootLayout().loadGift(giftEvent.getSendBean());
            }
        } else {
            showGiftView(giftEvent.getContent());
        }
    }

    /**
     * After the base class's handling, a received gift is played on the audio or video view that
     * matches the session.
     */
    @Override
    public void onReciveGiftByAgora(GiftSendBean giftSendModel) {
        super.onReciveGiftByAgora(giftSendModel);
        if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
            mSingleAudioView.getmGiftRootLayout().loadGift(giftSendModel);
        } else {
            mSingleVideoView.getmGiftRootLayout().loadGift(giftSendModel);
        }
    }

    /**
     * Opens the recharge screen through RouterUtil.
     */
    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");
    }

    @Override
    public String fetchTargetId() {
        return getCallSession().getTargetId();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the recharge tip is shown on a later
     * pass of that queue, after the base class has handled rechargeShow. The tip appears only on
     * the video view.
     */
    @Override
    public void rechargeShow() {
        super.rechargeShow();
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
     * After the base class's handling, the video view's free tag is shown or hidden to match the
     * flag.
     */
    @Override
    public void isFreeCall(boolean free) {
        super.isFreeCall(free);
        if (mSingleVideoView != null) {
            mSingleVideoView.showFreeTag(free);
        }
    }

    /**
     * Cover data that arrives after the call has connected is ignored, so a late reply to the
     * fetch in setupIntent cannot restart the waiting cover.
     */
    @Override
    public void refreshCoverView(CoverWaitBean coverInfo) {
        super.refreshCoverView(coverInfo);
        if (!isConnectting) {
            mSingleNomalWaitView.showCoverVideo(coverInfo);
        }
    }

    /**
     * Toggles the soft keyboard for the in-call text chat; HIDE_NOT_ALWAYS keeps a keyboard the
     * user opened on purpose from being closed.
     */
    @Override
    public void videoChat() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBack() {
        super.onBack();
        if (mGiftManager != null && mGiftManager.isShowing()) {
            mGiftManager.dismiss();
        }
    }

    /**
     * The back key is swallowed, so the page closes only through hangup, disconnection or the
     * finish calls in setup.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Stops any ring, then releases a held wake lock with reference counting turned off, so a
     * single release frees it however many times it was acquired. It detaches this listener from
     * the audio and video views and recycles the waiting view before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        SingleLogUtil.singleMakeLog("====== onDestroy ========");
        stopRing();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        if (mSingleAudioView != null) {
            mSingleAudioView.setOnSingleLisener(null);
        }
        if (mSingleNomalWaitView != null) {
            mSingleNomalWaitView.onRecycle();
        }
        if (mSingleVideoView != null) {
            mSingleVideoView.setOnSingleLisener(null);
        }
        super.onDestroy();
    }
}
