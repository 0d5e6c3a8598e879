/*
 * Deletes every entry of a log directory except one named sdk_log by passing each path to
 * FileHelper.delete; an empty path, a missing directory or an empty listing does nothing.
 */
package com.cyroza.rotaryengine.vxx.storage;

import android.text.TextUtils;

import com.cyroza.rotaryengine.util.FileHelper;

import java.io.File;

public final class LogDirCleaner {
    public static void clearDir(String logDir) {
        if (TextUtils.isEmpty(logDir)) {
            return;
        }
        File dir = new File(logDir);
        if (!dir.exists()) {
            return;
        }
        // listFiles returns null when the path is not a readable directory, which the next check
        // treats as nothing to delete.
        File[] files = dir.listFiles(new SdkLogExcludeFilter());
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            FileHelper.delete(file.getAbsolutePath());
        }
    }
}
