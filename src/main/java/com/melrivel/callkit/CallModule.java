/*
 * Coordinates incoming calls for the app as a single shared instance: it connects the call client,
 * fills the shared CallSession when an invitation arrives and opens the matching call screen. A
 * CallInComingTimer calls back into sendInComingVideo. That method asks CallPresenter for an
 * ActiveGirlBean and, if no call is in progress, stores it and tries to show a pushed incoming
 * call. Activity lifecycle callbacks keep a count of started screens to track foreground and
 * background, and a return to the foreground retries any pending pushed call after a delay.
 * onCreate must run first, because it creates mCallPresenter and registers the call listener and
 * the lifecycle callbacks.
 */
package com.melrivel.callkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.event.VipEvent;
import com.android.baselibrary.event.WeixinLoginBackEvent;
import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.melrivel.callkit.manager.CallInComingTimer;
import com.melrivel.callkit.single.CallClient;
import com.melrivel.callkit.single.CallProxy;
import com.melrivel.callkit.single.SingleCallAction;
import com.melrivel.callkit.single.presenter.CallPresenter;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.IReceivedCallListener;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bean.ExtraBean;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.manager.CallLoginManager;

import io.rong.common.RLog;

public class CallModule implements CallInComingTimer.CallInComingTimerLisenter {
    private static  final String TAG = CallModule.class.getSimpleName();

    /**
     * Number of started activities; when onActivityStopped brings it to 0, the app is treated as
     * being in the background.
     */
    private int appCount = 0;
    /**
     * Set when a pushed incoming call is waiting to be shown, and cleared only after CallKit
     * accepts it, so back2App can retry it.
     */
    private boolean isPushInComing = false;
    /**
     * True from the moment the last activity stops until the next one starts.
     */
    private boolean isRunInBackground = false;
    /**
     * Pending candidate for the pushed call, taken from the presenter's result and consumed by
     * startInComeCall.
     */
    private ActiveGirlBean mActiveGirlBean;
    /**
     * Only used to open the start page when no activity is on screen, so setContext must have been
     * called before that path runs.
     */
    private Context mContext;
    //魔术棒定时器
    private CallInComingTimer mCallInComingTimer;
    private CallPresenter mCallPresenter;

    private static CallModule mInstance;
    /**
     * Created lazily on the first call; synchronized so two threads cannot each create an
     * instance.
     */
    public static synchronized CallModule getInstance() {
        if (mInstance == null) {
            mInstance = new CallModule();
        }
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isRunInBackground() {
        return isRunInBackground;
    }

    public void setIsPushInComing(boolean isPushInComing){
        this.isPushInComing = isPushInComing;
    }

    /**
     * 用户操作了应用时重置定时器：
     * 定时器已走到190秒及以上则归零重新开始，没有定时器则新建并启动
     */
    public void userRestartTimer(){
        // Example: a timer at 200 s is reset to 0 and started again, while one at 50 s is left as
        // it is.
        if(mCallInComingTimer != null) {
            if(mCallInComingTimer.getInCommingTime() >= 190){
                mCallInComingTimer.setInCommingTime(0);//定时器走到190秒后用户又有动作，就给重置
                mCallInComingTimer.startCall();
            }
        }else{
            // With no timer yet, a new one is created with this module as listener, so its ticks
            // reach sendInComingVideo.
            mCallInComingTimer = new CallInComingTimer();
            mCallInComingTimer.setCallInComingTimerLisenter(this);
            mCallInComingTimer.startCall();
        }
    }

    public void startTimer(){
        if(mCallInComingTimer != null) {
            mCallInComingTimer.startCall();
        }
    }

    public void stopTimer(){
        if(mCallInComingTimer != null) {
            mCallInComingTimer.stopCall();
        }
    }

    /**
     * Unlike onCreate, this checks only the user type, and an existing timer is left as it is
     * rather than restarted.
     */
    public void restartInComeTimer(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(mCallInComingTimer == null){
                mCallInComingTimer = new CallInComingTimer();
                mCallInComingTimer.setCallInComingTimerLisenter(this);
                mCallInComingTimer.startCall();
            }
        }
    }

    /**
     * Detaches the listener before dropping the reference, so the old timer keeps no link back to
     * this module.
     */
    public void stopAndReleaseTimer(){
        if(mCallInComingTimer != null) {
            mCallInComingTimer.stopCall();
            mCallInComingTimer.setCallInComingTimerLisenter(null);
            mCallInComingTimer = null;
        }
    }

