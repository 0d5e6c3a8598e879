/*
 * Last-resort configuration source that rejects every read, write, load and update with
 * ConfUnavailableException. Its only working path is refresh: once sdk.conf exists again under the
 * library path, it tells the owner the file was found and hands the refresh back to the owner,
 * returning the owner's result.
 */
package com.cyroza.rotaryengine.vxx.uaa.config;

import com.cyroza.rotaryengine.sdk.ConfEntry;
import com.cyroza.rotaryengine.sdk.settings.AbstractFallbackSource;
import com.cyroza.rotaryengine.sdk.settings.ConfUnavailableException;

import java.io.File;
import java.util.Map;

public final class BackupSdkConf extends AbstractFallbackSource {
    private final String path;

    BackupSdkConf(String sdkLibPath) {
        path = ConfPaths.buildConfPath(sdkLibPath);
    }

    @Override
    public final Object getValue(String str) throws ConfUnavailableException {
        throw new ConfUnavailableException();
    }

    @Override
    public final void put(ConfEntry entry) throws ConfUnavailableException {
        throw new ConfUnavailableException();
    }

    @Override
    public final boolean ensureLoaded() throws ConfUnavailableException {
        throw new ConfUnavailableException();
    }

    @Override
    public final boolean refresh(int type) throws ConfUnavailableException {
        // Only usable again once the conf file has reappeared
        if (new File(path).exists() && owner != null) {
            owner.onConfFound();
            return owner.refresh(type);
        }
        throw new ConfUnavailableException();
    }

    @Override
    public final boolean update(int block, Map map) throws ConfUnavailableException {
        throw new ConfUnavailableException();
    }
}
