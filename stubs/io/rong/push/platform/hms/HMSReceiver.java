// Stand-in for the IM push SDK's Huawei (HMS 2.x) receiver (io.rong.push.platform.hms.HMSReceiver):
// a token Huawei hands over is kept as the Huawei channel's token. No HMS service runs on the host
// here, so nothing calls it by itself.
package io.rong.push.platform.hms;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.PushManager;
import io.rong.push.PushType;

public class HMSReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token) {
        PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, token);
    }

    /** Pass-through messages carry nothing for the IM service. */
    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
