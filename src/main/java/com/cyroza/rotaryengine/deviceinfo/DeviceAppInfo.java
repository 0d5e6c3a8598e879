package com.cyroza.rotaryengine.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyroza.rotaryengine.wcc.intent.IntentConfig;
import com.cyroza.rotaryengine.util.PackageDigest;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

/**
 * DeviceAppInfo class to fetch details of device.
 */
public final class DeviceAppInfo {

    /**
     * Always emits exactly topNum entries. Non-system packages updated after install come first,
     * ordered by install time and then update time, and placeholders fill the rest. A topNum of 0
     * gives "UNKNOWN_DEVICE".
     */
    private static String buildAppsFingerprint(PackageManager pm, IntentConfig config) {
        StringBuilder sb = null;
        int topNum = config.getTopLimit();
        List<PackageInfo> allApp = pm.getInstalledPackages(0);
        PackageTimeIndex index = new PackageTimeIndex();
        // Packages whose last update time equals their first install time are left out.
        for (PackageInfo info : allApp) {
            if (info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && info.firstInstallTime != info.lastUpdateTime) {
                index.addPackage(info);
            }
        }
        List<PackageInfo> topApp = index.getAllInfos();
        int appCount = 0;
        for (; appCount < topApp.size() && appCount < topNum; appCount++) {
            PackageInfo info = topApp.get(appCount);
            if (info == null) {
                sb = appendPackageEntry(sb, null,
                        "FFFFFFFFFFF");
            } else  {
                sb = appendPackageEntry(sb, info, info.packageName);
            }
        }
        // Padding keeps the entry count at topNum. For example, 2 qualifying apps with a limit of
        // 5 add 3 placeholder entries.
        for (; appCount < topNum; appCount++) {
            sb = appendPackageEntry(sb, null,
                    "FFFFFFFFFFF");
        }
        return sb == null ? "UNKNOWN_DEVICE" : trimTrailingComma(sb).toString();
    }

    /**
     * A null or empty array gives "UNKNOWN_DEVICE". A listed name that is not installed still gets
     * an entry, with placeholder times and digest 0.
     */
    private static String buildPackagesFingerprint(PackageManager pm, JSONArray packages) {
        if (packages == null) {
            return "UNKNOWN_DEVICE";
        }
        StringBuilder sb = null;
        final int size = packages.length();
        for (int i = 0; i < size; ++i) {
            String pkgName = packages.optString(i);
            try {
                PackageInfo info = pm.getPackageInfo(pkgName, 0);
                sb = appendPackageEntry(sb, info, pkgName);
            } catch (PackageManager.NameNotFoundException ignore) {
                sb = appendPackageEntry(sb, null, pkgName);
            }
        }
        return sb == null ? "UNKNOWN_DEVICE" : trimTrailingComma(sb).toString();
    }

    /**
     * Removes only the separator left after the last entry. Callers pass a builder that has at
     * least one entry.
     */
    private static StringBuilder trimTrailingComma(StringBuilder sb) {
        if (sb == null) {
            return null;
        }
        final int pos = sb.length() - 1;
        if (sb.charAt(pos) == ',') {
            sb.deleteCharAt(pos);
        }
        return sb;
    }

    /**
     * Each entry has the form "name|firstHex|lastHex|digest,". For example, install time 255 and
     * update time 4096 give "pkg|ff|1000|<digest>,". The builder is created on first use, so
     * callers can start from null.
     */
    private static StringBuilder appendPackageEntry(StringBuilder sb, PackageInfo info,
            String pkgName) {
        sb = (sb == null) ? new StringBuilder() : sb;
        long digest = 0L;
        String first = "FFFFFFFFFFF";
        String last = "FFFFFFFFFFF";
        if (info != null) {
            first = Long.toHexString(info.firstInstallTime);
            last = Long.toHexString(info.lastUpdateTime);
            digest = PackageDigest.digest(info);
        }
        sb.append(
                String.format(
                        Locale.ROOT,
                        "%s|%s|%s|%d,",
                        pkgName,
                        first,
                        last,
                        digest
                ));
        return sb;
    }

    /**
     *  Collects device side info related to app.
     *
     * @param context android context.
     * @param config intent config.
     * @return return map of collected information.
     */
    public static Map collectDeviceInfo(Context context, IntentConfig config) {
        // The result always holds sid1, sid2 and sid3. sid1 looks up a package list by the
        // upper-cased Build.BRAND. A missing map, brand or entry gives "UNKNOWN_DEVICE".
        Map composite = new HashMap();
        PackageManager pm = context.getPackageManager();
        @SuppressWarnings("rawtypes") Map brandMap = config.getBrandMap();
        String deviceBrand = Build.BRAND;
        String sid1;
        String sid2;
        String sid3;
        sid1 = (brandMap == null || deviceBrand == null)
                ? "UNKNOWN_DEVICE"
                : buildPackagesFingerprint(pm, (JSONArray) brandMap.get(deviceBrand.toUpperCase(
                        Locale.ROOT)));
        sid2 = buildAppsFingerprint(pm, config);
        sid3 = buildPackagesFingerprint(pm, config.getTop());
        composite.put("sid1", sid1);
        composite.put("sid2", sid2);
        composite.put("sid3", sid3);
        return composite;
    }
}
