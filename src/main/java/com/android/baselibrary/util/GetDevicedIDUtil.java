package com.android.baselibrary.util;

import android.os.Build;

import java.util.UUID;

/**
 * A device id made from build properties, the same on every call on one device (no permission
 * needed): the board, brand, device, hardware, model, product... digits, hashed into a UUID.
 */
public class GetDevicedIDUtil {

    public static String getUniquePsuedoID() {
        String devIdShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String serial = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
        return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
    }
}
