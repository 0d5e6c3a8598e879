/*
 * Coordinates one-to-one calls and multi-user rooms. It owns the media engine wrapper, the
 * signaling manager and one CallSession, and turns both engines' callbacks into calls on whichever
 * UI listener matches the session's current mode type. init builds both engines up front, and
 * getAgoraEngine and getCallRtmManager rebuild them on demand when they are missing. Setup methods
 * such as initSessionAllKindsOfType configure the engine and then write the session's mode type,
 * which most callbacks switch on, so events arriving in DEFAULT or an unlisted mode are mostly
 * dropped or just clear the session. Session flags are updated on the callback's own thread, while
 * most listener calls are posted to the main looper through one lazily created Handler. The call
 * duration and disconnect reason live in CallSingleManager and feed the timeout logic in
 * onRtcStats and onInviteFailed.
 */
package com.melrivel.calllib.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.faceunity.beautycontrolview.FURenderer;
import com.google.gson.Gson;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.IAgoraLoginListener;
import com.melrivel.calllib.bussiness.listener.IAudioCallListener;
import com.melrivel.calllib.bussiness.listener.IMatchCallListener;
import com.melrivel.calllib.bussiness.listener.IMatchCrossCallListener;
import com.melrivel.calllib.IReceivedCallListener;
import com.melrivel.calllib.ISingleCallListener;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.agora.engine.AgoraEngine;
import com.melrivel.calllib.agora.engine.ICallEngineListener;
import com.melrivel.calllib.agora.rtm.CallRtmManager;
import com.melrivel.calllib.agora.rtm.IAgoraApiCallBack;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.CallUserProfile;
import com.melrivel.calllib.bean.ExtraBean;
import com.melrivel.calllib.bean.RefuseBean;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.preprocessing.VideoPreProcessing;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.utils.CallUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：音视频逻辑管理类
 * 1.与聊天界面进行交互并且提供回调
 */

public abstract class CallWorkEventHandler {

    /**
     * Holds the mode type, media type, channel name, participants and join flags. getCallSession
     * creates it lazily and clearSession replaces it wholesale, so any reference captured before a
     * clear still points at the discarded object.
     */
    private CallSession mCallSession;//信息
    /**
     * The wrapper is kept across releases. DestroyRunnable destroys only the inner engine, and
     * getAgoraEngine rebuilds it on this same wrapper when getRtcEngine() returns null.
     */
    private AgoraEngine mAgoraEngine;//媒体引擎
    /**
     * Built by initRtm with mIAgoraApiCallBack as its callback. getCallRtmManager recreates it
     * only when this field is null.
     */
    private CallRtmManager mCallRtmManager;//信令引擎
    /**
     * Created on first use by getMainHandler and bound to the main looper, so every Runnable
     * posted below runs on the main thread in the order it was posted.
     */
    private Handler mainHandler;
    /**
     * The channel type last given to a setup method. onInviteFailed reads it when re-inviting, and
     * onQueryUserStatusResult reads it when pushing a call message.
     */
    private CallCommon.CallChannelType mCallChannelType;

    /**
     * The single, match, audio and pro listeners receive events only while the session's mode type
     * routes to them: SINGLE_MODE reaches this one, MATCH_MODEL and EXCLUSIVE_MODEL the match
     * listener, AUDIO_MODE and PARTY_MODE the audio listener, and SINGLE_PRO_MODEL the pro
     * listener. Most posted tasks check the field again for null, so a listener cleared before the
     * task runs is skipped.
     */
    private ISingleCallListener mISingleCallListener;//单人模式的回调
    /**
     * Not routed by mode. onInviteReceived asks it whether to take an invitation, and a false
     * answer makes this class refuse with reason BUSY_LINE. While it is null, the branches that
     * consult it send no refusal at all.
     */
    private IReceivedCallListener mIReceivedCallListener;//收到呼叫的回调
    private IMatchCallListener mIMatchCallListner;//群视频模式的回调
    private IAudioCallListener mIAudioCallLisenter;//群语音模式的回调
    /**
     * Receives relay state and event codes directly on the engine's callback thread, whatever the
     * session's mode.
     */
    private IMatchCrossCallListener mIMatchCrossCallListener;//群音视频转发回调
    private ISingleCallProListener mISingleCallProLisenter;//单人Pro模式的回调

    /**
     * True from the moment a release is scheduled until DestroyRunnable finishes. While it is set,
     * asynAgoraOnDestroy and syncAgoraOnDestroyByMatch do not start a second release, and each
     * engine creation resets it to false.
     */
    private boolean isDestroying = false;

    /**
     * Unsynchronized setter. It is written both from the release code, which holds this object's
     * lock, and from engine creation.
     */
    public void setDestroying(boolean on) {
        isDestroying = on;
    }

    public boolean isDestroy() {
        return isDestroying;
    }

    /**
     * Builds the signaling manager before the media engine. An exception from either is only
     * logged and can leave a field unbuilt; getCallRtmManager and getAgoraEngine then create what
     * is missing on first use.
     */
    public void init(){
        try {
            initRtm();
            initAgoraEngine();
        } catch (Exception e) {
            Log.e("sleep", Log.getStackTraceString(e));
        }
    }

