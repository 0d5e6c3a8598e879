/*
 * Listens for the close-system-dialogs broadcast. When the reason is a Home key press or the
 * recent-apps button, it removes and recreates the call notification through the
 * RegisterNotificationManager singleton, unless setShowNotification(false) has turned this off.
 * The flag lives on the receiver instance, so it must be set on the same object that is
 * registered.
 */
package com.melrivel.sleep.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrivel.sleep.push.manager.register.RegisterNotificationManager;

public class InnerReceiver extends BroadcastReceiver {
    /**
     * Key and values of the reason extra carried by ACTION_CLOSE_SYSTEM_DIALOGS; any other reason
     * value leads to no action.
     */
    private final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";//多任务(recent apps)按钮
    private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";//home键
    /**是否显示常驻Notification，默认显示**/
    private boolean isShowNotification = true;

    /** 是否显示常驻Notification
     * @param showNotification       是否显示常驻Notification，默认显示
     */
    public void setShowNotification(boolean showNotification) {
        this.isShowNotification = showNotification;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            if(isShowNotification) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A broadcast without a reason extra does nothing.
                if (null != reason) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {// 短按下Home键
                        // The notification is cleared and then created again, in that order; the
                        // recent-apps branch does exactly the same.
                        RegisterNotificationManager.getInstance().clearCallNotification();
                        RegisterNotificationManager.getInstance().createCallNotification();
                    }
                    else  if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {// 短按下多任务
                        RegisterNotificationManager.getInstance().clearCallNotification();
                        RegisterNotificationManager.getInstance().createCallNotification();
                    }
                }
            }

        }
    }
}
