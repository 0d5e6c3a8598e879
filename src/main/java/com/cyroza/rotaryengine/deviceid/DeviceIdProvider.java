/*
 * Source of device identifiers, plus a flag saying whether the device supports them.
 */
package com.cyroza.rotaryengine.deviceid;

public interface DeviceIdProvider {
    boolean isSupported();

    String getDeviceId();

    String getSerialNumber();

    String getUniqueId();
}
