/*
 * Exposes device, serial and unique ids from one static DeviceIdProvider under class-level
 * locking. Each getter returns the marker "ERR_D" when no provider is held or the provider returns
 * an empty or null string, so callers never get null or empty results.
 */
package com.cyroza.rotaryengine.deviceid;

import android.text.TextUtils;

public final class DeviceIdFacade {
    private static DeviceIdProvider provider ;

    /**
     * False when no provider is held; otherwise the provider's own support check decides.
     */
    public static synchronized boolean isAvailable() {
        return provider != null && provider.isSupported();
    }

    public static synchronized String getDeviceId() {
        if (provider == null) {
            return "ERR_D";
        }
        String id = provider.getDeviceId();
        if (TextUtils.isEmpty(id)) {
            return "ERR_D";
        }
        return id;
    }

    public static synchronized String getSerialNumber() {
        if (provider == null) {
            return "ERR_D";
        }
        String id = provider.getSerialNumber();
        if (TextUtils.isEmpty(id)) {
            return "ERR_D";
        }
        return id;
    }

    public static synchronized String getUniqueId() {
        if (provider == null) {
            return "ERR_D";
        }
        String id = provider.getUniqueId();
        if (TextUtils.isEmpty(id)) {
            return "ERR_D";
        }
        return id;
    }
}
