// Stand-in for the IM push SDK's client (io.rong.push.RongPushClient). Vendor push channels (Huawei,
// Xiaomi, OPPO, Meizu, vivo) need those vendors' phones and services, which the host this runs on
// lacks: the settings are kept, no channel is registered, and no push arrives. Written from the
// callers.
package io.rong.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {

    public enum ConversationType {
        NONE(0, "none"), PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"),
        CHATROOM(4, "chatroom"), CUSTOMER_SERVICE(5, "customer_service"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }

    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    public static PushConfig getPushConfig() {
        return pushConfig;
    }

    /** Reports that the user opened the notification of a push; there is no push server here. */
    public static void recordNotificationEvent(String pushId) {
    }

    /** Offers a Huawei Mobile Services update; the host has no such services. */
    public static void resolveHMSCoreUpdate(Activity activity) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
