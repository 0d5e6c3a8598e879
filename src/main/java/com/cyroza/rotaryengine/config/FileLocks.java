package com.cyroza.rotaryengine.config;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock for untagged log files and one for tagged ones, shared by writers and senders.
 */
final class FileLocks {
    private static final Lock DEFAULT_LOCK = new ReentrantLock();
    private static final Lock TAG_LOCK = new ReentrantLock();

    static Lock getDefaultLock() {
        return DEFAULT_LOCK;
    }

    static Lock getTagLock() {
        return TAG_LOCK;
    }
}
