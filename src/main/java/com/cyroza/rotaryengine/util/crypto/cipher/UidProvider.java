package com.cyroza.rotaryengine.util.crypto.cipher;

import com.cyroza.rotaryengine.deviceid.UdidGenerator;

/**
 * The device uid that stored config is bound to.
 */
public final class UidProvider {
    public static String getUid() {
        return UdidGenerator.getUdid();
    }
}
