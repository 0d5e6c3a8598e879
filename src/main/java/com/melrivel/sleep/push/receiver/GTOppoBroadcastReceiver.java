/*
 * Turns a private broadcast carrying an OPPO registration id into a token message for the igexin
 * MessageManger; HPushService registers this receiver for that action.
 */
package com.melrivel.sleep.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.igexin.assist.MessageBean;
import com.igexin.assist.action.MessageManger;

public class GTOppoBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; comparing from the literal avoids a NullPointerException
        // when the intent has no action.
        if("com.melrivel.sleep.rong.oppo".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                AsyncBaseLogs.makeELog(getClass(), "更新个推oppo token");
                String regId = bundle.getString("registerID");
                // The id is prefixed with OP_; a missing registerID extra yields the string
                // OP_null.
                MessageBean bean = new MessageBean(context, "token", "OP_" + regId);
                MessageManger.getInstance().addMessage(bean);
            }
        }
    }
}
