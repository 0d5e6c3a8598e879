/*
 * Sorts log files newest first by last-modified time for LogStorage.getLogFiles, with null or
 * missing files placed after every existing file.
 */
package com.cyroza.rotaryengine.config;

import java.io.File;
import java.util.Comparator;

final class LogFileComparator implements Comparator {
    final LogStorage storage;

    LogFileComparator(LogStorage storage) {
        this.storage = storage;
    }

    @Override
    public final int compare(Object left, Object right) {
        File leftFile = (File)left;
        File rightFile = (File)right;
        // A file deleted between listing and sorting counts as missing, so it sinks to the end
        // instead of being ordered by a stale time.
        boolean leftMissing = leftFile == null || !leftFile.exists();
        boolean rightMissing = rightFile == null || !rightFile.exists();
        if (leftMissing && rightMissing) {
            return 0;
        } else if (leftMissing) {
            return 1;
        } else if (rightMissing) {
            return -1;
        } else {
            // The ascending Long comparison is negated to give descending order: times 200 and 100
            // compare as 1, which becomes -1, so the newer file comes first.
            return Long.valueOf(leftFile.lastModified()).compareTo(rightFile.lastModified()) * -1;
        }
    }
}
