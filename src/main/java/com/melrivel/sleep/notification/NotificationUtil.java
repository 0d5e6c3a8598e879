/*
 * Holds two notification helpers. checkNotification shows a dialog when notifications are off, and
 * on confirm opens this app's system details settings. pushOrShowMatchNotification delivers a
 * match invitation. In the foreground it posts a MatchEvent under the "MatchEvent" EventBus tag.
 * In the background it brings the launch task forward and posts the same event, or, when no
 * activity is tracked, shows the bean through NotificationActivity.
 */
package com.melrivel.sleep.notification;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.melrivel.match.event.MatchEvent;
import com.melrivel.match.matchcall.message.MatchMessageBean;

import org.simple.eventbus.EventBus;

public class NotificationUtil {

    /**
     * Same string as Settings.ACTION_APPLICATION_DETAILS_SETTINGS; combined with a package: URI it
     * opens one app's details page.
     */
    private static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";

    /**
     * 检测通知是否可用
     *
     * @param mContext
     */
    public static void checkNotification(final Context mContext) {
        // A null context shows nothing, and when notifications are already enabled the method does
        // nothing.
        if (mContext != null) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(mContext);
            boolean isEnabled = notification.areNotificationsEnabled();
            if (!isEnabled) {
                AppCommon.showNomalAlert(mContext, "提示",
                        "是否允许呼呼使用通知权限？", true, new CustomDialog.CustomDialogButtonClickLisener() {
                            @Override
                            public void onCommit(CustomDialog dialog) {
                                dialog.dismiss();
                                if (mContext != null) {
                                    // Both branches build the same intent: the details-settings
                                    // action with a package: URI holding this app's package name.
                                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.BASE) {
                                        Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package", mContext.getApplicationContext().getPackageName(), null));
                                        mContext.startActivity(intent);
                                    } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                        Intent intent = new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package", mContext.getApplicationContext().getPackageName(), null));
                                        mContext.startActivity(intent);
                                    }
                                }
                            }

                            @Override
                            public void onCancel(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * A null context falls back to the application context, which the launch and
     * NotificationActivity intents then use.
     */
    public static void pushOrShowMatchNotification(Context mContext, MatchMessageBean matchMessageBean) {
        if (mContext == null) {
            mContext = BaseApplication.getInstance().getContext();
        }
        // The background check always uses the application context, whatever context was passed
        // in.
        if (AppCommon.isBackground(BaseApplication.getInstance().getContext())) {
            // A tracked activity means the app's task still exists, so it is brought forward and
            // the invitation goes out as an event. With none, the invitation is shown through
            // NotificationActivity instead of the event.
            Activity mActivity = ActivityStackManager.getAppManager().currentActivity();
            if (mActivity != null) {
                AsyncBaseLogs.makeLog(NotificationUtil.class, "通知打开相亲邀请-home到后台");
                // getLaunchIntentForPackage returns null when the package has no launcher entry;
                // the event is still posted in that case. NEW_TASK is needed because the context
                // may not be an activity.
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                MatchEvent event = new MatchEvent();
                event.setMatchMessageBean(matchMessageBean);
                // Subscribers must use the same "MatchEvent" tag to receive this.
                EventBus.getDefault().post(event, "MatchEvent");
            } else {
                AsyncBaseLogs.makeLog(NotificationUtil.class, "通知打开相亲邀请-双击返回");
                openMatchNotification(mContext, matchMessageBean);
            }
        } else {
            // In the foreground only the event is posted, and no activity is started.
            MatchEvent event = new MatchEvent();
            event.setMatchMessageBean(matchMessageBean);
            EventBus.getDefault().post(event, "MatchEvent");
        }
    }

    /**
     * NEW_TASK is required because the caller may pass the application context. Request code 0
     * with FLAG_UPDATE_CURRENT reuses any existing pending intent for NotificationActivity and
     * swaps in this bean as the "data" extra. The intent is sent at once, and if the pending
     * intent was cancelled, the stack trace is printed and the invitation is dropped.
     */
    private static void openMatchNotification(Context mContext, MatchMessageBean matchMessageBean) {
        Intent mIntent = new Intent(mContext, NotificationActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data", matchMessageBean);
        mIntent.putExtras(mBundle);

        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

}