    public void onCreate() {
        // Routes call client events through the CallProxy singleton.
        CallClient.getInstance().setVoIPCallListener(CallProxy.getInstance());
        // Must exist before sendInComingVideo runs, since that method calls getActiveVideoGirl on
        // it.
        mCallPresenter = new CallPresenter(null);
        //启动定时器
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().getIsChoicSex() && UserStorage.getInstance().isLogin()){
            mCallInComingTimer = new CallInComingTimer();
            mCallInComingTimer.setCallInComingTimerLisenter(this);
            mCallInComingTimer.startCall();
        }
        IReceivedCallListener mIReceivedCallListener = new IReceivedCallListener() {
            @Override
            public boolean onReceivedCall(String channelName, String targetId, String extraJson, ExtraBean extra, boolean hasOperationPermission) {
                //收到通话邀请的回调：记下会话后拉起通话界面
                RLog.d("VoIPReceiver", "onReceivedCall");
                // An unknown channel type returns false before the shared session is touched.
                CallCommon.CallChannelType channelType = CallCommon.CallChannelType.typeOf(extra.getChannelType());
                if (channelType == null) {
                    return false;
                }
                String myId = CallLoginManager.getInstance().getMyAgoraId();
                // Prepares the shared session for this channel type, and the lines below then
                // write this call's fields into it.
                CallWorkService.getInstance().initSessionAllKindsOfType(channelType);
                CallSession session = CallWorkService.getInstance().getCallSession();
                session.setIsContainOtherMode(hasOperationPermission);
                session.setChannelName(channelName);
                session.setTargetId(targetId);
                // For an incoming call the other side is also the inviter, so both ids get
                // targetId; the id is also saved in SPUtils under TARGET_ID.
                session.setInviterUserId(targetId);
                SPUtils.put("TARGET_ID", targetId);
                session.setSelfUserId(myId);
                session.setExtra(extraJson);
                // Marks the local user's profile as INCOMING for the session's media type before
                // the screen opens.
                session.updateUserProfile(myId, session.getMediaType(), CallCommon.CallStatus.INCOMING);
                startVoIPActivity();
                return true;
            }
        };

