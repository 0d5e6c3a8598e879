// Stand-in for the IM push SDK's channel registry (io.rong.push.pushconfig.PushFactory): the handler
// the app gives for a vendor channel. Written from the callers.
package io.rong.push.pushconfig;

import io.rong.push.PushType;
import io.rong.push.platform.IPush;

import java.util.EnumMap;
import java.util.Map;

public class PushFactory {
    private static final Map<PushType, IPush> PROCESSORS = new EnumMap<>(PushType.class);

    public static synchronized void setPushProcessor(PushType pushType, IPush push) {
        PROCESSORS.put(pushType, push);
    }

    public static synchronized IPush getPushProcessor(PushType pushType) {
        return PROCESSORS.get(pushType);
    }
}
