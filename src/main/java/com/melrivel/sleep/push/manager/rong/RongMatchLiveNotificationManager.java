/*
 * Routes an incoming match invitation according to the app's state. In the foreground it posts a
 * LiveMatchEvent tagged "LiveMatchEvent" on the default EventBus. In the background with an
 * activity still on the stack, it may bring the app to the front through its launch intent and
 * then posts the same event. In the background with no activity on the stack, it starts
 * RongLiveMatchNotificationActivity through a PendingIntent that carries the bean.
 */
package com.melrivel.sleep.push.manager.rong;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.umeng.umcrash.UMCrash;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.android.baselibrary.AppCommon;
import com.melrivel.match.matchcall.message.MatchMessageBean;
import com.melrivel.match.livekit.core.LiveMatchEvent;

import org.simple.eventbus.EventBus;

public class RongMatchLiveNotificationManager {


    /**
     * A null context falls back to the application, while the background check always uses the
     * application.
     */
    public static void pushOrShowMatchNotification(Context context,MatchMessageBean messageBean){
        if (context == null){
            context = BaseApplication.getInstance();
        }
        if (AppCommon.isBackground(BaseApplication.getInstance())){
            if (ActivityStackManager.getAppManager().currentActivity() != null) {   //双击home键
                try{
                    AsyncBaseLogs.makeLog(RongMatchLiveNotificationManager.class, "通知打开相亲邀请-home到后台");
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    boolean isScreenOn = pm.isScreenOn();
                    // type is read only for the log line; the condition below reads the screen
                    // type again.
                    int type = CallModuleObserve.getInstance().getScreenType();
                    AsyncBaseLogs.makeELog(RongMatchLiveNotificationManager.class, "通知打开相亲邀请 ifOpen："+isScreenOn+"==="+type);
                    // The app is relaunched only when the screen is on and the screen type equals
                    // 2; otherwise only the event is posted.
                    if (isScreenOn && CallModuleObserve.getInstance().getScreenType() == 2){  //解锁状态
                        AsyncBaseLogs.makeLog(RongMatchLiveNotificationManager.class, "用户已解锁状态-唤醒APP");
                        String packageName = context.getPackageName();
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent != null){
                            // NEW_TASK is required because context may be the application rather
                            // than an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                    // The event is posted whether or not the app was brought to the front, so
                    // subscribers get the invitation in both cases.
                    LiveMatchEvent liveMatchEvent = new LiveMatchEvent();
                    liveMatchEvent.setMatchMessageBean(messageBean);
                    EventBus.getDefault().post(liveMatchEvent,"LiveMatchEvent");
                }catch (Exception e){
                    if (!TextUtils.isEmpty(e.getMessage())){
                        UMCrash.generateCustomLog(e.getMessage(),"RongNotificationException");
                    }
                }

            } else {    //双击返回
                AsyncBaseLogs.makeLog(RongMatchLiveNotificationManager.class, "通知打开相亲邀请-双击返回");
                openMatchNotification(context,messageBean);
            }
        } else {
            LiveMatchEvent liveMatchEvent = new LiveMatchEvent();
            liveMatchEvent.setMatchMessageBean(messageBean);
            EventBus.getDefault().post(liveMatchEvent,"LiveMatchEvent");
        }
    }

    private static void openMatchNotification(Context context,MatchMessageBean messageBean){
        Intent resultIntent = new Intent(context, RongLiveMatchNotificationActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", messageBean);

        resultIntent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // replaces its extras with the latest bean before sending it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // The PendingIntent is sent at once; if it has been cancelled, the exception is only
            // printed.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
