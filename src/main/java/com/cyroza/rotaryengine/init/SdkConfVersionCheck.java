/*
 * ConfProcessor that decides whether the bundled sdk.conf should be unpacked, by comparing its
 * version in version.conf with the installed one.
 */
package com.cyroza.rotaryengine.init;

import android.text.TextUtils;

import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.vxx.storage.ResultHolder;
import com.cyroza.rotaryengine.util.VersionUtils;

import java.util.List;
import java.util.Map;

public final class SdkConfVersionCheck extends ModuleBase {

    public SdkConfVersionCheck() {
    }

    @Override
    public final boolean process(SdkModule avlsdk, Map versionData, ResultHolder holder, List excludedFiles) {
        // The installed version comes from the holder's map under conf when that map has entries,
        // otherwise from conf.version in the config store.
        Map persistedData = holder.getMap();
        String verInAssets = (String) versionData.get("sdk.conf");
        if (!TextUtils.isEmpty(verInAssets)) {
            String verInData = null;
            if (persistedData != null && !persistedData.isEmpty()) {
                verInData = (String) persistedData.get("conf");
            } else {
                verInData = (String) avlsdk.getConfigStore().get("conf.version");
            }

            // the bundled conf is skipped when it is not newer than the installed one
            if (!TextUtils.isEmpty(verInData) && VersionUtils.compare(verInAssets, verInData) <= 0) {
                excludedFiles.add("sdk_conf/sdk.conf");
                return false;
            }
        }
        // Returning true makes AssetUnpacker set flag 4. This happens when the bundled conf has no
        // version, no installed version is known, or the bundled one is newer, for example bundled
        // 2.1 against installed 2.0.
        return true;
    }
}
