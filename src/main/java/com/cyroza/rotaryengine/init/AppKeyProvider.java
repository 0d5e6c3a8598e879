/*
 * Supplies app identity to an SdkContext: the SDK version, the app key read from manifest
 * meta-data and cached in VersionInfo, and a flag checker backed by SdkStatus.
 */
package com.cyroza.rotaryengine.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.cyroza.rotaryengine.core.AppInfo;
import com.cyroza.rotaryengine.core.FlagChecker;
import com.cyroza.rotaryengine.core.VersionInfo;
import com.cyroza.rotaryengine.util.Logger2;
import com.cyroza.rotaryengine.util.PackageDigest;

final class AppKeyProvider implements AppInfo {

    /**
     * Back-reference set by the BaseSdkContext constructor; getAppKey needs it to reach the
     * Context.
     */
    BaseSdkContext sdk;
    private SdkFlagChecker flags = new SdkFlagChecker();

    @Override
    public final String getSdkVersion() {
        return VersionInfo.getVersion();
    }

    @Override
    public final String getAppKey() {
        // When no key is cached, it is read from the package's meta-data and stored even if null,
        // so the lookup runs again on the next call while the key stays empty.
        String apk;
        if (TextUtils.isEmpty(VersionInfo.getAppKey())) {
            Context context = sdk.getContext();
            String appKey = null;
            if (context != null) {
                apk = context.getPackageName();
                ApplicationInfo apkInfo = PackageDigest.getApplicationInfo(context, apk);
                if (apkInfo != null && apkInfo.metaData != null) {
                    // the older meta-data key is tried first, then the current one
                    appKey = apkInfo.metaData.getString("AVL_OPENSDK_APPKEY");
                    if (appKey == null) {
                        appKey = apkInfo.metaData.getString("AVL_SDK_APPKEY");
                    }
                }
                if (TextUtils.isEmpty(appKey)) {
                    Logger2.error("Failed to get appKey from AndroidManifest.xml!");
                }
            }
            VersionInfo.setAppKey(appKey);
        }
        return VersionInfo.getAppKey();
    }

    @Override
    public final FlagChecker getFlagChecker() {
        return flags;
    }
}
