package com.melrivel.callkit.push;

import com.android.baselibrary.BaseApplication;

import io.rong.imkit.utils.NotificationUtil;

/**
 * The notification that stands for a call while its screen is hidden (the id the call screens
 * post it under, BaseCallActivity.CALL_NOTIFICATION_ID).
 */
public class CallNotificationManager {

    private static final int CALL_NOTIFICATION_ID = 4000;

    private static CallNotificationManager instance;

    public static synchronized CallNotificationManager getInstance() {
        if (instance == null) {
            instance = new CallNotificationManager();
        }
        return instance;
    }

    public void clearCallNotification() {
        NotificationUtil.clearNotification(BaseApplication.getInstance().getContext(), CALL_NOTIFICATION_ID);
    }
}
