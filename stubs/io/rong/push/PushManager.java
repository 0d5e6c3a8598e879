// Stand-in for the IM push SDK's token keeper (io.rong.push.PushManager): the token each vendor
// channel reported, and the last error. Written from the callers.
package io.rong.push;

import android.content.Context;

import io.rong.push.common.RLog;

import java.util.EnumMap;
import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Map<PushType, String> tokens = new EnumMap<>(PushType.class);

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveToken(Context context, PushType pushType, String token) {
        tokens.put(pushType, token);
    }

    public synchronized String getToken(PushType pushType) {
        return tokens.get(pushType);
    }

    public void onErrorResponse(Context context, PushType pushType, String action, long errorCode) {
        RLog.e("PushManager", pushType.getName() + " " + action + " failed: " + errorCode);
    }
}
