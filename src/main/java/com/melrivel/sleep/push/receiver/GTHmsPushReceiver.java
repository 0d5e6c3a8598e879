/*
 * Relays each Huawei push event to two handlers: the inherited io.rong HMS service and a held
 * igexin HmsPushMessageService, so both push stacks see the same messages and tokens.
 */
package com.melrivel.sleep.push.receiver;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.huawei.hms.push.RemoteMessage;
import com.igexin.sdk.HmsPushMessageService;

import io.rong.push.platform.hms.HMSPushService;

/**
 * 华为广播接收器
 */
public class GTHmsPushReceiver extends HMSPushService {
    private HmsPushMessageService service = new HmsPushMessageService();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        AsyncBaseLogs.makeELog(getClass(), "onMessageReceived--->" + remoteMessage.toString());
        // The igexin handler gets a message before the inherited one; onNewToken runs them in the
        // opposite order.
        service.onMessageReceived(remoteMessage);
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        service.onNewToken(s);
    }
}
