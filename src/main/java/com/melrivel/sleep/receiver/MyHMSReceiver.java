/*
 * Receives platform push callbacks through HMSReceiver: both onPushMsg overloads pass their
 * arguments straight to the base implementation, while onEvent only writes an error-level log line
 * and does not call super.
 */
package com.melrivel.sleep.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.platform.hms.HMSReceiver;

public class MyHMSReceiver extends HMSReceiver {

    //    透传消息
    @Override
    public void onPushMsg(Context context, byte[] msgBytes, String token) {
        super.onPushMsg(context, msgBytes, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle extras) {
        return super.onPushMsg(context, msgBytes, extras);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Log.e("onHMEvent", "onPushMsg");
    }
}
