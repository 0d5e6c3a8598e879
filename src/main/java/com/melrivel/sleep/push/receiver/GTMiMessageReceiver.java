/*
 * Forwards every Xiaomi push callback to both the inherited io.rong MiMessageReceiver and a held
 * igexin MiuiPushReceiver. Each of the seven overrides calls the inherited version first and then
 * passes the same Context and message to the igexin receiver. As a result, permission requests,
 * regular and pass-through messages, register and command results, and notification arrival and
 * click events all reach both push stacks from one receiver.
 */
package com.melrivel.sleep.push.receiver;

import android.content.Context;

import com.igexin.sdk.MiuiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.rong.push.platform.mi.MiMessageReceiver;

public class GTMiMessageReceiver extends MiMessageReceiver {
    /**
     * Created once per receiver object and reused for every callback; it is never registered by
     * itself and only acts when these overrides forward to it.
     */
    private MiuiPushReceiver miuiPushReceiver = new MiuiPushReceiver();
    @Override
    public void onRequirePermissions(Context context, String[] strings) {
        // The same permission array goes to both handlers, with the inherited handler's work done
        // before the igexin handler sees the call.
        super.onRequirePermissions(context, strings);
        miuiPushReceiver.onRequirePermissions(context, strings);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        super.onReceiveMessage(context, message);
        miuiPushReceiver.onReceiveMessage(context, message);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        miuiPushReceiver.onReceivePassThroughMessage(context, message);
    }

    // 调用MiPushClient.registerPush命令后，接收服务器向SDK异步发送的命令执行结果
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Both stacks get the identical command message, so each sees the same registration
        // outcome.
        super.onReceiveRegisterResult(context, message);
        miuiPushReceiver.onReceiveRegisterResult(context, message);
    }

    // 调用MiPushClient.setAlias/unsetAlias/setAccount/unsetAccount命令后，接收服务器向SDK异步发送的命令执行结果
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
