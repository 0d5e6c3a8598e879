// Stand-in for the IM push SDK's notification receiver (io.rong.push.notification.PushMessageReceiver):
// turns the SDK's "notification arrived" and "notification clicked" broadcasts into the app's
// callbacks. The broadcast carries the notification's fields as string extras. Written from the
// app's subclasses.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushType pushType = intent.hasExtra("pushType") ? PushType.valueOf(intent.getStringExtra("pushType")) : PushType.RONG;
        String action = intent.getAction();
        if (ACTION_THIRD_PARTY_PUSH_STATE.equals(action)) {
            onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
            return;
        }
        PushNotificationMessage message = new PushNotificationMessage();
        message.setConversationType(RongPushClient.ConversationType.setValue(intent.getIntExtra("conversationType", 0)));
        message.setTargetId(intent.getStringExtra("targetId"));
        message.setTargetUserName(intent.getStringExtra("targetUserName"));
        message.setObjectName(intent.getStringExtra("objectName"));
        message.setPushTitle(intent.getStringExtra("pushTitle"));
        message.setPushContent(intent.getStringExtra("pushContent"));
        message.setPushData(intent.getStringExtra("pushData"));
        message.setExtra(intent.getStringExtra("extra"));
        if (intent.hasExtra("sourceType")) {
            message.setSourceType(PushNotificationMessage.PushSourceType.valueOf(intent.getStringExtra("sourceType")));
        }
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(action)) {
            onNotificationMessageClicked(context, pushType, message);
        }
    }

    /** True when the app shows the notification itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** True when the app has opened the right screen itself. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** A vendor channel's registration result. */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
