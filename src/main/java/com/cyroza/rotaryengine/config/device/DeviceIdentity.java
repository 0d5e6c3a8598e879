package com.cyroza.rotaryengine.config.device;

import android.content.Context;

import com.cyroza.rotaryengine.deviceid.UdidGenerator;

public final class DeviceIdentity {
    /** The hashed first device id, "ERR_D" when there is none. */
    public static String getUid(Context context) {
        return UdidGenerator.getDeviceIdForMode(context);
    }
}
