/*
 * Probe source that tells its owner whether sdk.conf exists under the library path, then lets the
 * owner do the actual load and returns its result.
 */
package com.cyroza.rotaryengine.vxx.uaa.config;

import com.cyroza.rotaryengine.sdk.settings.AbstractProbeSource;

import java.io.File;

public final class FileSdkConf extends AbstractProbeSource {
    private final String path;
    public FileSdkConf(String sdkLibPath) {
        path = ConfPaths.buildConfPath(sdkLibPath);
    }

    @Override
    public final boolean ensureLoaded() {
        // Without an owner there is nothing to report to or load through, so loading counts as
        // failed.
        if (owner == null) {
            return false;
        }
        if (new File(path).exists()) {
            owner.onConfFound();
        } else {
            owner.onConfMissing();
        }
        return owner.ensureLoaded();
    }
}
