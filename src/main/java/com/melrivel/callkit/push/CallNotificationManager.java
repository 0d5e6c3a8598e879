package com.melrivel.callkit.push;

import com.android.baselibrary.BaseApplication;
import com.melrivel.callkit.single.base.BaseCallActivity;

import io.rong.imkit.utils.NotificationUtil;

/**
 * The notification that stands for a call while its screen is hidden (id
 * BaseCallActivity.CALL_NOTIFICATION_ID).
 */
public class CallNotificationManager {

    private static CallNotificationManager instance;

    public static synchronized CallNotificationManager getInstance() {
        if (instance == null) {
            instance = new CallNotificationManager();
        }
        return instance;
    }

    public void clearCallNotification() {
        NotificationUtil.clearNotification(BaseApplication.getInstance().getContext(), BaseCallActivity.CALL_NOTIFICATION_ID);
    }
}
