/*
 * Mi push receiver that extends Rong's Mi receiver and mirrors every callback into a com.igexin
 * MiuiPushReceiver. Each override first runs the superclass handler, then passes the same context
 * and message to the held receiver. Permission requests, messages, register and command results,
 * and notification arrival and clicks all reach both stacks in that order.
 */
package com.melrivel.sleep.receiver;

import android.content.Context;

import com.igexin.sdk.MiuiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.rong.push.platform.mi.MiMessageReceiver;

public class GTMiMessageReceiver extends MiMessageReceiver {

    /**
     * Created once per receiver instance and reused for every forwarded callback; it is only a
     * delegate and is never registered on its own.
     */
    private MiuiPushReceiver miuiPushReceiver = new MiuiPushReceiver();


    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // Calling super first means the Rong handling finishes before the second receiver sees the
        // same permission list.
        super.onRequirePermissions(context, permissions);
        miuiPushReceiver.onRequirePermissions(context, permissions);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceiveMessage(context, miPushMessage);
        miuiPushReceiver.onReceiveMessage(context, miPushMessage);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        miuiPushReceiver.onReceivePassThroughMessage(context, message);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Forwarding the register result to both means each SDK learns about the Mi registration
        // from this single receiver.
        super.onReceiveRegisterResult(context, message);
        miuiPushReceiver.onReceiveRegisterResult(context, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        miuiPushReceiver.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        miuiPushReceiver.onNotificationMessageClicked(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        miuiPushReceiver.onNotificationMessageArrived(context, message);
    }
}
