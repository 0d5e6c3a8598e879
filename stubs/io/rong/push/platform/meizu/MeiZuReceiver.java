// Stand-in for the IM push SDK's Meizu receiver (io.rong.push.platform.meizu.MeiZuReceiver): a push
// id Meizu hands over is kept as the Meizu channel's token. No Meizu push service runs on the host
// here, so nothing calls it by itself.
package io.rong.push.platform.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import io.rong.push.PushManager;
import io.rong.push.PushType;

public class MeiZuReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onRegister(Context context, String pushId) {
        PushManager.getInstance().onReceiveToken(context, PushType.MEIZU, pushId);
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    public void onMessage(Context context, String message) {
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }
}
