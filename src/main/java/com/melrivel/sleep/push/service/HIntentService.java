package com.melrivel.sleep.push.service;

import android.content.Context;
import android.os.Message;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.melrivel.sleep.push.manager.getui.HNotificationManager;

/**
 * Getui's pass-through messages: the payload (JSON) goes to HNotificationManager, which shows or
 * acts on it by its msg_type.
 */
public class HIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        if (payload == null) {
            return;
        }
        AsyncBaseLogs.makeELog(getClass(), "个推透传消息");
        Message msg = Message.obtain();
        msg.obj = new String(payload);
        HNotificationManager.getInstance().sendMessage(msg, message.getTaskId());
    }
}
