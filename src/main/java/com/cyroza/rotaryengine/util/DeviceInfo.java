package com.cyroza.rotaryengine.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.rotaryengine.runtime.EngineContext;
import com.cyroza.rotaryengine.util.udid.UdidSource;

import java.util.ArrayList;
import java.util.List;

public final class DeviceInfo {
    /**
     * The device's ids, the Android id first; empty when there is none.
     */
    public static List getIdList(Context context) {
        List ids = new ArrayList();
        String androidId = UdidSource.getAndroidUdid(context);
        if (!TextUtils.isEmpty(androidId)) {
            ids.add(androidId);
        }
        return ids;
    }

    public static String getRawId(EngineContext engine) {
        return UdidSource.getAndroidUdid(engine.getContext());
    }
}
