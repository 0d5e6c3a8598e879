/*
 * Receives Meizu push callbacks through the igexin FlymePushReceiver base and repeats each of the
 * five handled events on a held io.rong MeiZuReceiver. The base handling always runs first.
 * Registration id, register status, raw messages, and notification arrival and click all reach
 * both stacks.
 */
package com.melrivel.sleep.push.receiver;

import android.content.Context;

import com.igexin.sdk.FlymePushReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import io.rong.push.platform.meizu.MeiZuReceiver;

/**
 * 魅族广播接收
 */
public class GTMzPushReceiver extends FlymePushReceiver {
    /**
     * A plain forwarding target created with this receiver; it gets its Context from each call
     * instead of holding its own.
     */
    MeiZuReceiver meiZuReceiver = new MeiZuReceiver();
    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        // The registration id string passes unchanged to the second handler after the base has
        // handled it.
        meiZuReceiver.onRegister(context,s);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        super.onRegisterStatus(context, registerStatus);
        meiZuReceiver.onRegisterStatus(context,registerStatus);
    }

    @Override
    public void onMessage(Context context, String s) {
        super.onMessage(context, s);
        meiZuReceiver.onMessage(context,s);
    }

    @Override
    public void onNotificationArrived(Context context,MzPushMessage message) {
        super.onNotificationArrived(context, message);
        meiZuReceiver.onNotificationArrived(context,message);
    }

    @Override
    public void onNotificationClicked(Context context,MzPushMessage message) {
        super.onNotificationClicked(context, message);
        meiZuReceiver.onNotificationClicked(context,message);
    }


}