    private void initRtm()
    {
        mCallRtmManager = new CallRtmManager();
        mCallRtmManager.init();
        mCallRtmManager.setAgoraApiCallBack(mIAgoraApiCallBack);
        // When FileUtils returns a null path, the manager is kept but no log file is set.
        String path =  FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "rtm_log.txt");
        if(path != null) {
            mCallRtmManager.setLogFile(path);
        }
    }

    private void initAgoraEngine() {
        mAgoraEngine = new AgoraEngine();//在初始化之前，不要调用获取
        // mICallEngineListener is handed to create, so every media event handled below arrives
        // through that anonymous handler. Creating a fresh engine also clears isDestroying,
        // because nothing is pending to release on it.
        mAgoraEngine.create(BaseApplication.getInstance(), "YOUR_AGORA_APP_ID", mICallEngineListener);
        setDestroying(false);
        String path =  FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "agora_log.txt");
        if(path != null) {
            mAgoraEngine.setLogFile(path);
        }
    }
    /**
     * 获得音视频工具类
     */
    protected synchronized AgoraEngine getAgoraEngine() {
        // Synchronized on the same object as DestroyRunnable's block. A caller arriving during a
        // release therefore waits, then finds getRtcEngine() null and rebuilds. There are three
        // cases: no wrapper means a full initAgoraEngine, a wrapper without an inner engine is
        // re-created in place, and otherwise the wrapper is returned as it is. Because the setup
        // methods call this repeatedly, any one of those calls may trigger a rebuild.
        if (mAgoraEngine == null) {
            AsyncBaseLogs.makeLog(getClass(),"再次初始化创建引擎");
            initAgoraEngine();
        } else {
             /*
               在初始化失败没重新创建引擎的情况下,手动补救创建引擎
               */
            if(mAgoraEngine.getRtcEngine() == null) {
                AsyncBaseLogs.makeLog(getClass(),"再次创建引擎");
                // The rebuild uses the same app id string and listener as initAgoraEngine, and
                // sets the log file again on the new engine.
                mAgoraEngine.create(BaseApplication.getInstance(), "YOUR_AGORA_APP_ID", mICallEngineListener);
                String path =  FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "agora_log.txt");
                if(path != null) {
                    mAgoraEngine.setLogFile(path);
                }
                setDestroying(false);
            }
        }
        return mAgoraEngine;
    }

    /**
     * 获得信令工具类
     */
    protected CallRtmManager getCallRtmManager() {
        // Unlike getAgoraEngine this is not synchronized. Only a null field triggers initRtm, so a
        // manager that exists in any login state is returned unchanged.
        if (mCallRtmManager == null) {
            AsyncBaseLogs.makeLog(getClass(),"再次初始化创建RTM");
            initRtm();
        }
        return mCallRtmManager;
    }

    protected Handler getMainHandler() {
        // Created lazily, but always on the main looper whatever thread calls first, so posts from
        // engine threads land on the main thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public CallSession getCallSession() {
        // Never returns null. Callbacks that arrive after the session was dropped still get an
        // empty CallSession to read and write.
        if (mCallSession == null) {
            mCallSession = new CallSession();
        }
        return mCallSession;
    }

    /**
     * Setup methods store the type here before configuring the engine. Nothing resets it, so it
     * keeps the last call's type until the next setup.
     */
    protected void setCallChannelType(CallCommon.CallChannelType callChannelType) {
        this.mCallChannelType = callChannelType;
    }

    protected CallCommon.CallChannelType getCallChannelType() {
        return mCallChannelType;
    }

    /**
     * 单人模式的回调
     */
    public void setISingleCallListener(ISingleCallListener iSingleCallListener) {
        this.mISingleCallListener = iSingleCallListener;
    }

    public ISingleCallListener getISingleCallListener() {
        return mISingleCallListener;
    }

    /**
     * 收到呼叫的回调
     */
    public void setIReceivedCallListener(IReceivedCallListener iReceivedCallListener) {
        this.mIReceivedCallListener = iReceivedCallListener;
    }

    /**
     * 相亲视频的回调
     */
    public void setIMatchCallListener(IMatchCallListener iMatchCallListner) {
        this.mIMatchCallListner = iMatchCallListner;
    }

    public IMatchCallListener getIMatchCallListener() {
        return mIMatchCallListner;
    }

    /**
     * 设置跨频道回调
     */
    public void setIMatchCrossCallListener(IMatchCrossCallListener iMatchCrossCallListener) {
        this.mIMatchCrossCallListener = iMatchCrossCallListener;
    }

    public IMatchCrossCallListener getIMatchCrossCallListner() {
        return mIMatchCrossCallListener;
    }

    /**
     * 相亲语音的回调
     */
    public void setIAudioCallListener(IAudioCallListener iAudioCallLisenter) {
        this.mIAudioCallLisenter = iAudioCallLisenter;
    }

    /**
     * 相亲语音的回调
     */
    public IAudioCallListener getIAudioCallListener() {
        return mIAudioCallLisenter;
    }

    /**
     * Registers the listener used for every SINGLE_PRO_MODEL event. This field is separate from
     * mISingleCallListener, so pro calls never reach the plain single listener.
     */
    public void setmISingleCallProLisenter(ISingleCallProListener mISingleCallProLisenter) {
        this.mISingleCallProLisenter = mISingleCallProLisenter;
    }

    /**
     * 视频Pro监听
     */
    public ISingleCallProListener getISingleCallProLisenter() {
        return mISingleCallProLisenter;
    }

    //视频预览对象
    private VideoPreProcessing mVideoPreProcessing;

    /**
     * Created on first use, so registration and unregistration always act on the same instance.
     */
    private VideoPreProcessing getVideoPreProcessing() {
        if (mVideoPreProcessing == null) {
            mVideoPreProcessing = new VideoPreProcessing();
        }
        return mVideoPreProcessing;
    }

    public void registerPreViewVideoFrameListener(IVideoFrameListener iVideoFrameListener) {
        // Goes straight to the shared VideoPreProcessing instance; there is no null check on the
        // listener at this level.
        getVideoPreProcessing().registerVideoFrameObserver(iVideoFrameListener);
    }

    /**
     * The form the beauty screens use: the listener feeds the frames to its renderer itself. Tells
     * whether the listener now receives the captured frames.
     */
    public boolean registerPreViewVideoFrameListener(IVideoFrameListener iVideoFrameListener, FURenderer fuRenderer) {
        // Delegates to the one-argument form. The result is true exactly when a non-null listener
        // was passed, whatever fuRenderer holds.
        registerPreViewVideoFrameListener(iVideoFrameListener);
        return iVideoFrameListener != null;
    }

    public boolean registerPreViewVideoFrameListener(IVideoFrameListener iVideoFrameListener, Context context, FURenderer fuRenderer) {
        // Gives the same result as the two-argument form: true when the listener is non-null.
        return registerPreViewVideoFrameListener(iVideoFrameListener, fuRenderer);
    }

    /**
     * Synchronized so that it cannot interleave with an engine rebuild in getAgoraEngine.
     * DestroyRunnable calls it while already holding this lock, which works because Java monitors
     * are reentrant.
     */
    public synchronized void unregisterPreViewVideoFrameObserver() {
        getVideoPreProcessing().unRegisterVideoFrameObserver();
    }
    /**
     * 登陆信令服务器
     */
    public void login(String account, String userToken, UserType userType) {
        // This entry point always passes false as the fourth argument. automaticLogin and
        // restartLogin hand the work to the manager without account data.
        getCallRtmManager().loginServer(account, userToken, userType, false);
    }

    /**
     * 自动登录
     */
    public void automaticLogin() {
        getCallRtmManager().automaticLogin();
    }
    /**
     * 重登
     */
    public void restartLogin(IAgoraLoginListener iAgoraLoginListener)
    {
        // The login listener is passed through unchanged; this class attaches no result handling
        // of its own.
        getCallRtmManager().restartLogin(iAgoraLoginListener);
    }

    /**
     * 离开频道
     */
    public abstract void leaveChannel(boolean isRemoved);

    /**
     * 重新发起一对一呼叫
     */
    public abstract void onReStartSingleCall(String targetId, CallCommon.CallChannelType callChannelType, String extra);

    /**
     * 初始化鉴定音视频各种模式
     */
    public void initSessionAllKindsOfType(CallCommon.CallChannelType callChannelType) {
        // Starts from a new CallSession, so the previous call's participants, flags and disconnect
        // reason are gone before the engine is configured. The mode type defaults to SINGLE_MODE.
        // The plain and random single types keep it, CHANNEL_MATCH_VIDEO gives MATCH_MODEL,
        // CHANNEL_MATCH_AUDIO gives AUDIO_MODE and CHANNEL_SINGLE_PRO gives SINGLE_PRO_MODEL. A
        // channel type with no case leaves the engine untouched and still ends in SINGLE_MODE.
        clearSession();
        setCallChannelType(callChannelType);
        CallCommon.CallModeType mCallModeType = CallCommon.CallModeType.SINGLE_MODE;
        switch (callChannelType) {
            case CHANNEL_AUDIO://单人音频
                // The audio types turn video off explicitly, because the engine may still hold
                // video settings from an earlier video call on the same instance.
                getAgoraEngine().disableVideo();//不开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().setAudioProfile(1, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);//设置为音频模式
                break;
            case CHANNEL_VIDEO://单人视频
                // Video types set the encoder dimensions first and then enable the modules. Only
                // the single and random video types also turn on dual-stream mode.
                setVideoProfile();
                getAgoraEngine().enableVideo();//开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().enableDualStreamMode(true);
                getAgoraEngine().setAudioProfile(1, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);//设置为视频模式
                break;
            case CHANNEL_RANDOM_AUDIO://随机音频
                getAgoraEngine().disableVideo();//不开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().setAudioProfile(1, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);//设置为音频模式
                break;
            case CHANNEL_RANDOM_VIDEO://随机视频
                setVideoProfile();
                getAgoraEngine().enableVideo();//开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().enableDualStreamMode(true);
                getAgoraEngine().setAudioProfile(1, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);//设置为视频模式
                break;
            case CHANNEL_MATCH_VIDEO://相亲视频
                // Match video uses the fixed dimensions of setMatchVideoProfile instead of the
                // screen-based ones, and audio profile 2 rather than 1.
                setMatchVideoProfile();
                getAgoraEngine().enableVideo();//开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().setAudioProfile(2, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                mCallModeType = CallCommon.CallModeType.MATCH_MODEL;
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);//设置为视频模式
                break;
            case CHANNEL_MATCH_AUDIO://相亲音频
                getAgoraEngine().disableVideo();//不开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                // The only type that uses the GAME_STREAMING scenario, converted to its int value
                // for setAudioProfile.
                getAgoraEngine().setAudioProfile(2, Constants.AudioScenario.getValue(Constants.AudioScenario.GAME_STREAMING));//设置音频属性和场景
                mCallModeType = CallCommon.CallModeType.AUDIO_MODE;
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);//设置为音频模式
                break;
            case CHANNEL_SINGLE_PRO:
                // Pro calls get the screen-based encoder like single video, but audio profile 2
                // and no dual-stream mode.
                setVideoProfile();
                getAgoraEngine().enableVideo();//开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().setAudioProfile(2, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                mCallModeType = CallCommon.CallModeType.SINGLE_PRO_MODEL;
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);//设置为视频模式
                break;
        }
        // The mode type is written last. Any callback that fires while the engine is being
        // configured is routed by the mode of the new session that clearSession created.
        getCallSession().setCallModeType(mCallModeType);
    }


    /**
     * 重新设置一对一音视频模式
     */
    public void reSetSingleSesisionKindsOfType(CallCommon.CallChannelType callChannelType) {
        // Unlike initSessionAllKindsOfType, this keeps the current session with its participants,
        // channel and join flags, and switches only the media setup and mode. Here the media type
        // is set before the engine calls. Only the plain and random single types are handled; any
        // other channel type changes nothing on the engine and still sets SINGLE_MODE.
        setCallChannelType(callChannelType);
        CallCommon.CallModeType mCallModeType = CallCommon.CallModeType.SINGLE_MODE;
        switch (callChannelType) {
            case CHANNEL_AUDIO://单人音频
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);
                getAgoraEngine().disableVideo();//不开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().setAudioProfile(1, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                mCallModeType = CallCommon.CallModeType.SINGLE_MODE;
                break;
            case CHANNEL_VIDEO://单人视频
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);
                // Same encoder, dual-stream and audio profile 1 as the CHANNEL_VIDEO setup in
                // initSessionAllKindsOfType, so a call switched to video matches one that started
                // as video.
                setVideoProfile();
                getAgoraEngine().enableVideo();//开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().enableDualStreamMode(true);
                getAgoraEngine().setAudioProfile(1, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                mCallModeType = CallCommon.CallModeType.SINGLE_MODE;
                break;
            case CHANNEL_RANDOM_AUDIO://随机音频
                getCallSession().setMediaType(CallCommon.CallMediaType.AUDIO);
                getAgoraEngine().disableVideo();//不开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().setAudioProfile(1, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                mCallModeType = CallCommon.CallModeType.SINGLE_MODE;
                break;
            case CHANNEL_RANDOM_VIDEO://随机视频
                getCallSession().setMediaType(CallCommon.CallMediaType.VIDEO);
                setVideoProfile();
                getAgoraEngine().enableVideo();//开启视频模块
                getAgoraEngine().enableAudio();//开启音频模块
                getAgoraEngine().enableDualStreamMode(true);
                getAgoraEngine().setAudioProfile(1, Constants.AUDIO_SCENARIO_DEFAULT);//设置音频属性和场景
                mCallModeType = CallCommon.CallModeType.SINGLE_MODE;
                break;
        }
        getCallSession().setCallModeType(mCallModeType);
    }

    /**
     * 根据屏幕尺寸配置视频编码参数
     */
    private void setVideoProfile() {
        // Chooses encoder dimensions by an exact match on the screen size. A 720×1280 screen gives
        // VD_640x360 and a 480×848 screen gives VD_424x240. Any size not listed, such as
        // 1080×1920, keeps the VD_640x360 default.
        int screen_width = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
        int screen_height = ScreenUtils.getScreenHeight(BaseApplication.getInstance());
        VideoEncoderConfiguration.VideoDimensions dimensions = VideoEncoderConfiguration.VD_640x360;
        if (screen_height == 480 && screen_width == 360) {
            dimensions = VideoEncoderConfiguration.VD_240x180;
        } else if (screen_height == 640 && screen_width == 360) {
            dimensions = VideoEncoderConfiguration.VD_320x180;
        } else if (screen_height == 640 && screen_width == 480) {
            dimensions = VideoEncoderConfiguration.VD_320x240;
        } else if (screen_height == 848 && screen_width == 480) {
            dimensions = VideoEncoderConfiguration.VD_424x240;
        } else if (screen_height == 1280 && screen_width == 720) {
            dimensions = VideoEncoderConfiguration.VD_640x360;
        }
        // Every screen-based profile encodes at 15 frames per second with adaptive orientation;
        // only the dimensions vary.
        getAgoraEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(//配置视频的分辨率
                dimensions,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
    }

    /**
     * 配置相亲视频的编码参数
     */
    private void setMatchVideoProfile() {
        // The dimensions are fixed whatever the screen size, with the same frame rate and
        // orientation as setVideoProfile.
        VideoEncoderConfiguration.VideoDimensions dimensions = VideoEncoderConfiguration.VD_180x180;
        getAgoraEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(//配置视频的分辨率
                dimensions,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
    }

    /**
     * 根据频道类型判断媒体类型
     */
    private CallCommon.CallMediaType fetchMediaType(CallCommon.CallChannelType callChannelType) {
        // Maps a channel type to a media type so that onReciveCall can compare an incoming
        // invitation with the current session. Any type without its own case, including
        // CHANNEL_MATCH_AUDIO and CHANNEL_SINGLE_PRO, falls to VIDEO through the default branch.
        CallCommon.CallMediaType callMediaType = null;
        switch (callChannelType) {
            case CHANNEL_AUDIO:
                callMediaType = CallCommon.CallMediaType.AUDIO;
                break;
            case CHANNEL_VIDEO:
                callMediaType = CallCommon.CallMediaType.VIDEO;
                break;
            case CHANNEL_RANDOM_AUDIO:
                callMediaType = CallCommon.CallMediaType.AUDIO;
                break;
            case CHANNEL_RANDOM_VIDEO:
                callMediaType = CallCommon.CallMediaType.VIDEO;
                break;
            case CHANNEL_MATCH_VIDEO:
                callMediaType = CallCommon.CallMediaType.VIDEO;
                break;
            default:
                callMediaType = CallCommon.CallMediaType.VIDEO;
                break;
        }
        return callMediaType;
    }

    /**
     * 判断一对一音视频是否结束?
     */
    private void onSingleEnd() {
        Log.e("onSingleEnd", "结束");
        // Reports only for a plain one-to-one session. When the session also contains another
        // mode, onLeaveChannel tells the room listeners instead. A DEFULTS reason means no cause
        // was recorded, so nothing is reported.
        if (!getCallSession().getIsContainOtherMode() && mISingleCallListener != null) {
            if (CallSingleManager.getInstance().getmDisconnectedReason() != CallCommon.CallDisconnectedReason.DEFULTS) {
                if (CallSingleManager.getInstance().getmDisconnectedReason() == CallCommon.CallDisconnectedReason.CALL_RANDOM_CANCEL) {

                }
                // The listener call and clearSession run in one posted task, so the listener still
                // receives the session of the call that ended before it is replaced.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mISingleCallListener != null) {
                            mISingleCallListener.onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getmDisconnectedReason());
                        }
                        clearSession();
                    }
                });
            }
        }
    }

    /**
     * 重置会话，用户和频道
     */
    public void reSetSessionUserProflieAndChannel() {
        // Resets the current session in place instead of replacing it, so holders of this
        // CallSession see the change. The shared call duration and disconnect reason in
        // CallSingleManager are zeroed too. With the mode at DEFAULT afterwards,
        // onChannelJoinFailed, onInviteEndByPeer and onLeaveChannel take their DEFAULT branch and
        // clear the session.
        CallSingleManager.getInstance().setTimeDifference(0L);
        CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.DEFULTS);
        getCallSession().setIsContainOtherMode(false);
        getCallSession().setWheat(false);
        getCallSession().setCallModeType(CallCommon.CallModeType.DEFAULT);
        getCallSession().getParticipantProfileList().clear();
        getCallSession().setChannelName(null);
    }

    public void clearRemoteInvitation() {
        // Does not create a manager; with none built, there is no invitation to clear.
        if (null != mCallRtmManager) {
            mCallRtmManager.clearRemoteInvitation();
        }
    }

    public void clearSession() {
        // Zeroing these matters for the next call. A stale duration of 60 would stop
        // onInviteFailed from re-inviting, and a stale reason would stop onRtcStats from hanging
        // up automatically.
        CallSingleManager.getInstance().setTimeDifference(0L);
        CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.DEFULTS);
        // The new session takes the defaults of the CallSession constructor for mode, media type,
        // flags and participants.
        mCallSession = null;
        mCallSession = new CallSession();
    }

    public void asynAgoraOnDestroy() {
        // Runs the release on a new thread so the caller is not blocked. isDestroying is set
        // before the thread starts, so a second call in the meantime starts no second thread. The
        // join flags are cleared at once, even when a release was already running, but only if a
        // wrapper exists.
        if (mAgoraEngine != null) {
            if (!isDestroying) {
                AsyncBaseLogs.makeLog(getClass(),"异步引擎开始start");
                setDestroying(true);
                new Thread(new DestroyRunnable()).start();
            }
            getCallSession().setJoinMediaChannel(false);
            getCallSession().setJoinMessageChannel(false);
        }
    }

    /**
     * Leaving a room: the engine is released on the calling thread, so the next room starts on
     * a fresh engine.
     */
    public synchronized void syncAgoraOnDestroyByMatch() {
        // Runs the release on the calling thread while holding the lock, so on return the inner
        // engine is gone and the next getAgoraEngine call rebuilds it. If an asynchronous release
        // has been scheduled but has not yet taken the lock, isDestroying is still true and this
        // returns without waiting for it. The join flags are cleared in every case.
        if (mAgoraEngine != null && !isDestroying) {
            setDestroying(true);
            new DestroyRunnable().run();
        }
        getCallSession().setJoinMediaChannel(false);
        getCallSession().setJoinMessageChannel(false);
    }

    private class DestroyRunnable implements Runnable {
        @Override
        public void run() {
            // The wrapper in mAgoraEngine is kept. getAgoraEngine rebuilds the underlying engine
            // on the same wrapper whenever getRtcEngine() returns null. Both hold the handler's
            // lock, so getAgoraEngine waits for a release that is running and then rebuilds.
            synchronized (CallWorkEventHandler.this) {
                // Checking getRtcEngine() prevents a second destroy. After a destroy it returns
                // null, which is the state getAgoraEngine looks for to rebuild.
                if (mAgoraEngine != null && mAgoraEngine.getRtcEngine() != null) {
                    AsyncBaseLogs.makeLog(getClass(),"异步引擎开始释放");
                    // The frame observer is unregistered before the engine it was registered
                    // against is destroyed.
                    unregisterPreViewVideoFrameObserver();
                    mAgoraEngine.destroy();
                }
                // Cleared even when there was nothing to release, so a later call can schedule a
                // fresh release.
                setDestroying(false);
            }
            AsyncBaseLogs.makeLog(getClass(),"异步引擎释放成功");
        }
    }

    /**
     * Signaling events arrive on the manager's thread. Most handlers read the session's mode type,
     * update session flags immediately and post the listener call to the main handler.
     */
    private IAgoraApiCallBack mIAgoraApiCallBack = new IAgoraApiCallBack() {
        /***
         * 信令重连
         */
        @Override
        public void onReconnecting(int fd, int wt) {
            Log.e("m_agoraAPI", "onReconnecting");
        }

        /***
         * 信令重连成功
         */
        @Override
        public void onReconnected(int fd) {
            // A reconnect marks the message channel joined in every mode, but only match and
            // exclusive rooms are told about it.
            getCallSession().setJoinMessageChannel(true);
            switch (getCallSession().getCallModeType()) {
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onRtmReconnected();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onConnectFailedInterrupted() {
            // Only logged. The switch has no cases, so no listener hears about the interruption.
            AsyncBaseLogs.makeLog(getClass(),"rtm连接被中断了");
            //连接被打断
            switch (getCallSession().getCallModeType()) {
                default:
                    break;
            }
        }

        /**
         * 加入频道成功
         */
        @Override
        public void onChannelJoined(final String channelID) {
            // Each handled mode marks the message channel joined. Single mode stops there, while
            // rooms and pro calls are told the signal is connected. A mode without a case, such as
            // DEFAULT, leaves the join flag as it was.
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    getCallSession().setJoinMessageChannel(true);
                    AsyncBaseLogs.makeLog(getClass(),"加入一对一频道成功","channel:" + channelID);
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    getCallSession().setJoinMessageChannel(true);
                    AsyncBaseLogs.makeLog(getClass(),"加入相亲频道成功","channel:" + channelID);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onSigalConnected();
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    getCallSession().setJoinMessageChannel(true);
                    AsyncBaseLogs.makeLog(getClass(),"加入语音频道成功","channel:" + channelID);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onSigalConnected();
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    getCallSession().setJoinMessageChannel(true);
                    AsyncBaseLogs.makeLog(getClass(),"加入视频聊频道成功","channel:" + channelID);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null) {
                                mISingleCallProLisenter.onSigalConnected(getCallSession());
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * 加入频道失败
         */
        @Override
        public void onChannelJoinFailed(final String channelID, final int errorCode) {
            Log.e("m_agoraAPI", "onChannelJoinFailed" + channelID + "_" + errorCode);
            // Single-mode failures are only logged, while rooms and pro calls get
            // onSigalConnectedFailed. In DEFAULT mode the session is cleared.
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"message-onChannelJoinFailed_" + "SINGLE_MODE", "channel:" + channelID + " error:" + errorCode);
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"message-onChannelJoinFailed_" + "MATCH_MODEL", "channel:" + channelID + " error:" + errorCode);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onSigalConnectedFailed();
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"message-onChannelJoinFailed_" + "AUDIO_MODE", "channel:" + channelID + " error:" + errorCode);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onSigalConnectedFailed();
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"message-onChannelJoinFailed_" + "SINGLE_PRO_MODEL", "channel:" + channelID + " error:" + errorCode);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null) {
                                mISingleCallProLisenter.onSigalConnectedFailed();
                            }
                        }
                    });
                    break;
                case DEFAULT:
                    clearSession();
                    break;
                default:
                    break;
            }
        }

        /**
         * 离开频道
         */
        @Override
        public void onChannelLeaved(final String channelID, int errorCode) {
            Log.e("m_agoraAPI", "onChannelLeaved" + channelID + errorCode);
            // Cleared before routing, in every mode. Match and audio rooms hear
            // onSigalDisconnected; single and pro modes only log.
            getCallSession().setJoinMessageChannel(false);
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelLeaved_" + "SINGLE_MODE");
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelLeaved_" + "MATCH_MODEL");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onSigalDisconnected();
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelLeaved_" + "AUDIO_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onSigalDisconnected();
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelLeaved_" + "SINGLE_PRO_MODE","channel:" + channelID);
                    break;
                default:
                    break;
            }
        }

        /***
         * 频道内有用户加入
         */
        @Override
        public void onChannelUserJoined(final String account, final String uid) {
            Log.e("m_agoraAPI", "onChannelUserJoined");
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserJoined_" + "SINGLE_MODE","account:" + account + " uid" + uid);
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserJoined_" + "MATCH_MODEL","account:" + account + " uid" + uid);
                    // This check only logs that the listener is gone. The posted task checks
                    // again, so a listener set between the two checks still receives the event,
                    // which carries the account rather than the uid.
                    if (mIMatchCallListner == null) {
                        AsyncBaseLogs.makeLog(getClass(),"mIMatchCallListner释放了_" + "MATCH_MODEL");
                    }
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onUserJoin(account);
                            }
                        }
                    });

                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserJoined_" + "AUDIO_MODE","account:" + account + " uid" + uid);
                    if (mIAudioCallLisenter == null) {
                        AsyncBaseLogs.makeLog(getClass(),"mIAudioCallLisenter释放了_" + "AUDIO_MODE");
                    }
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onUserJoin(account);
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserJoined_" + "SINGLE_PRO_MODEL","account:" + account + " uid" + uid);
                    if (mISingleCallProLisenter == null) {
                        AsyncBaseLogs.makeLog(getClass(),"mISingleCallProLisenter释放了_" + "SINGLE_PRO_MODEL");
                    }
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null) {
                                mISingleCallProLisenter.onUserJoin(account);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }


        /***
         * 频道内有用户离开
         */
        @Override
        public void onChannelUserLeaved(final String account, final String uid) {
            Log.e("m_agoraAPI", "onChannelUserLeaved");
            // Single mode only logs a leave. The other handled modes forward the account, not the
            // uid.
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserLeaved_" + "SINGLE_MODE","account:" + account + " uid" + uid);
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserLeaved_" + "MATCH_MODEL","account:" + account + " uid" + uid);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onUserLeft(account);
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserLeaved_" + "AUDIO_MODE","account:" + account + " uid" + uid);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onUserLeft(account);
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserLeaved_" + "SINGLE_PRO_MODEL","account:" + account + " uid" + uid);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null) {
                                mISingleCallProLisenter.onUserLeft(account);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /***
         * 返回频道用户的列表
         */
        @Override
        public void onChannelUserList(final String[] Users) {
            switch (getCallSession().getCallModeType()) {
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserList_" + "MATCH_MODEL");
                    if (mIMatchCallListner != null) {
                        // A null array becomes an empty list. The match branch calls its listener
                        // directly on the signaling thread without posting.
                        if (Users == null || Arrays.asList(Users) == null) {
                            mIMatchCallListner.onSigalChannelUserList(new ArrayList<String>());
                        } else {
                            final List<String> list = Arrays.asList(Users);
                            mIMatchCallListner.onSigalChannelUserList(list);
                        }
                    }
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onChannelUserList_" + "AUDIO_MODE");
                    if (mIAudioCallLisenter != null) {
                        if (Users == null || Arrays.asList(Users) == null) {
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIAudioCallLisenter != null) {
                                        mIAudioCallLisenter.onSigalChannelUserList(new ArrayList<String>());
                                    }
                                }
                            });
                        } else {
                            final List<String> list = Arrays.asList(Users);
                            // Arrays.asList is backed by the array, so this reverses Users itself.
                            // ["a","b","c"] is delivered as ["c","b","a"], and only audio rooms
                            // see the reversed order.
                            Collections.reverse(list);
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIAudioCallLisenter != null) {
                                        mIAudioCallLisenter.onSigalChannelUserList(list);
                                    }
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /***
         * 收到呼叫邀请
         */
        @Override
        public void onInviteReceived(final String channelId, final String targetId, final int code, final String extraJson) {
            // The whole decision runs on the main thread. That includes parsing extraJson into
            // ExtraBean and mapping its channel type to a mode type with CallUtils.getModeType.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ExtraBean extraBean = new Gson().fromJson(extraJson, ExtraBean.class);
                    CallCommon.CallModeType callModeType = CallUtils.getModeType(CallCommon.CallChannelType.typeOf(extraBean.getChannelType()));
                    AsyncBaseLogs.makeLog(getClass(),"onInviteReceived", "targetId:" + targetId);
                    if (getCallSession().getCallModeType() != null) {
                        AsyncBaseLogs.makeLog(getClass(),"onInviteReceived1", "targetId:" + targetId);
                        // A session in a room or pro mode, meaning neither DEFAULT nor
                        // SINGLE_MODE, decides here and returns. While isWheat() is true the
                        // invitation is refused outright as BUSY_LINE. Otherwise the received-call
                        // listener decides, with its last argument true. A null, DEFAULT or
                        // SINGLE_MODE mode falls through to onReciveCall.
                        if (getCallSession().getCallModeType() != CallCommon.CallModeType.DEFAULT  && getCallSession().getCallModeType() != CallCommon.CallModeType.SINGLE_MODE) {
                            if (getCallSession().isWheat()) {//主播
                                AsyncBaseLogs.makeLog(getClass(),"onInviteReceived2", "targetId:" + targetId);
                                RefuseBean refuseBean = new RefuseBean();
                                refuseBean.setReason("BUSY_LINE");
                                getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                            } else {
                                AsyncBaseLogs.makeLog(getClass(),"onInviteReceived3", "targetId:" + targetId);
                                if (mIReceivedCallListener != null) {
                                    // If the listener declines, the refusal is BUSY_LINE with true
                                    // as the second argument. With no listener, nothing is sent.
                                    boolean receivedFlag = mIReceivedCallListener.onReceivedCall(channelId, targetId, extraJson, extraBean, true);
                                    if (!receivedFlag) {
                                        RefuseBean refuseBean = new RefuseBean();
                                        refuseBean.setReason("BUSY_LINE");
                                        getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                                    }
                                }
                            }
                            return;
                        }
                    }
                    onReciveCall(callModeType,channelId,targetId,extraJson,extraBean);
                }
            });
        }

        private void onReciveCall(CallCommon.CallModeType callModeType, String channelId, String targetId, String extraJson, ExtraBean extraBean){
            // An incoming one-to-one invitation is refused in every sub-case while the session
            // already names a target. If "u1" calls again with the same media type while the
            // message channel is joined, the refusal has an empty payload and false. If "u1" calls
            // with the other media type, the refusal is BUSY_LINE with false.
            if (callModeType == CallCommon.CallModeType.SINGLE_MODE && getCallSession().getTargetId() != null) {//自己更新媒体频道
                if (targetId.equals(getCallSession().getTargetId())) {
                    if (fetchMediaType(CallCommon.CallChannelType.typeOf(extraBean.getChannelType())) == getCallSession().getMediaType() && getCallSession().isJoinMessageChannel()) {//同一个频道
                        AsyncBaseLogs.makeLog(getClass(),"onInviteReceived4_1", "targetId:" + targetId);
                        getCallRtmManager().refuseRemoteInvitation("",false);
                    } else {
                        AsyncBaseLogs.makeLog(getClass(),"onInviteReceived4_2", "targetId:" + targetId);
                        RefuseBean refuseBean = new RefuseBean();
                        refuseBean.setReason("BUSY_LINE");
                        getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), false);
                    }
                } else {
                    // A different caller is refused as BUSY_LINE. The second argument is true only
                    // when StringUtils.isEmpty reports the stored target empty, since null was
                    // already excluded above.
                    AsyncBaseLogs.makeLog(getClass(),"onInviteReceived5", "targetId:" + targetId);
                    RefuseBean refuseBean = new RefuseBean();
                    refuseBean.setReason("BUSY_LINE");
                    if (StringUtils.isEmpty(getCallSession().getTargetId())) {
                        getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                    } else {
                        getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), false);
                    }
                }
            } else {
                // A room invitation, or a one-to-one invitation while no target is stored, goes to
                // the received-call listener with its last argument false. If it declines, the
                // second refusal argument comes from
                // CallSwitchModeUtils.joinSingleModeExistOtherMode().
                AsyncBaseLogs.makeLog(getClass(),"onInviteReceived6", "targetId:" + targetId);
                if (mIReceivedCallListener != null) {
                    boolean receivedFlag = mIReceivedCallListener.onReceivedCall(channelId, targetId, extraJson, extraBean, false);
                    if (!receivedFlag) {
                        RefuseBean refuseBean = new RefuseBean();
                        refuseBean.setReason("BUSY_LINE");
                        if (CallSwitchModeUtils.getInstance().joinSingleModeExistOtherMode()) {
                            getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), true);
                        } else {
                            getCallRtmManager().refuseRemoteInvitation(new Gson().toJson(refuseBean), false);
                        }
                    }
                }
            }
        }

        //邀请已被对方接收
        @Override
        public void onInviteReceivedByPeer(String channelID, String account, int uid) {
            AsyncBaseLogs.makeLog(getClass(),"onInviteReceivedByPeer" + channelID + "_" + account + "_" + uid);
        }

        /**
         * 接通
         */
        @Override
        public void onInviteAcceptedByPeer(String channelId, String callerId, int code, String extraJson) {
            // Only single mode reacts. Unless the local side already cancelled (reason CANCEL) or
            // no listener is set, the local id from CallLoginManager and the caller's id are both
            // marked CONNECTED with the session's media type. That happens before the connected
            // callback is posted, so the listener sees both profiles connected.
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onInviteAcceptedByPeer");
                    if (CallSingleManager.getInstance().getmDisconnectedReason() != CallCommon.CallDisconnectedReason.CANCEL  && mISingleCallListener != null) {
                        AsyncBaseLogs.makeLog(getClass(),"onInviteAcceptedByPeer2");
                        getCallSession().updateUserProfile(CallLoginManager.getInstance().getMyAgoraId(),
                                getCallSession().getMediaType(), CallCommon.CallStatus.CONNECTED);
                        getCallSession().updateUserProfile(callerId,
                                getCallSession().getMediaType(), CallCommon.CallStatus.CONNECTED);
                        AsyncBaseLogs.makeLog(getClass(),"onInviteAcceptedByPeer-更新状态");
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallListener != null) {
                                    mISingleCallListener.onCallConnected(getCallSession());
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 对方拒绝连接
         * 通过原因
         * reason:"BUSY_LINE"//繁忙中
         * reason:"REFUSE"//拒绝
         */
        @Override
        public void onInviteRefusedByPeer(String s, String s1, int i, final String s2) {
            Log.e("m_agoraAPI", "onInviteRefusedByPeer");
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onInviteRefusedByPeer");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed on the main thread. "REFUSE" gives REMOTE_REJECT, "BUSY_LINE"
                            // or a missing reason gives REMOTE_BUSY_LINE, and any other text gives
                            // REMOTE_ENGINE_UNSUPPORTED.
                            RefuseBean refuseBean = new Gson().fromJson(s2, RefuseBean.class);
                            if (refuseBean == null || TextUtils.isEmpty(refuseBean.getReason())) {
                                CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE);
                            } else {
                                if (refuseBean.getReason().equals("BUSY_LINE")) {
                                    CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE);
                                } else if (refuseBean.getReason().equals("REFUSE")) {
                                    CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_REJECT);
                                }  else {
                                    CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_ENGINE_UNSUPPORTED);
                                }
                            }
                            // The reason is stored in CallSingleManager before leaving, so
                            // anything that reports the disconnect afterwards, such as
                            // onSingleEnd, reads this value.
                            leaveChannel(true);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * 接听失败?
         */
        @Override
        public void onAcceptFailed(String s, String s1) {
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onAcceptFailed_" + s + "_" + s1);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Same order as a refusal: set the reason first, then leave.
                            CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_HANGUP);
                            leaveChannel(true);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * 邀请失败
         */
        @Override
        public void onInviteFailed(final String s, final String s1, final int call, final int i, final String s2) {
            Log.e("m_agoraAPI", "onInviteFailed,"+ i);
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    // Re-invites only while the duration is below 59, where onRtcStats's automatic
                    // hang-up window starts. At duration 30, an unanswered outgoing call is
                    // restarted through onReStartSingleCall with the same target, channel type and
                    // extra. At 59 or more nothing happens here.
                    if (CallSingleManager.getInstance().getTimeDifference() < 59)
                    {
                        CallUserProfile myProfile = getCallSession().getUserProfile(getCallSession().getSelfUserId());
                        // Reads the status of the profile for getSelfUserId(). That profile is
                        // marked CONNECTED by onInviteAcceptedByPeer or onJoinChannelSuccess,
                        // which is what separates an answered call from an unanswered one.
                        if (CallSingleManager.getInstance().isInviter() && myProfile.getCallStatus() != CallCommon.CallStatus.CONNECTED) {//主动呼叫并且没有人听电话
                            AsyncBaseLogs.makeLog(getClass(),"未连接:onInviteFailed", "error:"+ i);
                            onReStartSingleCall(getCallSession().getTargetId(),getCallChannelType(),getCallSession().getExtra());
                        }else {
                            AsyncBaseLogs.makeLog(getClass(),"已连接:onInviteFailed", "error:"+ i);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 本地终止了与指定用户的通话邀请
         */
        @Override
        public void onInviteEndByMyself(String channelId, String peerId, int code) {
            // Whatever the mode, a locally ended invitation leads to leaveChannel(true) on the
            // main thread.
            Log.e("m_agoraAPI", "onInviteEndByMyself");
            AsyncBaseLogs.makeLog(getClass(),"onInviteEndByMyself");
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    leaveChannel(true);
                }
            });
        }

        /**
         * 对方终止了与本地用户的通话邀请
         */
        @Override
        public void onInviteEndByPeer(String channelId, final String callerId, int code, String extraJson, final int error) {
            Log.e("m_agoraAPI", "onInviteEndByPeer1");
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onInviteEndByPeer");
                    if (mISingleCallListener != null) {
                        AsyncBaseLogs.makeLog(getClass(),"onInviteEndByPeer2");
                        // An error of 0 gives REMOTE_CANCEL and any other value
                        // REMOTE_CANCEL_ERROR. This caller's pending invitation is cleared on the
                        // signaling thread, before the posted task runs.
                        if (error == 0)
                        {
                            CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_CANCEL);
                        }else {
                            CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_CANCEL_ERROR);
                        }
                        getCallRtmManager().clearRemoteInvitationByCallerId(callerId);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mISingleCallListener.onCallDisconnected(getCallSession(), CallSingleManager.getInstance().getmDisconnectedReason());
                                // A plain one-to-one call clears the session and cancels the call
                                // request. When the session also contains another mode, only the
                                // target is dropped and the mode is restored from the
                                // "CHANNEL_MODE" preference, where "0", the default when the key
                                // is absent, means there is nothing to restore. A stored "3"
                                // becomes CallModeType.valueOf(3), and a non-integer value makes
                                // Integer.parseInt throw.
                                if (!getCallSession().getIsContainOtherMode()){
                                    clearSession();
                                    getCallRtmManager().onCancelCallRequest();
                                }else{
                                    getCallSession().setTargetId(null);
                                    String oldMode = String.valueOf(SPUtils.get("CHANNEL_MODE","0"));
                                    if (!oldMode.equals("0")){
                                        getCallSession().setCallModeType(CallCommon.CallModeType.valueOf(Integer.parseInt(oldMode)));
                                    }
                                    // Both preference keys are removed after use, so a later call
                                    // cannot restore from them again.
                                    SPUtils.remove("CHANNEL_NAME");
                                    SPUtils.remove("CHANNEL_MODE");
                                }

                            }
                        });
                    }
                    break;
                case DEFAULT:
                    // With no call mode active, an ended invitation just resets the session.
                    clearSession();
                    break;
                default:
                    break;
            }
        }

        /**
         * 收到点对点消息
         */
        @Override
        public void onMessageInstantReceive(String s, int i, final String s1) {
            // Peer-to-peer messages reach only match and audio rooms, and only while a channel
            // name is set and the second string differs from the local user id. Both strings are
            // forwarded unchanged.
            switch (getCallSession().getCallModeType()) {
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null && getCallSession().getChannelName() != null
                                    && !s1.equals(UserStorage.getInstance().getRongYunUserId())
                            ) {
                                mIMatchCallListner.onMessageChannelReceive(s, s1);
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null && getCallSession().getChannelName() != null
                                    && !s1.equals(UserStorage.getInstance().getRongYunUserId())) {
                                mIAudioCallLisenter.onMessageChannelReceive(s, s1);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /***
         * 收到频道消息
         */
        @Override
        public void onMessageChannelReceive(String ChannelID, final String account, int uid, final String msg) {
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    // Single mode checks the listener and channel name before posting. Inside the
                    // task it drops messages from the local account and from any channel other
                    // than the session's. The other modes do every check inside the task.
                    if (mISingleCallListener != null && getCallSession().getChannelName() != null
                            ) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (account.equals(UserStorage.getInstance().getRongYunUserId())) {

                                } else {
                                    if (getCallSession().getChannelName().equals(ChannelID)) {
                                        mISingleCallListener.onMessageChannelReceive(account, msg);
                                    }
                                }

                            }
                        });
                    }
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null && getCallSession().getChannelName() != null
                                    && !account.equals(UserStorage.getInstance().getRongYunUserId())) {
                                // The channel name is read again inside the task, so a message for
                                // a channel the session has since left or changed is dropped.
                                if (getCallSession().getChannelName() != null && getCallSession().getChannelName().equals(ChannelID)) {
                                    mIMatchCallListner.onMessageChannelReceive(account, msg);
                                }
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null && getCallSession().getChannelName() != null
                                    && !account.equals(UserStorage.getInstance().getRongYunUserId())) {
                                if (getCallSession().getChannelName() != null && getCallSession().getChannelName().equals(ChannelID)) {
                                    mIAudioCallLisenter.onMessageChannelReceive(account, msg);
                                }
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null && getCallSession().getChannelName() != null
                                    && !account.equals(UserStorage.getInstance().getRongYunUserId())) {
                                // Pro calls apply the same local-account and channel-name filters
                                // before forwarding.
                                if (getCallSession().getChannelName().equals(ChannelID)) {
                                    mISingleCallProLisenter.onMessageChannelReceive(account, msg);
                                }
                            }
                        }
                    });

                    break;
                default:
                    break;
            }
        }

        /***
         * 错误回调
         */
        @Override
        public void onError(final int error, final String s1) {
            // Signaling errors are forwarded as SIGNAL_ERROR with the raw code. Single and pro
            // modes check the listener before posting, match and audio rooms check inside the
            // task, and DEFAULT only logs.
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    if (mISingleCallListener != null) {
                        AsyncBaseLogs.makeLog(getClass(),"message-onError_" + "SINGLE_MODE_" + error + "_" + s1);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mISingleCallListener.onError(CallCommon.CallErrorCode.SIGNAL_ERROR, error);
                            }
                        });
                    }
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"message-onError_" + "MATCH_MODEL_" + error + "_" + s1);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onError(CallCommon.CallErrorCode.SIGNAL_ERROR, error);
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"message-onError_" + "AUDIO_MODE_" + error + "_" + s1);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onError(CallCommon.CallErrorCode.SIGNAL_ERROR, error);
                            }

                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    if (mISingleCallProLisenter != null) {
                        AsyncBaseLogs.makeLog(getClass(),"message-onError_" + "SINGLE_PRO_MODE_" + error + "_" + s1);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mISingleCallProLisenter.onError(CallCommon.CallErrorCode.SIGNAL_ERROR, error);
                            }
                        });
                    }
                    break;
                case DEFAULT:
                    AsyncBaseLogs.makeLog(getClass(),"message-onError_" + error + "_" + s1);
                    break;
                default:
                    break;
            }
        }

        /***
         * 查询用户状态的结果
         */
        @Override
        public void onQueryUserStatusResult(String s, final String s1) {
            // In single mode a status query result triggers CallUtils.pushCallMessage with the
            // stored channel type and session. Other modes ignore it.
            if (getCallSession().getCallModeType() == CallCommon.CallModeType.SINGLE_MODE) {
                CallUtils.pushCallMessage(getCallChannelType(), getCallSession());
            }
        }
    };

    /**
     * Media events from the engine created in initAgoraEngine or getAgoraEngine. Like the
     * signaling handler, it routes by the session's mode type, updates join flags on the callback
     * thread and posts most listener calls.
     */
    private ICallEngineListener mICallEngineListener = new ICallEngineCallBack() {

        @Override
        public void onJoinChannelSuccess(final String channel, int i, int i1) {
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    // The inviter records the channel name and marks media joined. Its connected
                    // state comes later from onInviteAcceptedByPeer.
                    if (CallSingleManager.getInstance().isInviter()) {
                        //主播
                        getCallSession().setChannelName(channel);
                        getCallSession().setJoinMediaChannel(true);
                        AsyncBaseLogs.makeLog(getClass(),"加入媒体频道成功_SINGLE_MODE+" + channel);
                    } else {
                        // The invitee counts as connected once it joins media. Both profiles are
                        // marked CONNECTED, the listener is told, and then a member count check
                        // runs on the signaling channel. The channel name is not stored on this
                        // side.
                        getCallSession().setJoinMediaChannel(true);
                        if (mISingleCallListener != null) {
                            AsyncBaseLogs.makeLog(getClass(),"加入媒体频道成功_SINGLE_MODE+" + channel);
                            //受邀者
                            getCallSession().updateUserProfile(getCallSession().getInviterUserId(),
                                    getCallSession().getMediaType(), CallCommon.CallStatus.CONNECTED);
                            getCallSession().updateUserProfile(CallLoginManager.getInstance().getMyAgoraId(),
                                    getCallSession().getMediaType(), CallCommon.CallStatus.CONNECTED);
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mISingleCallListener.onCallConnected(getCallSession());
                                    getCallRtmManager().checkChannelMemberCountBySingle();
                                }
                            });
                        }
                    }
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    getCallSession().setJoinMediaChannel(true);
                    AsyncBaseLogs.makeLog(getClass(),"加入相亲媒体频道成功_MATCH_MODEL+" + channel);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Rooms and pro calls are notified only if the session already has a
                            // channel name; this handler does not set one for those modes.
                            if (mIMatchCallListner != null && getCallSession().getChannelName() != null) {
                                mIMatchCallListner.onMediaConnected();
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    getCallSession().setJoinMediaChannel(true);
                    AsyncBaseLogs.makeLog(getClass(),"加入语音媒体频道成功_AUDIO_MODE+" + channel);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null && getCallSession().getChannelName() != null) {
                                mIAudioCallLisenter.onMediaConnected();
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    getCallSession().setJoinMediaChannel(true);
                    AsyncBaseLogs.makeLog(getClass(),"加入视频聊频道成功_SINGLE_PRO_MODEL+" + channel);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null && getCallSession().getChannelName() != null) {
                                mISingleCallProLisenter.onMediaConnected();
                            }
                        }
                    });
                    break;
            }
        }

        /**
         * 用户再次进入
         */
        @Override
        public void onRejoinChannelSuccess(final String s, int i, int i1) {
            // Every mode marks the media channel joined again, but only pro calls are notified.
            getCallSession().setJoinMediaChannel(true);
            AsyncBaseLogs.makeLog(getClass(),"再次加入媒体频道成功+" + s);
            switch (getCallSession().getCallModeType()) {
                case SINGLE_PRO_MODEL:
                    getCallSession().setJoinMediaChannel(true);
                    AsyncBaseLogs.makeLog(getClass(),"再次加入视频聊频道成功_SINGLE_PRO_MODEL+" + s);
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null && getCallSession().getChannelName() != null) {
                                mISingleCallProLisenter.onMediaConnected();
                            }
                        }
                    });
                    break;
            }
        }

        /***
         * error=17加入频道失败
         */
        @Override
        public void onError(final int error) {
            // Code 18 is not handled as a failure here. It marks the media channel joined and is
            // only logged.
            if (error == 18) {
                getCallSession().setJoinMediaChannel(true);
                AsyncBaseLogs.makeLog(getClass(),"media-onError" + error);
            } else {
                switch (getCallSession().getCallModeType()) {
                    case SINGLE_MODE:
                        // On 17 the engine leaves the channel first. With a listener set, the
                        // local profile goes IDLE and the posted task reports REMOTE_NETWORK_ERROR
                        // for codes 13, 14, 15, 111 and 112, or NO_RESPONSE for any other code,
                        // and then clears the session. Without a listener nothing happens beyond
                        // the leave.
                        if (error == 17) {
                            getAgoraEngine().leaveChannel();
                        }
                        if (mISingleCallListener != null) {
                            AsyncBaseLogs.makeLog(getClass(),"media-onError_" + "SINGLE_MODE:" + error);
                            getCallSession().updateUserProfile(CallLoginManager.getInstance().getMyAgoraId(),//本地用户离线
                                    getCallSession().getMediaType(), CallCommon.CallStatus.IDLE);

                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mISingleCallListener != null) {
                                        if (error == 13 || error == 14 || error == 15 || error == 111 || error == 112) {
                                            mISingleCallListener.onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.REMOTE_NETWORK_ERROR);
                                        } else {
                                            mISingleCallListener.onCallDisconnected(getCallSession(), CallCommon.CallDisconnectedReason.NO_RESPONSE);
                                        }
                                        clearSession();
                                    }
                                }
                            });
                        }
                        break;
                    case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                        // Room and pro modes receive the raw code as ENGINE_ERROR and keep their
                        // session; the listener decides what to do.
                        AsyncBaseLogs.makeLog(getClass(),"media-onError_" + "MATCH_MODEL" + error);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIMatchCallListner != null) {
                                    mIMatchCallListner.onError(CallCommon.CallErrorCode.ENGINE_ERROR, error);
                                }
                            }
                        });
                        break;
                    case AUDIO_MODE:
                case PARTY_MODE:
                        AsyncBaseLogs.makeLog(getClass(),"media-onError_" + "AUDIO_MODE" + error);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIAudioCallLisenter != null) {
                                    mIAudioCallLisenter.onError(CallCommon.CallErrorCode.ENGINE_ERROR, error);
                                }
                            }
                        });
                        break;
                    case SINGLE_PRO_MODEL:
                        AsyncBaseLogs.makeLog(getClass(),"media-onError_" + "SINGLE_PRO_MODEL" + error);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallProLisenter != null) {
                                    mISingleCallProLisenter.onError(CallCommon.CallErrorCode.ENGINE_ERROR, error);
                                }
                            }
                        });
                        break;
                }
            }
        }

        /**
         * 离开频道
         */
        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            // Cleared before routing, in every mode.
            getCallSession().setJoinMediaChannel(false);
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    if (getCallSession().getChannelName() != null) {
                        AsyncBaseLogs.makeLog(getClass(),"onLeaveChannel_" + "SINGLE_MODE+" + getCallSession().getChannelName());
                    } else {
                        AsyncBaseLogs.makeLog(getClass(),"onLeaveChannel_" + "SINGLE_MODE");
                    }
                    // onSingleEnd acts only when the session contains no other mode, and the block
                    // below only when it does, so the two never both act. With another mode
                    // present, both the match and the audio listener hear that the media
                    // disconnected, whichever of them is set.
                    onSingleEnd();
                    if (getCallSession().getIsContainOtherMode()){//语音模式被替换为视频模式，不走这里的逻辑
                        AsyncBaseLogs.makeLog(getClass(),"onLeaveChannel2_" + "SINGLE_MODE");
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIMatchCallListner != null) {
                                    mIMatchCallListner.onMediaDisconnected();
                                }
                                if (mIAudioCallLisenter != null) {
                                    mIAudioCallLisenter.onMediaDisconnected();
                                }
                            }
                        });
                    }
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onLeaveChannel_" + "MATCH_MODEL");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onMediaDisconnected();
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onLeaveChannel_" + "AUDIO_MODE");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onMediaDisconnected();
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    AsyncBaseLogs.makeLog(getClass(),"onLeaveChannel_" + "SINGLE_PRO_MODEL");
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null) {
                                // Pro calls always report 0 here as the argument of
                                // onMediaDisconnected.
                                mISingleCallProLisenter.onMediaDisconnected(0);
                            }
                        }
                    });
                    break;
                case DEFAULT:
                    // A leave with no call mode active just resets the session.
                    clearSession();
                    break;
                default:
                    break;
            }
        }

        /**
         * 统计当前频道的状态
         * 包含通话时长
         */
        @Override
        public void onRtcStats(final IRtcEngineEventHandler.RtcStats rtcStats) {
            Log.d("ICallEngineListener", "onRtcStats,Rtc Engine统计数据回调");
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    // Stores the engine's totalDuration for onInviteFailed to compare. The
                    // automatic hang-up window runs from 59 to 65 inclusive, while no reason is
                    // recorded and an outgoing call is unanswered. At 60 with reason DEFULTS, as
                    // inviter and not CONNECTED, the local invitation is cancelled if a target and
                    // channel are set, and the posted task sets REMOTE_NO_RESPONSE and leaves. At
                    // 66 nothing happens.
                    CallSingleManager.getInstance().setTimeDifference(rtcStats.totalDuration);
                    if (CallSingleManager.getInstance().getTimeDifference() >= 59 && CallSingleManager.getInstance().getTimeDifference() <= 65 && CallSingleManager.getInstance().getmDisconnectedReason() == CallCommon.CallDisconnectedReason.DEFULTS) {
                        CallUserProfile myProfile = getCallSession().getUserProfile(getCallSession().getSelfUserId());
                        if (CallSingleManager.getInstance().isInviter() && myProfile.getCallStatus() != CallCommon.CallStatus.CONNECTED) {//主动呼叫并且没有人听电话
                            if (getCallSession().getTargetId() != null && getCallSession().getChannelName() != null) {
                                getCallRtmManager().cancelLocalInvitation();
                            }
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Once this reason is set, later stats inside the window fail
                                    // the DEFULTS check and do not hang up again.
                                    CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_NO_RESPONSE);
                                    leaveChannel(true);
                                    AsyncBaseLogs.makeLog(getClass(),"呼叫自动挂断");
                                }
                            });
                        }
                    }
                    // Stats are forwarded directly on the engine thread, not posted, in both
                    // single and pro modes.
                    if (mISingleCallListener != null) {
                        mISingleCallListener.onRtcStats(rtcStats);
                    }
                    break;
                case SINGLE_PRO_MODEL:
                    if (mISingleCallProLisenter != null) {
                        mISingleCallProLisenter.onRtcStats(rtcStats);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onUserJoined(final int uid, final int elapsed) {
            super.onUserJoined(uid, elapsed);
            Log.d("ICallEngineListener", "onUserJoined,其他用户加入当前频道回调" + uid + "-" + elapsed);
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    if (mISingleCallListener != null) {
                        // In single mode, only audio calls announce the remote user from here.
                        // Video calls announce it from onRemoteVideoStateChanged when remote video
                        // arrives. Either path is skipped while the session contains another mode.
                        if(!getCallSession().getIsContainOtherMode()){//语音模式被替换为视频模式
                            if (getCallSession().getMediaType() == CallCommon.CallMediaType.AUDIO) {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mISingleCallListener.onRemoteUserJoined(getCallSession().getTargetId(), getCallSession().getMediaType());
                                    }
                                });
                            }
                        }
                    }
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                // Room and pro modes turn the numeric uid into a user id with
                                // CallUtils.transfromUserId and pass both.
                                mIMatchCallListner.onRemoteUserJoined(CallUtils.transfromUserId(uid + ""), uid);
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onRemoteUserJoined(CallUtils.transfromUserId(uid + ""));
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null) {
                                mISingleCallProLisenter.onRemoteUserJoined(CallUtils.transfromUserId(uid + ""), uid);
                            }
                        }
                    });

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            super.onUserOffline(uid, reason);
            Log.d("ICallEngineListener", "onUserOffline,其他用户离开当前频道回调");
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    // While the session contains no other mode, the reason is chosen before
                    // leaveChannel: USER_OFFLINE_QUIT gives REMOTE_HANGUP and any other reason
                    // REMOTE_NETWORK_ERROR.
                    if (!getCallSession().getIsContainOtherMode()){//语音模式被替换为视频模式
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                AsyncBaseLogs.makeLog(getClass(),"onUserOffline__" + uid + "_" + reason);
                                if (reason == Constants.USER_OFFLINE_QUIT) {
                                    Log.d("ICallEngineListener", "onUserOffline single");
                                    CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_HANGUP);
                                    leaveChannel(true);
                                } else {
                                    Log.d("ICallEngineListener", "onUserOffline single");
                                    CallSingleManager.getInstance().setmDisconnectedReason(CallCommon.CallDisconnectedReason.REMOTE_NETWORK_ERROR);
                                    leaveChannel(true);
                                    Log.d("ICallEngineListener", "网络原因,其他用户离开当前频道回调");
                                }
                            }
                        });
                    }
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onRemoteUserLeft(CallUtils.transfromUserId(uid + ""));
                            }
                        }
                    });
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onRemoteUserLeft(CallUtils.transfromUserId(uid + ""));
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            AsyncBaseLogs.makeLog(getClass(),"onUserOffline__" + uid + "_" + reason);
                            // Pro calls do not leave. QUIT or BECOME_AUDIENCE is reported as
                            // REMOTE_HANGUP and any other reason as REMOTE_NETWORK_ERROR. The
                            // listener call is posted again from inside the first posted task, so
                            // it runs on a later turn of the main loop.
                            if (reason == Constants.USER_OFFLINE_QUIT || reason == Constants.USER_OFFLINE_BECOME_AUDIENCE) {
                                Log.d("ICallEngineListener", "onUserOffline single");
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mISingleCallProLisenter != null) {
                                            mISingleCallProLisenter.onRemoteUserLeft(CallUtils.transfromUserId(uid + ""), CallCommon.CallDisconnectedReason.REMOTE_HANGUP);
                                        }
                                    }
                                });
                            } else {
                                Log.d("ICallEngineListener", "onUserOffline single");
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mISingleCallProLisenter != null) {
                                            mISingleCallProLisenter.onRemoteUserLeft(CallUtils.transfromUserId(uid + ""), CallCommon.CallDisconnectedReason.REMOTE_NETWORK_ERROR);
                                        }
                                    }
                                });
                            }

                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /***
         * 远端第一帧视频回调
         */
        @Override
        public void onFirstRemoteVideoFrame(final int uid, int i1, int i2, int i3) {
            Log.d("CallWorkEventHandler", "onFirstRemoteVideoFrame,远端视频显示回调");
            // The first remote frame is reported only in match and pro modes.
            switch (getCallSession().getCallModeType()) {
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIMatchCallListner != null) {
                                mIMatchCallListner.onFirstShowRomoteUserVideo(CallUtils.transfromUserId(uid + ""), uid);
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null) {
                                mISingleCallProLisenter.onFirstShowRomoteUserVideo(CallUtils.transfromUserId(uid + ""), uid);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }


        }

        /**
         * 远端第一帧听到声音回调
         */
        @Override
        public void onFirstRemoteAudioDecoded(final int uid, int i1) {
            // Only audio rooms hear about the first decoded remote audio.
            switch (getCallSession().getCallModeType()) {
                case AUDIO_MODE:
                case PARTY_MODE:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIAudioCallLisenter != null) {
                                mIAudioCallLisenter.onRanderRomoteUserAudio(CallUtils.transfromUserId(uid + ""), uid);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /***
         * 角色改变
         */
        @Override
        public void onClientRoleChanged(final int oldRole, final int newRole) {
            Log.d("ICallEngineListener", "onClientRoleChanged");
            // Each branch checks its listener both before posting and inside the task, because it
            // can be cleared in between.
            switch (getCallSession().getCallModeType()) {
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    if (mIMatchCallListner != null) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIMatchCallListner != null) {
                                    mIMatchCallListner.onClientRoleChanged(oldRole, newRole);
                                }
                            }
                        });
                    }
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    if (mIAudioCallLisenter != null) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIAudioCallLisenter != null) {
                                    mIAudioCallLisenter.onClientRoleChanged(oldRole, newRole);
                                }
                            }
                        });
                    }
                    break;
                case SINGLE_PRO_MODEL:
                    if (mISingleCallProLisenter != null) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallProLisenter != null) {
                                    mISingleCallProLisenter.onClientRoleChanged(oldRole, newRole);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            switch (getCallSession().getCallModeType()) {
                case AUDIO_MODE:
                case PARTY_MODE:
                    if (mIAudioCallLisenter != null) {
                        final List<String> list = new ArrayList<>();
                        // Collects the speakers whose volume is above 20. In the engine's volume
                        // report uid 0 is the local user, so it maps to the own user id. [(0, 35),
                        // (1234, 10)] becomes [own id], because 10 is not above 20.
                        for (int i = 0; i < speakers.length; i++) {
                            IRtcEngineEventHandler.AudioVolumeInfo speakerInfo = speakers[i];
                            if (speakerInfo.uid == 0) {
                                if (speakerInfo.volume > 20) {
                                    list.add(UserStorage.getInstance().getRongYunUserId());
                                }
                                Log.e("onAudioation=", speakerInfo.volume + "");
                            } else {
                                if (speakerInfo.volume > 20) {
                                    list.add(CallUtils.transfromUserId(speakerInfo.uid + ""));
                                }
                            }
                        }
                        // The list is finished on the engine thread before being handed to the
                        // posted task, which only reads it.
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIAudioCallLisenter != null) {
                                    mIAudioCallLisenter.onAudioVolumeIndication(list);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 掉线回调
         */
        @Override
        public void onConnectionLost() {
            Log.d("ICallEngineListener", "onConnectionLost");
            switch (getCallSession().getCallModeType()) {
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    if (mIMatchCallListner != null) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIMatchCallListner != null) {
                                    // Match rooms also clear the media join flag inside the posted
                                    // task; audio rooms only receive onMediaLoss.
                                    getCallSession().setJoinMediaChannel(false);
                                    mIMatchCallListner.onMediaLoss();
                                }
                            }
                        });
                    }
                    break;
                case AUDIO_MODE:
                case PARTY_MODE:
                    if (mIAudioCallLisenter != null) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIAudioCallLisenter != null) {
                                    mIAudioCallLisenter.onMediaLoss();
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLocalVideoStateChanged(int i, int error) {
            super.onLocalVideoStateChanged(i, error);
            // Only the local video state 4 is acted on, and its error code is forwarded as
            // ENGINE_ERROR to the current mode's listener.
            if(i == 4){
                switch (getCallSession().getCallModeType()) {
                    case SINGLE_MODE:
                        AsyncBaseLogs.makeLog(getClass(),i + "_" + "SINGLE_MODE" + "-" + error);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallListener != null) {
                                    mISingleCallListener.onError(CallCommon.CallErrorCode.ENGINE_ERROR, error);
                                }
                            }
                        });
                        break;
                    case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                        AsyncBaseLogs.makeLog(getClass(),i + "_" + "MATCH_MODEL" + "-" + error);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIMatchCallListner != null) {
                                    mIMatchCallListner.onError(CallCommon.CallErrorCode.ENGINE_ERROR, error);
                                }
                            }
                        });
                        break;
                    case SINGLE_PRO_MODEL:
                        AsyncBaseLogs.makeLog(getClass(),i + "_" + "SINGLE_PRO_MODE" + "-" + error);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallProLisenter != null) {
                                    mISingleCallProLisenter.onError(CallCommon.CallErrorCode.ENGINE_ERROR, error);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            Log.d("ICallEngineListener", "onChannelMediaRelayStateChanged,用户跨频道媒体流转发状态发生改变:" + state + " code:" + code);
            // Relay callbacks ignore the mode and call the cross-channel listener directly on the
            // engine thread whenever it is set.
            if (getIMatchCrossCallListner() != null) {
                getIMatchCrossCallListner().onRelayStateChanged(state,code);
            }
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            Log.d("ICallEngineListener", "onChannelMediaRelayEvent,用户跨频道媒体流转发事件:" + code);
            if (getIMatchCrossCallListner() != null) {
                getIMatchCrossCallListner().onRelayEvent(code);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(final int uid, int state, int reason, int elapsed) {
            Log.d("CallWorkEventHandler", "onRemoteVideoStateChanged,远端视频流状态发生改变回调" + state + "-" + reason);
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    AsyncBaseLogs.makeLog(getClass(),"onRemoteVideoStateChanged_" + "SINGLE_MODE" + "-" + uid + " state=" + state + " reason=" + reason + " elapsed=" + elapsed);
                    // In single mode, state 1 announces the remote user only for video calls
                    // without another mode. State 0 with reason 5 reports false through
                    // onRemoteVideoStateChanged, and state 2 with reason 6 reports true.
                    if (state == 1) {
                        if (!getCallSession().getIsContainOtherMode()){//语音模式被替换为视频模式
                            if (mISingleCallListener != null && getCallSession().getMediaType() == CallCommon.CallMediaType.VIDEO) {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If transfromUserId("1234") equals the target id, "1234"
                                        // is stored as the video uid before the join is reported.
                                        // Any other uid is ignored.
                                        if (getCallSession().getTargetId() != null && getCallSession().getTargetId().equals(CallUtils.transfromUserId(uid + ""))) {
                                            getCallSession().setVideoUid(uid + "");
                                            mISingleCallListener.onRemoteUserJoined(getCallSession().getTargetId(), getCallSession().getMediaType());
                                        }
                                    }
                                });
                            }
                        }
                    }else if (state == 0 && reason == 5) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallListener != null){
                                    mISingleCallListener.onRemoteVideoStateChanged(CallUtils.transfromUserId(String.valueOf(uid)),false);
                                }
                            }
                        });
                    }else if (state == 2 && reason == 6) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallListener != null){
                                    mISingleCallListener.onRemoteVideoStateChanged(CallUtils.transfromUserId(String.valueOf(uid)),true);
                                }
                            }
                        });
                    }
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                    // Match rooms react only to state 1, asking for the remote video to be
                    // rendered.
                    if (state == 1) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mIMatchCallListner != null) {
                                    mIMatchCallListner.onRanderRomoteUserVideo(CallUtils.transfromUserId(uid + ""), uid);
                                }
                            }
                        });
                    }
                    break;
                case SINGLE_PRO_MODEL:
                    // Pro calls mirror single mode's three cases, but state 1 asks for rendering
                    // instead of reporting a join, with no target check.
                    if (state == 1) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallProLisenter != null) {
                                    mISingleCallProLisenter.onRanderRomoteUserVideo(CallUtils.transfromUserId(uid + ""), uid);
                                }
                            }
                        });
                    }else if (state == 0 && reason == 5) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallProLisenter != null){
                                    mISingleCallProLisenter.onRemoteVideoStateChanged(CallUtils.transfromUserId(String.valueOf(uid)),false);
                                }
                            }
                        });
                    }else if (state == 2 && reason == 6) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mISingleCallProLisenter != null){
                                    mISingleCallProLisenter.onRemoteVideoStateChanged(CallUtils.transfromUserId(String.valueOf(uid)),true);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }


        }

        /**
         * 本地视频第一帧回调
         */
        @Override
        public void onFirstLocalVideoFrame(int i, int i1, int i2) {
            // The first local frame is reported, posted, only in single and pro modes.
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallListener != null) {
                                mISingleCallListener.onFirstLocalVideoFrame();
                            }
                        }
                    });
                    break;
                case SINGLE_PRO_MODEL:
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mISingleCallProLisenter != null) {
                                mISingleCallProLisenter.onFirstLocalVideoFrame();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        @Override
        public void onNetworkQuality(int i, int i1, int i2) {
            // Like stats, network quality goes straight to the listener on the engine thread in
            // single and pro modes.
            super.onNetworkQuality(i, i1, i2);
            switch (getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    if (mISingleCallListener != null) {
                        mISingleCallListener.onNetworkQuality(i, i1, i2);
                    }
                    break;
                case SINGLE_PRO_MODEL:
                    if (mISingleCallProLisenter != null) {
                        mISingleCallProLisenter.onNetworkQuality(i, i1, i2);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
