package com.cyroza.rotaryengine.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.zip.CRC32;

public final class PackageDigest {
    /**
     * The package's application info with its manifest meta-data, or null when not installed.
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * CRC32 of the package name, version code and version name.
     */
    public static long digest(PackageInfo info) {
        CRC32 crc = new CRC32();
        crc.update((info.packageName + "|" + info.versionCode + "|" + info.versionName).getBytes(TextEncoding.CHARSET));
        return crc.getValue();
    }
}