        CallWorkService.getInstance().setIReceivedCallListener(mIReceivedCallListener);
        initBackgroundCallBack();
    }

    public void startVoIPActivity(){
        // If an activity is on top, the call screen opens from it at once.
        final Activity activity = ActivityStackManager.getAppManager().currentActivity();
        //app在线状态
        if (activity != null) {
            Log.e("pushActivity-1","!null");
            pushVoIPActivity(activity);
        } else {
            //界面可能还未启动起来，稍后再试，仍没有界面则通过启动页拉起
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity mActivity = ActivityStackManager.getAppManager().currentActivity();
                    if (mActivity != null) {
                        pushVoIPActivity(mActivity);
                    }
                    else{
                        pushVoIpByNotification();
                    }
                }
            }, 1200);
        }
    }

    private void pushVoIpByNotification() {
        startApp(mContext);
    }

    /**
     * 拉起 VoIP
     */
    private void pushVoIPActivity(Context context) {
        try {
            // The screen only opens when isFastDoubleClick(800) returns false; any exception, such
            // as one from parsing the stored extra JSON, is printed and no screen opens.
            if (!AppCommon.isFastDoubleClick(800)) {
                RLog.d("VoIPReceiver", "startVoIPActivity");
                String extra = CallWorkService.getInstance().getCallSession().getExtra();
                jumpToSingleMode(context,new Gson().fromJson(extra, ExtraBean.class),CallWorkService.getInstance().getCallSession());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void jumpToSingleMode(final Context context,final ExtraBean mExtra, CallSession callSession) {
        //后台的话 拉起
        String action;
        // Random audio or video channels use the RANDOM actions and every other channel uses the
        // plain ones. Example: a random channel with VIDEO media picks RANDOM_SINGLEVIDEO, and a
        // non-random channel with audio media picks SLEEP_SINGLEAUDIO.
        if (mExtra.getChannelType().equals(CallCommon.CallChannelType.CHANNEL_RANDOM_AUDIO.getType())
                || mExtra.getChannelType().equals(CallCommon.CallChannelType.CHANNEL_RANDOM_VIDEO.getType())) {
            if (callSession.getMediaType() == CallCommon.CallMediaType.VIDEO) {
                action = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEVIDEO;
            } else {
                action = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_RANDOM_SINGLEAUDIO;
            }
        } else {
            if (callSession.getMediaType() == CallCommon.CallMediaType.VIDEO) {
                action = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEVIDEO;
            } else {
                action = CallVoIPIntent.RONG_INTENT_ACTION_VOIP_SLEEP_SINGLEAUDIO;
            }
        }
        // When the session carries the other-mode permission flag, the launch is posted 100 ms
        // later; otherwise the same intent starts at once.
        if(CallWorkService.getInstance().getCallSession().getIsContainOtherMode()){
            final String finalAction = action;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(finalAction);
                    // Marks the screen as answering an incoming call, turns permission checks off
                    // and passes the income as a string.
                    intent.putExtra("callAction", SingleCallAction.ACTION_INCOMING_CALL.getName());
                    intent.putExtra("checkPermissions", false);
                    intent.putExtra("income",String.valueOf(mExtra.getGirlIncome()));
                    // NEW_TASK lets the intent start from a context that is not an activity, and
                    // setPackage limits resolution to this app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(context.getPackageName());
                    context.startActivity(intent);
                }
            },100);

        }else {
            Intent intent = new Intent(action);
            intent.putExtra("callAction", SingleCallAction.ACTION_INCOMING_CALL.getName());
            intent.putExtra("checkPermissions", false);
            intent.putExtra("income",String.valueOf(mExtra.getGirlIncome()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
    }
    private void startApp(Context context) {
        //打开启动页
        RouterUtil.openActivityByRouter(BaseApplication.getInstance().getContext(),"imhuhu://main?PUSH_VOIP=1");
    }

    @Override
    public void sendInComingVideo() {
        if(UserStorage.getInstance().isCodeReview()){
            //马甲包的通话先不过来了
            return;
        }
        // Runs only for a logged-in normal user who has chosen a sex; a non-empty target id in the
        // shared session means a call is already in progress.
        if(UserStorage.getInstance().isLogin() && UserStorage.getInstance().getIsChoicSex() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(CallWorkService.getInstance().getCallSession().getTargetId() != null && CallWorkService.getInstance().getCallSession().getTargetId().length() > 0){
                //有通话在进行中 不过来通知了
                return;
            }
            mCallPresenter.getActiveVideoGirl(new CallPresenter.ActiveGileCallBack() {
                @Override
                public void onSendGirl(ActiveGirlBean activeGirlBean) {
                    // Checked again because a call may have started while the request was in
                    // flight.
                    if(CallWorkService.getInstance().getCallSession().getTargetId() != null && CallWorkService.getInstance().getCallSession().getTargetId().length() > 0){
                        //有通话在进行中 不过来通知了
                        return;
                    }
                    // Keeps the candidate and raises the pending flag before trying to show the
                    // call now; if CallKit does not accept it, both stay set for back2App to
                    // retry.
                    mActiveGirlBean = (ActiveGirlBean) activeGirlBean.clone();
                    setIsPushInComing(true);
                    startInComeCall();
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    private void initBackgroundCallBack() {
        // registered once the terms are agreed, maybe with a screen started: it counts on from them
        appCount = ForeAndbackObserve.get().getStartedCount();
        // Without this seed, stopping screens that started before registration would push appCount
        // below zero, and leaveApp would not fire when the real count reached 0.
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                //设置该标记用于判断应用的状态
                appCount++;
                // Every start increments the count, but only the first start after leaveApp runs
                // back2App.
                if (isRunInBackground) {
                    //应用从后台回来
                   back2App();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                // A count of 0 means no activity is started, so the app has gone to the
                // background.
                if (appCount == 0) {
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void back2App() {
        // Cleared at once so that further starts during the same return do not run back2App again.
        isRunInBackground = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPushInComing) {
                    Log.e("isPushInComing","push");
                    //从后台回来后延迟1秒再拉起呼入
                    startInComeCall();
                }
            }
        },1000);

        // Every return to the foreground also posts these two events, whether or not a call is
        // pending.
        EventBusUtil.postEventByEventBus(new VipEvent(), "VipEvent");
        EventBusUtil.postEventByEventBus(new WeixinLoginBackEvent(), "WeixinLoginBackEvent");
    }


    private void startInComeCall(){
        if(UserStorage.getInstance().isCodeReview()){
            //马甲包的通话先不过来了
            return;
        }
        // With no candidate nothing happens. Otherwise the timer is stopped first; on success the
        // candidate and the pending flag are cleared, and on failure they stay for a retry.
        if (mActiveGirlBean != null) {
            stopTimer();
            // The target id is the candidate's id with a girl_ prefix, so id 42 becomes girl_42.
            String girlId = "girl_" + mActiveGirlBean.getData().getGirl().getId();
            String nickName = mActiveGirlBean.getData().getGirl().getUsername();
            String imgUrl = mActiveGirlBean.getData().getGirl().getHeadImg();
            if(CallKit.startSinglePushInComeCall(ActivityStackManager.getAppManager().currentActivity(),girlId,nickName,imgUrl)){
                mActiveGirlBean = null;
                setIsPushInComing(false);
            }
        }
    }

    private void leaveApp(final Activity activity) {
        // Only records the background state that isRunInBackground and onActivityStarted read.
        isRunInBackground = true;
    }

    /**
     * 是否有单人、相亲或语音直播通话
     */
    public static boolean hasCallSession() {
        // A session with no mode type counts as no call.
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                case MATCH_MODEL:
                case AUDIO_MODE:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
    public static boolean hasSingleCallSession() {
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
    /***
     * 相亲直播或语音直播中时提示并返回false，
     * 否则返回true
     */
    public static boolean isInVoipCall() {
        // True means the feature may be used: single mode or no call returns true, while match and
        // audio modes show a toast and return false.
        CallSession callSession = CallWorkService.getInstance().getCallSession();
        if (callSession.getCallModeType() == CallCommon.CallModeType.MATCH_MODEL) {

            ToastUtil.showToast("相亲直播中不可使用此功能");
            return false;
        }
        if (callSession.getCallModeType() == CallCommon.CallModeType.AUDIO_MODE) {

            ToastUtil.showToast("语音直播中不可使用此功能");
            return false;
        }
        return true;
    }
}
