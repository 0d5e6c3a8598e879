/*
 * Starts one-to-one voice or video call screens by firing implicit intents limited to this app's
 * package. Before each launch it stores the target in SPUtils (TARGET_ID, plus TARGET_FREE for
 * random calls) and clears VIDEO_TOPIC. Both outgoing starters are gated by checkEnvironment,
 * which checks call state and the RongIM connection and may trigger a reconnect. The push path
 * instead checks for an existing call session and for a visible activity, falling back to a router
 * link into main.
 */
package com.melrivel.callkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.callkit.single.SingleCallAction;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.common.CallCommon;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class CallKit {

    /**
     * The action depends on mediaType: AUDIO picks the single-audio action, and any other type
     * picks the single-video one.
     */
    public static void startSingleCall(Context context, String targetId, CallCommon.CallMediaType mediaType) {
        if (checkEnvironment(context, mediaType)) {
            SingleLogUtil.singleMakeLog("发起单人通话targetId=" + targetId + mediaType);
            // VIDEO_TOPIC is cleared and TARGET_ID is written before the activity starts, so the
            // preferences hold this call's target rather than an earlier one.
            SPUtils.remove("VIDEO_TOPIC");
            SPUtils.put("TARGET_ID", targetId);
            String action;
            if (mediaType.equals(CallCommon.CallMediaType.AUDIO))
                action = "com.melrivel.intent.action.voip.SLEEP_SINGLEAUDIO";
            else
                action = "com.melrivel.intent.action.voip.SLEEP_SINGLEVIDEO";

            Intent intent = new Intent(action);
            intent.putExtra("targetId", targetId);
            intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
            // Limiting the intent to our package keeps the implicit action from resolving to
            // another app's activity.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } else {
            SingleLogUtil.singleMakeLog("未发起单人通话targetId=" + targetId + mediaType);
        }
    }

    /**
     * Returns true when an existing session blocks the call, or when the call screen starts while
     * the app is in the foreground. Returns false when no activity is showing and the call is
     * routed through main, or when the screen starts in the background.
     */
    public static boolean startSinglePushInComeCall(Context context, String targetId, String girlName, String girlHead) {
        if (CallModule.hasCallSession()) {
            SingleLogUtil.singleMakeLog("存在会话,妹子主动来电无法进入targetId=" + targetId);
            return true;
        }
        // A null context falls back to the top activity from the stack manager.
        if (context == null) context = ActivityStackManager.getAppManager().currentActivity();
        // With no activity on screen, the call parameters are URI-encoded into the main route's
        // query, so values containing & or spaces don't split the parameters.
        if (ActivityStackManager.getAppManager().currentActivity() == null) {//没有活动界面时，通过路由打开main并带上呼叫参数
            String mainUrl = "imhuhu://main?PUSH_CALL=1&targetId=" + Uri.encode(targetId) + "&girlName=" + Uri.encode(girlName) + "&girlHead=" + Uri.encode(girlHead);
            RouterUtil.openActivityByRouter(BaseApplication.getInstance().getContext(), mainUrl);
            return false;
        } else if (context != null) {
            SingleLogUtil.singleMakeLog("妹子主动来电进入1targetId=" + targetId);
            SPUtils.remove("VIDEO_TOPIC");
            SPUtils.put("TARGET_ID", targetId);
            String action = "com.melrivel.intent.action.voip.SLEEP_COME_VIDEO";
            Intent intent = new Intent(action);
            intent.putExtra("targetId", targetId);
            intent.putExtra("girlName", girlName);
            intent.putExtra("girlHead", girlHead);
            intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
            intent.setPackage(context.getPackageName());
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The shared call session is marked as single mode only after the screen is launched.
            CallWorkService.getInstance().getCallSession().setCallModeType(CallCommon.CallModeType.SINGLE_MODE);
            return !AppCommon.isBackground(BaseApplication.getInstance().getContext());

        }
        return true;
    }

    /**
     * A random call passes the given targetId in the intent, but stores an empty TARGET_ID and the
     * targetFree value in SPUtils.
     */
    public static void startRandomSingleCall(Context context, String targetId, CallCommon.CallMediaType mediaType, int targetFree) {
        if (checkEnvironment(context, mediaType)) {
            SingleLogUtil.singleMakeLog("发起单人随机通话targetId=" + targetId + mediaType);
            SPUtils.put("TARGET_ID", "");
            SPUtils.put("TARGET_FREE", targetFree);
            SPUtils.remove("VIDEO_TOPIC");
            String action;
            if (mediaType == CallCommon.CallMediaType.AUDIO)
                action = "com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEAUDIO";
            else
                action = "com.melrivel.intent.action.voip.SLEEP_RANDOM_SINGLEVIDEO";
            Intent intent = new Intent(action);
            // The conversation type is sent as the lowercase name of PRIVATE.
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
            intent.putExtra("targetId", targetId);
            intent.putExtra("callAction", SingleCallAction.ACTION_OUTGOING_CALL.getName());
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        } else {
            SingleLogUtil.singleMakeLog("未发起单人随机通话targetId=" + targetId + mediaType);
        }
    }

    /**
     * Returns true only when CallModule.isInVoipCall() reports true and the RongIM client is
     * CONNECTED. The type argument is not read.
     */
    private static boolean checkEnvironment(Context context, CallCommon.CallMediaType type) {
        if (!CallModule.isInVoipCall()) {
            return false;
        }
        if (!RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // When the client is disconnected, the user sees a network-error toast and a reconnect
            // is tried if a token is stored, but the call still does not start.
            ToastUtil.showToast(context.getResources().getString(R.string.rc_voip_call_network_error));
            // 如果融云状态未连接 尝试重新连接
            if (UserStorage.getInstance().getRongYunToken() != null)
                reconnect(UserStorage.getInstance().getRongYunToken());
            return false;
        }
        return true;
    }

    /**
     * Connects with the given token and does not pass the outcome back, so a later call attempt
     * must check the connection again.
     */
    private static void reconnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


}
