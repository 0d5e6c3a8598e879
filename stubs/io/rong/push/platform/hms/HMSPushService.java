// Stand-in for the IM push SDK's Huawei (HMS 5+) service (io.rong.push.platform.hms.HMSPushService):
// a new token is kept as the Huawei channel's token. No HMS service runs on the host here, so
// nothing calls it by itself.
package io.rong.push.platform.hms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hms.push.RemoteMessage;

import io.rong.push.PushManager;
import io.rong.push.PushType;

public class HMSPushService extends Service {

    /** Data messages carry nothing for the IM service. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
        PushManager.getInstance().onReceiveToken(this, PushType.HUAWEI, token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
