/*
 * Filename filter for LogDirCleaner that accepts every name except those in its exclusion list,
 * which holds only sdk_log.
 */
package com.cyroza.rotaryengine.vxx.storage;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

final class SdkLogExcludeFilter implements FilenameFilter {
    private final List excluded = new ArrayList();

    public SdkLogExcludeFilter() {
        this.excluded.add("sdk_log");
    }

    @Override
    public final boolean accept(File f, String name) {
        List list = excluded;
        // Names are compared exactly, so only an entry named sdk_log itself is skipped.
        return list == null || list.isEmpty() || !excluded.contains(name);
    }
}
