/*
 * Runs a one-to-one audio or video call screen. It derives a score type from the launching
 * intent's action, registers itself as the call listener, plays ringtones or vibration, and passes
 * accept, refuse and hang-up taps to the call client. Once a call is timed, the timer callbacks
 * ask the presenter to charge or to check payment, and the answer can end the call or show a
 * top-up prompt. Chat text and gifts arrive over the message channel as JSON parsed with Gson.
 * State is shared through the work service's call session and through the CHANNEL_NAME and
 * CHANNEL_MODE preference keys that hold a pending secondary-mode channel.
 */
package com.melrivel.callkit.single.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.bean.call.CallBean;
import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.service.bean.call.TimeBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastCompat;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.melrivel.callcenter.match.event.MatchToRefuseEvent;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.base.event.CallNoBalanceEvent;
import com.melrivel.callkit.CallModule;
import com.melrivel.callkit.PickupDetector;
import com.melrivel.callkit.R;
import com.melrivel.callkit.SingleLogUtil;
import com.melrivel.callkit.callenum.CallHistoryType;
import com.melrivel.callkit.callenum.CallScoreType;
import com.melrivel.callkit.event.CallEvent;
import com.melrivel.callkit.manager.CallTimeLisener;
import com.melrivel.callkit.manager.CallTimeManager;
import com.melrivel.callkit.single.CallClient;
import com.melrivel.callkit.single.CallProxy;
import com.melrivel.callkit.single.presenter.CallPresenter;
import com.melrivel.callkit.single.ui.SingleVideoView;
import com.melrivel.callkit.single.view.SingleCallView;
import com.melrivel.calllib.CallLogUtil;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.ISingleCallListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.ExtraBean;
import com.melrivel.calllib.bean.VideoMsgBean;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.gifts.message.GiftSendBean;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.NotificationUtil;
import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One instance receives four callback streams: presenter view callbacks, call events registered
 * through CallProxy, pickup changes and call-timer ticks. Subclasses supply the layout, assign the
 * chat widgets and mSingleVideoView, and override the empty hooks.
 */
public class BaseCallActivity extends Activity implements SingleCallView ,ISingleCallListener ,PickupDetector.PickupDetectListener, CallTimeLisener{
    private static final String TAG = "BaseCallActivity";

    /**
     * Set true only when the overlay permission is being requested and the brand check in
     * checkDrawOverlaysPermission does not match. A successful check resets it to false.
     */
    public boolean checkingOverlaysPermission;
    private Handler handler;
    public Button chatButton;
    public EditText videoChatEdit;
    public RelativeLayout videoChatBackView;
    public boolean muted = false;//是否静音
    //扬声器
    public boolean handFree = false;//扬声器
    /**
     * Created in onCreate and recreated by setupTime if it is null. This activity is its listener
     * until a hang-up, releaseData or matchToRefuse detaches it.
     */
    public CallTimeManager mCallTimeManager;
    /**
     * A single player serves both incoming and outgoing ringing. stopRing resets it to idle so
     * that the next setDataSource is legal. Only releaseData and matchToRefuse release it and set
     * it to null.
     */
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    private TextView timeView;
    /**
     * Milliseconds that postRunnableDelay waits before it runs its task.
     */
    private static final long DELAY_TIME = 900;
    /**
     * Becomes true only for a user who is not a normal user, on a normal-type call, when the
     * intent extra "income" is "1".
     */
    public boolean inComeForGirl = false;
    /**
     * Set true when an outgoing call is accepted, or when a normal user's call connects.
     * Disconnect, hang-up and cancelPhone clear it.
     */
    public boolean shouldShowFloat;
    /**
     * True from onCreate until any activity result comes back.
     */
    public boolean shouldRestoreFloat;
    private View mDecorView;
    /**
     * Set by cancelPhone, the path taken when billing ends the call. Reset in initData.
     */
    public boolean isAutomaticHanup = false;
    protected PickupDetector pickupDetector;
    protected PowerManager.WakeLock wakeLock;
    protected PowerManager powerManager;
    public static final int CALL_NOTIFICATION_ID = 4000;
    /**
     * This class only ever writes false here, in releaseData and matchToRefuse. onReceiveBtnClick
     * ignores taps while it is true.
     */
    protected boolean isFinishing;
    /**
     * 请求CAMERA权限码
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 100;

    //所需的全部权限
    public static final String[] VIDEO_CALL_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO
            ,Manifest.permission.CAMERA
    };
    public static final String[] AUDIO_CALL_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Both flags default to true, so the call is treated as permitted until checkPermisson runs.
     */
    public boolean hasAudioPermisson = true;
    public boolean hasVideoPermisson = true;

    /**
     * Keeps mRingModeReceiver from being unregistered twice. initData resets it for the receiver
     * that onCreate registers.
     */
    private boolean isUnregisterReceiver = false;
    public CallPresenter mCallPresenter;
    public CallScoreType mCallScoreType;
    /**
     * isAccept and isRefuse exclude each other. The first tap that gets past the guards locks out
     * the other action for the rest of this activity.
     */
    private boolean isAccept = false;
    private boolean isRefuse = false;
    public boolean isConnectting = false;
    public boolean isConnectted = false;

    /**
     * The window flags go in before super.onCreate because requestWindowFeature must run before
     * any content is set. After that the activity joins the stack manager, registers on both event
     * buses, builds the timer, resolves call data, attaches as call listener, prepares the player
     * and listens for ringer-mode changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //防锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets the call screen turn the display on and show over the lock screen.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED );
        super.onCreate(savedInstanceState);
        ActivityStackManager.getAppManager().addSingleCallActivity(this);
        EventBusUtil.registerEvent(this);
        mCallTimeManager = new CallTimeManager();
        // Must run before the presenter is used, because it creates mCallPresenter and sets
        // mCallScoreType.
        initData();
        shouldRestoreFloat = true;
        // A second event bus registration. releaseData and matchToRefuse unregister from both
        // buses.
        RongContext.getInstance().getEventBus().register(this);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // If the screen is off, this local lock is taken with ACQUIRE_CAUSES_WAKEUP and released
        // at once, which just wakes the display. It is a separate lock from the proximity wakeLock
        // field.
        if (!pm.isScreenOn()){
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wakeLock.acquire();
            wakeLock.release();
        }

        // From here call events go to this activity. finish() and onCallDisconnected set the
        // listener back to null.
        CallProxy.getInstance().setCallListener(this);
        // Stops voice-message playback and recording so they do not compete with call audio.
        AudioPlayManager.getInstance().stopPlay();
        AudioRecordManager.getInstance().destroyRecord();
        mMediaPlayer = new MediaPlayer();
        // prepareAsync in startRing and onOutgoingCallRinging ends up here. Playback loops until
        // stopRing resets the player.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != null) {
                    mp.setLooping(true);
                    mp.start();
                }
            }
        });
        IntentFilter mRingModeFilter = new IntentFilter();
        mRingModeFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // The ringer-mode broadcast is sticky, so one delivery arrives on registration. The
        // receiver skips that first one.
        this.registerReceiver(mRingModeReceiver, mRingModeFilter);
    }

    /**
     * Requires chatButton, videoChatEdit and videoChatBackView to be assigned first, because they
     * are dereferenced here and in the layout listener. Both the button and the keyboard send
     * action call sendMsg only for non-empty text. Empty text shows a toast instead.
     */
    protected void observeKeyboard(){
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoChatEdit.getText() != null && videoChatEdit.getText().length() > 0){
                    sendMsg();
                }else{
                    ToastUtil.showToast("请输入内容");
                }
            }
        });
        videoChatEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        setListenerToRootView();
        videoChatEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Takes either the IME send action or a hardware Enter key. Returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(videoChatEdit.getText() != null && videoChatEdit.getText().length() > 0){
                        sendMsg();
                    }else{
                        ToastUtil.showToast("请输入内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Builds a type 2 message, the type that onMessageChannelReceive treats as chat, from the
     * current user's id, nickname and the typed text. It sends the message over the message
     * channel and echoes it into the local list, so mSingleVideoView must be set by then. Clearing
     * the field last keeps the text available for the bean.
     */
    private void sendMsg(){
        VideoMsgBean msgBean = new VideoMsgBean();
        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
        msgBean.setType(2);
        msgBean.setUserName(UserStorage.getInstance().getNickName());
        msgBean.setMessage(videoChatEdit.getText().toString());
        CallClient.getInstance().messageChannelSend(msgBean);
        mSingleVideoView.addChannelMsg(msgBean);
        videoChatEdit.setText("");
    }
    /**
     * Assigned by subclasses. onDestroy nulls it, and the channel-receive and local-preview paths
     * check for null.
     */
    public SingleVideoView mSingleVideoView;

    @Override
    protected void onResume() {
        super.onResume();
    }
    @SuppressLint("InvalidWakeLockTag")
    protected void createPowerManager() {
        if (powerManager == null) {
            powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "BaseCallActivity");
        }
    }
    /**
     * Created lazily with this activity as its listener, so pickup changes reach onPickupDetected.
     */
    protected void createPickupDetector() {
        if (pickupDetector == null) {
            pickupDetector = new PickupDetector(this);
        }
    }

    /**
     * The score type is resolved before the presenter is built, because the presenter takes it as
     * a constructor argument. Precondition: the launching intent carries an action, since equals
     * is called on it here and in initCallScoreType.
     */
    private void initData() {
        CallClient.getInstance().removeRenderView();
        if (handler == null)handler = new Handler();
        isAutomaticHanup = false;
        isUnregisterReceiver = false;
        initCallScoreType();
        mCallPresenter = new CallPresenter(this,mCallScoreType);
        if (mCallScoreType == CallScoreType.AUDIO_NOAML || mCallScoreType == CallScoreType.VEDIO_NOAML){
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                // The presenter gets the intent's targetId. The history report below uses the
                // TARGET_ID preference value instead.
                String targetId =  getIntent().getStringExtra("targetId");

                mCallPresenter.setmTargetId(targetId);
                // A history record of type 10 is reported for normal users on every normal-type
                // action except the incoming-video one.
                if (!getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_COME_VIDEO")){
                    SingleLogUtil.singleMakeLog("用户上报10");
                    mCallPresenter.callhistory(CallHistoryType.HISTORY_10.getType(), String.valueOf(SPUtils.get("TARGET_ID", "")));
                }
            }else {
                try {
                    if (getIntent().getStringExtra("income") != null){
                        if (getIntent().getStringExtra("income").equals("1")){
                            inComeForGirl = true;
                        }
                    }
                } catch (NullPointerException n){
                    n.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the intent action to a score type. Incoming video (SLEEP_COME_VIDEO) shares VEDIO_NOAML
     * with SLEEP_SINGLEVIDEO. Any action not listed, including unknown ones, falls through to
     * VEDIO_RANDOM.
     */
    public void initCallScoreType(){
        if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_SINGLEAUDIO")){
            mCallScoreType = CallScoreType.AUDIO_NOAML;
        }else if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_SINGLEVIDEO")){
            mCallScoreType = CallScoreType.VEDIO_NOAML;
        }else if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO")){
            mCallScoreType = CallScoreType.AUDIO_RANDOM;
        }else if (getIntent().getAction().equals("com.melrivel.intent.action.voip.SLEEP_COME_VIDEO")){
            mCallScoreType = CallScoreType.VEDIO_NOAML;
        }else {
            mCallScoreType = CallScoreType.VEDIO_RANDOM;
        }
    }

    /**
     * 请求通话所需的权限
     */

    public boolean requestCallPermissions(CallCommon.CallMediaType callMediaType,  int requestCode) {
        // In secondary mode the media is already running, so no permission is requested and the
        // method returns true.
        if (CallWorkService.getInstance().getCallSession().getIsContainOtherMode()){
            return true;
        }
        String[] permissions = null;
        // A null media type takes the video branch and asks for camera plus audio.
        if(callMediaType != null && callMediaType == CallCommon.CallMediaType.AUDIO){
            permissions = AUDIO_CALL_PERMISSIONS;
            SingleLogUtil.singleMakeLog("语音权限");
        }else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            SingleLogUtil.singleMakeLog("视频权限");
        }

        // Only MARK_USER accounts are actually asked. Every other user type gets true without a
        // prompt. On false, the grant result arrives later in onRequestPermissionsResult.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            if (!PermissionCheckUtil.requestPermissions(this, permissions, requestCode)) {
                SingleLogUtil.singleMakeLog("未检测到权限");
                return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }
    /**
     * Only updates the two flags and never prompts. In audio mode hasVideoPermisson keeps its
     * previous value, which starts as true. Secondary mode marks both as granted.
     */
    public void checkPermisson(CallCommon.CallMediaType callMediaType){
        if (CallWorkService.getInstance().getCallSession().getIsContainOtherMode()){
            hasAudioPermisson = true;
            hasVideoPermisson = true;
            return;
        }
        if(callMediaType == CallCommon.CallMediaType.AUDIO){
            if (PermissionUtils.checkRecorderPermission(this)){
                hasAudioPermisson = true;
            }else {
                hasAudioPermisson = false;
            }
        }else {
            if (PermissionUtils.checkRecorderPermission(this)){
                hasAudioPermisson = true;
            }else {
                hasAudioPermisson = false;
            }
            if (PermissionUtils.cameraIsCanUse()){
                hasVideoPermisson = true;
            }else {
                hasVideoPermisson = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Must run before the first timer tick, because callUpdateTime writes to the stored textView.
     * It zeros the count, registers this activity as the listener and starts counting.
     */
    public void setupTime(TextView textView){
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);

        timeView = textView;
        if(mCallTimeManager == null)
            mCallTimeManager = new CallTimeManager();
        mCallTimeManager.setCallTimeManagerLisener(this);
        mCallTimeManager.setCallTime(0);
        mCallTimeManager.startBaseCall();//启动计时器
    }

    /**
     * Returns 0 when no timer manager exists.
     */
    public long getTime(){
        if(mCallTimeManager != null)
            return mCallTimeManager.getCallTime();
        return 0;
    }

    /**
     * Lets only the first disconnect run the channel-leaving logic. It also makes a pending
     * matchToSingleReceive task abort.
     */
    private boolean isDisConnectted = false;
    @Override
    public void onCallDisconnected(CallSession session, CallCommon.CallDisconnectedReason disconnectedReason) {
        if (!isDisConnectted){
            isDisConnectted = true;
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                if (isAccept){
                    if (disconnectedReason == CallCommon.CallDisconnectedReason.REMOTE_CANCEL || disconnectedReason == CallCommon.CallDisconnectedReason.NO_RESPONSE){
                        if (!session.getIsContainOtherMode()){
                            CallWorkService.getInstance().leaveMediaChannel();
                            SingleLogUtil.singleMakeLog("leaveChannel-two1");
                        }

                    }else if (disconnectedReason == CallCommon.CallDisconnectedReason.REJECT){
                        if (!session.getIsContainOtherMode()){
                            CallWorkService.getInstance().leaveMediaChannel();
                            SingleLogUtil.singleMakeLog("leaveChannel-two2");

                        }
                    }
                    CallWorkService.getInstance().onCancelCallRequestAndClearSession();
                }
            }else {
                if (disconnectedReason == CallCommon.CallDisconnectedReason.NO_RESPONSE){
                    CallWorkService.getInstance().leaveMediaChannel();
                }
            }
        }


        shouldShowFloat = false;

        // Reasons without a case keep desc empty, and the length check below then skips the toast.
        String desc = "";
        switch (disconnectedReason) {
            case CANCEL:
                desc = "已取消";
                break;
            case REJECT:
                desc = "已拒绝";
                break;
            case NO_RESPONSE:
                desc = "对方正忙";
                break;
            case BUSY_LINE:
                desc = "占线中";
                break;
            case REMOTE_BUSY_LINE:
                desc = "对方忙,请稍后再拨";
                break;
            case REMOTE_CANCEL:
                desc = "对方已取消";
                break;
            case REMOTE_REJECT:
                desc = "对方已拒绝";
                break;
            case REMOTE_NO_RESPONSE:
                desc = "对方未接听";
                break;
            case REMOTE_HANGUP:
                desc = "对方已挂断";
                break;
            case HANGUP:
                desc = "已挂断";
                break;
            case NETWORK_ERROR:
                desc = "通话网络连接失败";
                break;
            case INIT_VIDEO_ERROR:
                desc = "通话结束";
                break;
            case CALL_ERROR:
                desc = "无人接听";
                break;

        }
        // CANCEL and HANGUP come from a local action, so their text is never toasted.
        if (disconnectedReason != CallCommon.CallDisconnectedReason.CANCEL && disconnectedReason != CallCommon.CallDisconnectedReason.HANGUP){
            if (desc.length() > 0){
                showShortToast(desc);
            }
        }

        // Undoes the ringing setup: stops ring and vibration, drops the ringer receiver, clears
        // the call notification, detaches the listener and returns audio to normal mode. It does
        // not finish the activity.
        stopRing();

        unregisterReceiver();
        NotificationUtil.clearNotification(this, CALL_NOTIFICATION_ID);
        CallProxy.getInstance().setCallListener(null);
        AudioPlayManager.getInstance().setInVoipMode(false);
        AudioManager audioMgr = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioMgr.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onCallOutgoing(CallSession session) {
    }
    @Override
    public void onAcceptOutgoing(CallSession session) {
        AudioManager audioMgr = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
        AudioPlayManager.getInstance().setInVoipMode(true);
        shouldShowFloat = true;
        AudioRecordManager.getInstance().destroyRecord();
        stopRing();
    }

    @Override
    public void onError(CallCommon.CallErrorCode callErrorCode, int code) {
        if (callErrorCode == CallCommon.CallErrorCode.ENGINE_ERROR){
            if (code == 4){
                ToastUtil.showToast("摄像头启动失败");
                isDestoryAgora = true;
                onHangupBtnClick(null);
            }
        }
    }

    @Override
    public void onMessageChannelReceive(String channelId, String msg) {
        if (isJSONValid(msg)){
            VideoMsgBean gifBean = new Gson().fromJson(msg, VideoMsgBean.class);

            switch (gifBean.getType()){
                case 2:
                    if (mSingleVideoView != null){
                        mSingleVideoView.addChannelMsg(gifBean);
                    }
                    break;
                case 7:
                    onReciveGiftByAgora(new Gson().fromJson(gifBean.getExtra(), GiftSendBean.class));
                    break;
            }
        }
    }

    /**
     * Returns false only when Gson throws JsonSyntaxException. Well-formed JSON with other fields
     * still passes, because Gson ignores unknown fields.
     */
    public boolean isJSONValid(String json) {
        try {
            Gson gson = new Gson();
            gson.fromJson(json, VideoMsgBean.class);
        } catch (JsonSyntaxException ex) {
            return false;
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCallConnected(CallSession session) {
        CallClient.getInstance().setEnableLocalVideo(true);//设置开启摄像头
        session.setIsContainOtherMode(false);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            AudioManager audioMgr = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
            AudioPlayManager.getInstance().setInVoipMode(true);
            shouldShowFloat = true;
            AudioRecordManager.getInstance().destroyRecord();
            unregisterReceiver();
        }
    }

    @Override
    public void onRemoteUserJoined(String userId, CallCommon.CallMediaType callType) {
        // Builds the remote renderer with the base context when the other side joins.
        CallClient.getInstance().CreateSingleRemoteRendererView(getBaseContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, such as from a settings or permission screen, stops float
        // restoration.
        shouldRestoreFloat = false;
    }
    /**
     * Reached from the frame listener registered in setSkinCare and from releaseData. Both hold
     * mFURendererLock, so a frame never draws into a renderer that is being destroyed.
     */
    public FURenderer mFURenderer;
    private final Object mFURendererLock = new Object();
    /**
     * Undoes what onCreate and setSkinCare set up: the frame observer, bus registrations, timer,
     * receiver, player and beauty renderer. It leaves audio in normal mode unless the playback
     * manager still reports VoIP mode. It restarts the module timer and resets the call mode to
     * default unless the session is in secondary mode.
     */
    public void releaseData(){
        Log.e("===========","释放========");
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        CallWorkService.getInstance().setDefalutFontCamera();
        EventBusUtil.unregisterEvent(this);
        RongContext.getInstance().getEventBus().unregister(this);
        isFinishing = false;
        if (mCallTimeManager != null){
            mCallTimeManager.stopCall();
            mCallTimeManager.unCallTimeManagerLisener();
        }
        unregisterReceiver();
        if (mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        synchronized (mFURendererLock) {
            if (mFURenderer != null) {
                mFURenderer.destroyItems();
                mFURenderer = null;
            }
        }
        if (!AudioPlayManager.getInstance().isInVOIPMode(this)) {
            AudioManager audioMgr = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioMgr != null) {
                audioMgr.setMode(AudioManager.MODE_NORMAL);
            }
        }
        CallModule.getInstance().startTimer();
        if (!getCallSession().getIsContainOtherMode()){
            CallWorkService.getInstance().getCallSession().setCallModeType(CallCommon.CallModeType.DEFAULT);//非二级模式时还原通话模式
        }
    }
    @Override
    protected void onDestroy() {
        if(getCallSession().getIsContainOtherMode()){ //假如是二级模式不走销毁逻辑
        }else {
            releaseData();
        }
        CallClient.getInstance().removeRenderView();
        mSingleVideoView = null;
        if (mDecorView != null && mDecorView.getViewTreeObserver() != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
        // The listener is removed from the tree above before it is nulled, otherwise the tree
        // would still call it.
        onGlobalLayoutListener = null;
        ActivityStackManager.getAppManager().finishSingleActivity(this);
        if (isDestoryAgora){
            CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
            CallWorkService.getInstance().asynAgoraOnDestroy();
        }

        super.onDestroy();
    }

    /**
     * Idempotent through isUnregisterReceiver. The IllegalArgumentException that Android throws
     * for a receiver that is not registered is caught and logged.
     */
    private void unregisterReceiver(){
        if (!isUnregisterReceiver){
            isUnregisterReceiver = true;
            try {
                this.unregisterReceiver(mRingModeReceiver);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Below API 23, brands other than the one matched by name count as granted without a check.
     * Otherwise PermissionCheckUtil decides and may open the request when requestIfNeeded is true.
     * Example: a matched brand on API 21 takes the second branch and is really checked.
     */
    public boolean checkDrawOverlaysPermission(boolean requestIfNeeded) {
        if (!Build.BRAND.toLowerCase().contains("xiaomi") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkingOverlaysPermission = false;
            return true;
        } else if (PermissionCheckUtil.canDrawOverlays(this, requestIfNeeded)) {
            checkingOverlaysPermission = false;
            return true;
        } else {
            if (requestIfNeeded && !Build.BRAND.toLowerCase().contains("xiaomi")) {
                checkingOverlaysPermission = true;
            }
            return false;
        }
    }

    @Override
    public void onPickupDetected(boolean isPickedUp) {
        if (wakeLock == null) {
            RLog.d(TAG, "No PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            return;
        } else {
            if (isPickedUp && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
            if (!isPickedUp && wakeLock.isHeld()) {
                try {
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(this, PermissionCheckUtil.getNotGrantedPermissionMsg(this, permissions, grantResults));
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a Looper
     * thread. Posting shows the toast after the current message. Above API 24 the compat toast is
     * used, and any exception is only printed.
     */
    public void showShortToast(final String resId) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT > 24){
                        ToastCompat.makeText(BaseApplication.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(BaseApplication.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * handler is created in initData, so this works only after onCreate.
     */
    public void postRunnableDelay(final Runnable runnable){
        handler.postDelayed(runnable,DELAY_TIME);
    }
    /**
     * Default returns null; subclasses can return saved state.
     */
    public String onSaveFloatBoxState(Bundle state) {
        return null;
    }

    /**
     * Reads vendor-specific keys for two manufacturers and the standard VIBRATE_WHEN_RINGING key
     * otherwise. A missing setting reads 0, giving false. The second vendor below API 17 also
     * returns false.
     */
    private boolean isVibrateWhenRinging() {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            return android.provider.Settings.System.getInt(resolver, "vibrate_in_normal", 0) == 1;
        } else if (Build.MANUFACTURER.equals("smartisan")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return android.provider.Settings.Global.getInt(resolver, "telephony_vibration_enabled", 0) == 1;
            }
        } else {
            return android.provider.Settings.System.getInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, 0) == 1;
        }

        return false;

    }
    /**
     * Runs when billing ends the call. A normal user first notifies the other party by IM message.
     * The channel is hung up if one exists. A normal user then posts CallEvent and
     * CallNoBalanceEvent. The activity is not finished here.
     */
    public void cancelPhone(){
        shouldShowFloat = false;
        isAutomaticHanup = true;
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            sendCallToRongyun();
        }
        CallSession session = CallWorkService.getInstance().getCallSession();
        if (session.getChannelName() != null){
            CallClient.getInstance().hangUpCall(session.getChannelName());
        }
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            CallEvent event = new CallEvent();
            EventBus.getDefault().post(event, "CallEvent");
            // the call ended because his balance ran out: the main screen offers a top-up
            EventBus.getDefault().post(new CallNoBalanceEvent(), "CallNoBalanceEvent");
        }
    }

    /**
     * Sends a private message to the session's target. The user info key is "user_" plus the uid,
     * so uid 42 gives "user_42". The callbacks are empty, so a failed send is not reported.
     */
    private void sendCallToRongyun(){
        if (getCallSession() != null){
            CallRechargeMessage callRechargeMessage = new CallRechargeMessage("对方余额不足挂断");
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo("user_" + String.valueOf(UserStorage.getInstance().getUid()));
            callRechargeMessage.setUserInfo(userInfo);
            Message obtain = Message.obtain(getCallSession().getTargetId() , Conversation.ConversationType.PRIVATE, callRechargeMessage);
            RongIM.getInstance().sendMessage(obtain, "对方余额不足挂断", "call", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * 挂断按钮逻辑
     */
    private boolean isEnded = false;//防止多次挂断点击
    /**
     * The timer is stopped on every tap, including repeats. With a channel: if media is joined it
     * only hangs up and stops the ring, and the activity stays open. If not, it hangs up, toasts
     * when the message channel is also not joined, cancels the request for normal users and
     * finishes. Without a channel, normal users cancel and clear the session before the isEnded
     * guard, so that runs on each tap.
     */
    public void onHangupBtnClick(View view) {
        shouldShowFloat = false;
        if (mCallTimeManager != null){
            mCallTimeManager.stopCall();
            mCallTimeManager.unCallTimeManagerLisener();
        }
        if (getCallSession().getChannelName() != null) {
            if (isEnded) return;
            isEnded = true;
            if (getCallSession().isJoinMediaChannel()){
                CallClient.getInstance().hangUpCall(getCallSession().getChannelName());
                Log.e("===============","主动挂断2");
                stopRing();
            }else {
                CallClient.getInstance().hangUpCall(getCallSession().getChannelName());
                if (!getCallSession().isJoinMessageChannel()){
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
                        ToastUtil.showLongToast("已取消");
                    else
                        ToastUtil.showLongToast("已拒绝");
                }
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)CallWorkService.getInstance().onCancelCallRequest();
                finish();
                stopRing();
            }
        } else {
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)CallWorkService.getInstance().onCancelCallRequestAndClearSession();
            if (isEnded) return;
            isEnded = true;
            //如果尚未建立通话连接，释放资源。
            ToastUtil.showLongToast("已取消");
            CallLogUtil.callSingleMakeLog("channelName为空");
            finish();
            stopRing();
        }
    }



    @Override
    public void callUpdateTime(long time) {
        if (time >= 3600){
            timeView.setText(String.format("%d:%02d:%02d",time / 3600,time % 3600 / 60,time % 60));
        }else {
            timeView.setText(String.format("%02d:%02d",time % 3600 / 60,time % 60));
        }
    }

    @Override
    public void callUserFirstCost(long time) {
        if (getCallSession().getTargetId() != null){
            mCallPresenter.setmTargetId(getCallSession().getTargetId());
        }
        mCallPresenter.callSubScore((int)time, new CallPresenter.HangUpCallBack() {
            @Override
            public void hangup() {
                cancelPhone();
                if (mCallTimeManager != null){
                    mCallTimeManager.stopCall();
                    mCallTimeManager.unCallTimeManagerLisener();
                }
            }

            @Override
            public void rechargeByTwo() {
                if (mCallScoreType == CallScoreType.VEDIO_NOAML || mCallScoreType == CallScoreType.VEDIO_RANDOM){
                    rechargeShow();
                }
            }

            @Override
            public void callIsFree(boolean free) {
                isFreeCall(free);
            }
        });

    }

    @Override
    public void callUserMoreCost(long time) {
        if (getCallSession().getTargetId() != null){
            mCallPresenter.setmTargetId(getCallSession().getTargetId());
        }
        mCallPresenter.callSubScore((int)time, new CallPresenter.HangUpCallBack() {
            @Override
            public void hangup() {
                cancelPhone();
                if (mCallTimeManager != null){
                    mCallTimeManager.stopCall();
                    mCallTimeManager.unCallTimeManagerLisener();
                }
            }

            @Override
            public void rechargeByTwo() {
                if (mCallScoreType == CallScoreType.VEDIO_NOAML || mCallScoreType == CallScoreType.VEDIO_RANDOM){
                    rechargeShow();
                }
            }

            @Override
            public void callIsFree(boolean free) {
                isFreeCall(free);
            }
        });
    }

    @Override
    public void startCallPhone(String targetId, TimeBean timeBean,CallCommon.CallMediaType mCallMediaType) {

    }

    /**
     * 视频通话需要充值时的提示，由子类实现
     */
    public void rechargeShow() {

    }
    /**
     * Hook told whether the current call is free; empty here.
     */
    public void isFreeCall(boolean isFree){}


    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showPageLoading() {

    }

    @Override
    public void showNetError(String string, int methodCode) {

    }

    @Override
    public void refreshUserInfo(SingleUserInfo userInfo) {

    }

    @Override
    public void refreshGirlInfo(SingleGirlInfo girlInfo) {

    }

    @Override
    public void subcallScore(CallBean callbackBean) {

    }

    @Override
    public void randomFailed() {

    }

    @Override
    public void randomNoBlance() {

    }

    @Override
    public void callGirlFirstCheck(long time) {
        if (getCallSession().getTargetId() != null){
            mCallPresenter.isUserPay(getCallSession().getTargetId(), new CallPresenter.UserPayCallBack() {
                @Override
                public void nomal() {
                    mCallTimeManager.setIsTwice(false);
                }

                @Override
                public void hangup() {
                    mCallTimeManager.setIsTwice(true);
                }
            });
        }

    }

    @Override
    public void callGirlTwiceCheck(long time) {
        if (getCallSession().getTargetId() != null){
            mCallPresenter.isUserPay(getCallSession().getTargetId(), new CallPresenter.UserPayCallBack() {
                @Override
                public void nomal() {

                }

                @Override
                public void hangup() {
                    cancelPhone();
                    if (mCallTimeManager != null){
                        mCallTimeManager.stopCall();
                        mCallTimeManager.unCallTimeManagerLisener();
                    }
                }
            });
        }
    }

    @Override
    public void callGirlMoreCheck(long time) {
        if (getCallSession().getTargetId() != null){
            mCallPresenter.isUserPay(getCallSession().getTargetId(), new CallPresenter.UserPayCallBack() {
                @Override
                public void nomal() {
                    mCallTimeManager.setIsTwice(false);
                }

                @Override

                public void hangup() {
                    mCallTimeManager.setIsTwice(true);
                }
            });
        }
    }

    @Override
    public void callGirlUploadVideoFrame(long time) {
        if (mCallTimeManager != null){
            mCallTimeManager.setUploadVideoFrameSuccess(true);
        }
    }


    /**
     * Fetched from the work service on every call and never cached, so it always reflects that
     * service's current session.
     */
    public CallSession getCallSession() {
        return CallWorkService.getInstance().getCallSession();
    }

    public void setShouldShowFloat(boolean shouldShowFloat) {
        this.shouldShowFloat = shouldShowFloat;
    }

    /**
     * True on API 23 and above for manufacturers matched by name. There, onIncomingCallRinging
     * needs the write-settings grant before it rings. The contains checks also cover the equals
     * checks.
     */
    private boolean isOpenWritePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (Build.MANUFACTURER.equals("samsung") || Build.MANUFACTURER.contains("sam")
                || Build.MANUFACTURER.equals("gionee") || Build.MANUFACTURER.contains("gionee"));
    }

    /**
     * The player must be idle, as after construction or stopRing. An IllegalStateException from
     * setDataSource propagates, and onIncomingCallRinging catches RuntimeException around this
     * call. If the default ringtone fails with IOException, the first valid ringtone is tried. A
     * null URI returns silently.
     */
    protected void startRing() {
        if (mMediaPlayer != null) {
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            try {
                mMediaPlayer.setDataSource(this, alert);
                try {
                    mMediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                RLog.e(BaseCallActivity.TAG, "Ringtone not found : " + alert);
                try {
                    alert = RingtoneManager.getValidRingtoneUri(this);
                    if (alert == null) return;
                    mMediaPlayer.setDataSource(this, alert);
                    try {
                        mMediaPlayer.prepareAsync();
                    } catch (IllegalStateException e1) {
                        e1.printStackTrace();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    RLog.e(BaseCallActivity.TAG, "Ringtone not found: " + alert);
                }
            }
        }
    }
    /**
     * reset puts the player back to idle so a later startRing or onOutgoingCallRinging can set a
     * new source. The vibration pattern is cancelled too.
     */
    protected void stopRing() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }
    /**
     * Reuses one vibrator and cancels any running pattern first, so repeated calls never stack
     * patterns. The pattern repeats until stopRing cancels it.
     */
    protected void startVibrator() {
        if (mVibrator == null) {
            mVibrator = (Vibrator) RongContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            mVibrator.cancel();
        }
        // pattern 为 {等待时长, 震动时长}，repeat 为 0 表示从索引 0 开始一直重复
        mVibrator.vibrate(new long[]{500, 1000}, 0); // 开始震动命令

    }


    /**
     * Clearing isIncoming makes the ringer receiver ignore mode changes while the outgoing tone
     * plays. The raw ring tone is set on the player with voice-communication usage, or on the
     * voice-call stream before API 21, and prepared asynchronously. Audio is routed to the
     * earpiece. An IOException skips everything. An IllegalStateException from setup is printed
     * and preparation is still attempted.
     */
    public void onOutgoingCallRinging() {
        isIncoming = false;
        try {
            try {
                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.voip_outgoing_ring);
                try {
                    mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                } finally {
                    // The descriptor may be closed once setDataSource has returned or thrown.
                    file.close();
                }

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build());
                    } else {
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                // 5 is an absolute voice-call volume index whose range depends on the device. Flag
                // 0 shows no volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only while incoming ringing is active. mRingModeReceiver reads it.
     */
    private boolean isIncoming;

    /**
     * Acts by ringer mode. Silent does nothing. Vibrate vibrates. Normal vibrates if the setting
     * asks, then rings. On API 23 and above for the manufacturers in isOpenWritePermission, a
     * missing write-settings grant opens that settings screen instead of ringing. Any
     * RuntimeException is swallowed.
     */
    public void onIncomingCallRinging() {
        isIncoming = true;

        int ringerMode = NotificationUtil.getRingerMode(this);

        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrator();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (isVibrateWhenRinging()) {
                    startVibrator();
                }
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (isOpenWritePermission()) {
                            if (!android.provider.Settings.System.canWrite(this)) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                startRing();
                            }
                        } else {
                            startRing();
                        }
                    } else {
                        startRing();
                    }

                } catch (RuntimeException e) {

                }

                break;
        }
    }

    @SuppressLint("MissingPermission")
    public void setLocalVideoSurfaceView(CallSession session) {

        if (session.getMediaType() == CallCommon.CallMediaType.VIDEO) {
            CallClient.getInstance().CreateLocalRendererView(this);
            if (CallClient.getInstance().getLocalSurfaceView() != null){
                CallClient.getInstance().getLocalSurfaceView().setTag(session.getSelfUserId());
                if (mSingleVideoView != null){
                    if (CallClient.getInstance().getLocalSurfaceView() != null && CallClient.getInstance().getLocalSurfaceView().getParent() != null){
                        ((ViewGroup) CallClient.getInstance().getLocalSurfaceView().getParent()).removeView(CallClient.getInstance().getLocalSurfaceView());
                    }
                    mSingleVideoView.getmSPreviewContainer().addView(CallClient.getInstance().getLocalSurfaceView());
                }
            }else {
                Log.e("视频","yifangshibai");
            }
        }
    }
    /**
     * Set only by onError code 4. onDestroy then unregisters the frame observer and destroys the
     * engine.
     */
    private boolean isDestoryAgora = false;
    /**
     * Guard order matters. An engine already destroyed, or an earlier accept or refuse, ends here.
     * isAccept is set after the isFinishing and double-click checks, so a tap stopped by either
     * of those does not block a later tap. It also makes onRefusedCallBtnClick and
     * onCallDisconnected treat the call as accepted.
     */
    public void onReceiveBtnClick(View view) {
        if (CallWorkService.getInstance().isDestroy()){
            return;
        }
        if (isRefuse || isAccept){
            return;
        }
        if(isFinishing){
            return;
        }
        if (AppCommon.isFastDoubleClick(300)){
            return;
        }
        isAccept = true;
        if (!getCallSession().getIsContainOtherMode()){
            // An ordinary accept needs both the channel name and the target id. Missing either one
            // means the caller is gone, so the activity shows a toast and finishes.
            if (getCallSession().getChannelName() == null || getCallSession().getTargetId() == null){
                ToastUtil.showToast("对方已挂断");
                SingleLogUtil.singleMakeLog("onReceiveBtnClick,对方已挂断");
                finish();
                return;
            }
            CallClient.getInstance().acceptCall(getCallSession().getChannelName());
            SingleLogUtil.singleMakeLog("acceptCall");
        }else {
            // In secondary mode no accept happens here. The stored mode string defaults to "0" and
            // is parsed as an int. It posts MatchOutEvent only for match or audio mode.
            // matchToSingleReceive is the other place in this class that calls acceptCall.
            String modeType = String.valueOf(SPUtils.get("CHANNEL_MODE", "0"));
            if ((getCallSession().getCallModeType() != null) && (Integer.parseInt(modeType) == CallCommon.CallModeType.MATCH_MODEL.getValue() || Integer.parseInt(modeType) == CallCommon.CallModeType.AUDIO_MODE.getValue())){
                SingleLogUtil.singleMakeLog("通知退出房间");
                MatchOutEvent out = new MatchOutEvent();
                EventBus.getDefault().post(out, "MatchOutEvent");
            }
        }

    }

    /**
     * 拒绝电话按钮操作，注意重启视频开启摄像头
     */
    public void onRefusedCallBtnClick(View view) {
        if (isRefuse || isAccept){
            return;
        }
        isRefuse = true;
        // Secondary mode refuses the channel saved in preferences, restores the stored mode type
        // unless it is "0", clears both keys and restarts the camera preview.
        if (CallWorkService.getInstance().getCallSession().getIsContainOtherMode()){
            String channelName = String.valueOf(SPUtils.get("CHANNEL_NAME",""));
            CallClient.getInstance().refusedCall(channelName);
            String modeType = String.valueOf(SPUtils.get("CHANNEL_MODE", "0"));
            if (!modeType.equals("0")) {
                CallWorkService.getInstance().getCallSession().setCallModeType(CallCommon.CallModeType.valueOf(Integer.parseInt(modeType)));
            }
            SPUtils.remove("CHANNEL_NAME");
            SPUtils.remove("CHANNEL_MODE");
            onOtherModeRestartVideo();//重启视频流
            SingleLogUtil.singleMakeLog("onRefusedCallBtnClick,1");
        }else {
            // An ordinary refuse uses the session's channel. The activity finishes here only if
            // the channel or target is missing, otherwise it stays open.
            CallSession callSession = CallWorkService.getInstance().getCallSession();
            CallClient.getInstance().refusedCall(callSession.getChannelName());
            SingleLogUtil.singleMakeLog("onRefusedCallBtnClick,2");
            if (getCallSession().getChannelName() == null || getCallSession().getTargetId() == null){
                SingleLogUtil.singleMakeLog("onRefusedCallBtnClick,3");
                finish();
                return;
            }
            SingleLogUtil.singleMakeLog("onRefusedCallBtnClick,4");
        }


    }

    /**
     * Turns the camera back on and restarts the preview.
     */
    public void onOtherModeRestartVideo(){
        CallClient.getInstance().setEnableLocalVideo(true);//设置开启摄像头
        CallClient.getInstance().startPreview();
    }

    /**
     * Guards only on isRefuse, so it can still run after an accept. In secondary mode the
     * preference handling matches onRefusedCallBtnClick but runs on the UI thread and does not
     * restart the preview.
     */
    public void refusedPermissonCall(){
        if (isRefuse){
            return;
        }
        isRefuse = true;
        SingleLogUtil.singleMakeLog("refusedPermissonCall");
        if (CallWorkService.getInstance().getCallSession().getIsContainOtherMode()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String channelName = String.valueOf(SPUtils.get("CHANNEL_NAME",""));
                    CallClient.getInstance().refusedPermissonCall(channelName);
                    String modeType = String.valueOf(SPUtils.get("CHANNEL_MODE", "0"));
                    if (!modeType.equals("0")) {
                        CallWorkService.getInstance().getCallSession().setCallModeType(CallCommon.CallModeType.valueOf(Integer.parseInt(modeType)));
                    }
                    SPUtils.remove("CHANNEL_NAME");
                    SPUtils.remove("CHANNEL_MODE");
                }
            });


        }else {
            CallSession callSession = CallWorkService.getInstance().getCallSession();
            CallClient.getInstance().refusedPermissonCall(callSession.getChannelName());
        }
    }

    /**
     * After a 500 ms delay, unless the call has disconnected, the session is switched from
     * secondary mode to a single call. It clears participants, sets the channel type from the
     * extra JSON, takes the channel name from preferences and clears both keys. It marks self
     * outgoing and target incoming, then accepts and turns on the camera.
     */
    @Subscriber(tag = "MatchToSingleEvent")
    private void matchToSingleReceive(MatchToSingleEvent event){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDisConnectted) return;
                CallWorkService.getInstance().getCallSession().setIsContainOtherMode(false);
                // An empty participant list keeps users from being added to the session more than
                // once.
                CallWorkService.getInstance().getCallSession().setParticipantUserList(new ArrayList<>());//防止多次加入
                ExtraBean bean = new Gson().fromJson(getCallSession().getExtra(), ExtraBean.class);
                if (bean != null)CallWorkService.getInstance().reSetSingleSesisionKindsOfType(CallCommon.CallChannelType.typeOf(bean.getChannelType()));
                String channelName = String.valueOf(SPUtils.get("CHANNEL_NAME",""));
                getCallSession().setChannelName(channelName);
                SPUtils.remove("CHANNEL_NAME");
                SPUtils.remove("CHANNEL_MODE");
                CallWorkService.getInstance().updateSessionUserProfile(getCallSession().getSelfUserId(),getCallSession().getMediaType(), CallCommon.CallStatus.OUTGOING);
                CallWorkService.getInstance().updateSessionUserProfile(getCallSession().getTargetId(),getCallSession().getMediaType(), CallCommon.CallStatus.INCOMING);
                CallClient.getInstance().acceptCall(getCallSession().getChannelName());
                CallClient.getInstance().setEnableLocalVideo(true);//设置开启摄像头
            }
        }, 500);

    }

    /**
     * 插入语音视频通话结束消息（通话记录）
     */
    public void insertCallMessage(CallSession callSession,String inviteId,String exta,CallCommon.CallDisconnectedReason reason) {
        // An empty or null inviteId inserts nothing.
        if (!TextUtils.isEmpty(inviteId)) {
            CallSTerminateMessage message = new CallSTerminateMessage();
            message.setReason(reason);
            message.setMediaType(callSession.getMediaType());
            message.setExtra(exta);
            // If this user is the inviter, the record is inserted as a sent outgoing message
            // marked "MO". Otherwise it is inserted as an incoming message marked "MT" and flagged
            // read, with inviteId as the sender.
            if (inviteId.equals(callSession.getSelfUserId())) {
                message.setDirection("MO");
                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, callSession.getTargetId(), Message.SentStatus.SENT, message, null);
            } else {
                message.setDirection("MT");
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                receivedStatus.setRead();
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, callSession.getTargetId(), inviteId, receivedStatus, message, null);
            }
        }
    }

    @Subscriber(tag = "MatchToRefuseEvent")
    private void matchToRefuse(MatchToRefuseEvent event){
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        EventBusUtil.unregisterEvent(this);
        RongContext.getInstance().getEventBus().unregister(this);
        isFinishing = false;
        if (mCallTimeManager != null){
            mCallTimeManager.stopCall();
            mCallTimeManager.unCallTimeManagerLisener();
        }
        unregisterReceiver();
        mMediaPlayer.release();
        mMediaPlayer = null;
        if (!AudioPlayManager.getInstance().isInVOIPMode(this)) {
            AudioManager audioMgr = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioMgr != null) {
                audioMgr.setMode(AudioManager.MODE_NORMAL);
            }
        }
        finish();
    }

    /**
     * Computed by RootViewLisenter on each layout. Once it is positive, setListenerToRootView
     * returns early.
     */
    private int keyboardHeight = 0;
    private RootViewLisenter onGlobalLayoutListener = null;
    public void setListenerToRootView() {
        if (keyboardHeight > 0){
            return;
        }
        mDecorView = getWindow().getDecorView();
        onGlobalLayoutListener = new RootViewLisenter(mDecorView,this);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
    /**
     * Static and holding only weak references, so the view tree's listener does not keep the
     * activity reachable on its own.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener{
        private WeakReference<BaseCallActivity> mView;
        private WeakReference<View> mDecorView;

        public RootViewLisenter(View decorView,BaseCallActivity mContext){
            mView = new WeakReference<>(mContext);
            mDecorView = new WeakReference<>(decorView);
        }
        /**
         * Example with density 3.0: the threshold is 300 px. A decor bottom of 2340 and a visible
         * bottom of 1500 give 840, so the keyboard counts as shown. With r.top 0 and a status bar
         * of 80, keyboardHeight is 2340 − 1500 − 80 = 760. The chat panel is lifted by that plus
         * 10 dp for the matched brands, or 25 dp for others.
         */
        @Override
        public void onGlobalLayout() {
            BaseCallActivity baseActivity = mView.get();
            Rect r = new Rect();
            mDecorView.get().getWindowVisibleDisplayFrame(r);
            // 比较当前可见区域与整个窗口的大小，判断软键盘是否弹出
            DisplayMetrics metrics = mDecorView.get().getResources().getDisplayMetrics();
            // 窗口底部被遮挡的高度
            int heightDiff = mDecorView.get().getBottom() - r.bottom;
            // 阈值为 100dp
            boolean hasKeyboard = heightDiff > (100 * metrics.density);
            int mainInvisibleHeight = r.bottom - r.top;
            int statusHeight = DeviceUtils.getStatusBarHeight(BaseApplication.getInstance());
            baseActivity.keyboardHeight = mDecorView.get().getHeight() - mainInvisibleHeight - statusHeight;
            if (!hasKeyboard) {
                baseActivity.videoChatBackView.setVisibility(View.INVISIBLE);
            } else {
                // 软键盘弹出
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseActivity.videoChatBackView.getLayoutParams();
                if (Build.BRAND.toLowerCase().contains("huawei") ||Build.MANUFACTURER.equals("Huawei") || Build.BRAND.toLowerCase().contains("honor") ){
                    layoutParams.bottomMargin = baseActivity.keyboardHeight + ScreenUtils.dip2px(BaseApplication.getInstance(),10);
                }else {
                    layoutParams.bottomMargin = baseActivity.keyboardHeight + ScreenUtils.dip2px(BaseApplication.getInstance(),25);
                }
                baseActivity.videoChatBackView.setLayoutParams(layoutParams);//EditText 的父布局

                baseActivity.videoChatEdit.requestFocus();
                baseActivity.videoChatBackView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    protected void onBack() {

    }

    @Override
    public void finish() {
        CallProxy.getInstance().setCallListener(null);
        super.finish();
    }

    @Override
    public void addFocusSuccess() {

    }

    @Override
    public void removeFocusSuccess() {

    }

    @Override
    public void refreshTopic(String randomNameTopic) {

    }

    @Override
    public void refreshCoverView(CoverWaitBean coverWaitBean) {

    }
    /**
     * Reacts only while incoming ringing is active. Normal mode restarts the ring: stop resets the
     * player, then start reloads it. Silent stops it. Vibrate stops it and vibrates. Switching to
     * normal does not consult the vibrate-when-ringing setting.
     */
    protected final BroadcastReceiver mRingModeReceiver = new BroadcastReceiver() {
        boolean isFirstReceivedBroadcast = true;//解决避免注册广播的时候就收到一次

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFirstReceivedBroadcast) {
                isFirstReceivedBroadcast = false;
                return;
            }
            if (isIncoming && intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                switch (audioMgr.getRingerMode()) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        stopRing();
                        startRing();
                        break;
                    case AudioManager.RINGER_MODE_SILENT:
                        stopRing();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        stopRing();
                        startVibrator();
                        break;
                }
            }
        }
    };

    //收到通过消息频道发送的礼物，由子类处理
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, boolean muted) {
    }

    @Override
    public void onFirstLocalVideoFrame() {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    /**
     * Hook for gifts received as type 7 channel messages; empty here.
     */
    public void onReciveGiftByAgora(GiftSendBean bean){}

    /**
     * Only for video sessions. The renderer is built lazily with its own EGL context and a 270
     * input orientation, then handed to the video view's beauty controls. Each call registers a
     * new frame listener that passes the Y, U and V planes to the renderer under mFURendererLock.
     */
    public void setSkinCare(){
        if(getCallSession().getMediaType() == CallCommon.CallMediaType.VIDEO){
            if (mFURenderer == null) {
                mFURenderer = new FURenderer.Builder(this)
                        .createEGLContext(true)
                        .inputImageOrientation(270)
                        .build();
                mFURenderer.loadItems();
            }
            if (mSingleVideoView != null)mSingleVideoView.setOnFaceUnityControlListener(mFURenderer);
            CallClient.getInstance().registerVideoFrameListener(new IVideoFrameListener() {
                @Override
                public void onCaptureVideoFrame(byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int ystride, int uStride, int vStride, int width, int height) {
                    synchronized (mFURendererLock) {
                        if (mFURenderer != null){
                            mFURenderer.onDrawFrame(yBuffer, uBuffer, vBuffer, vStride, width, height, ystride, uStride);
                        }
                    }
                }
            });
        }
    }

}
