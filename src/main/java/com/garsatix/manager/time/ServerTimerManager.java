package com.garsatix.manager.time;

import android.os.SystemClock;

/**
 * The current time as the server counts it, for countdowns that must agree across devices. It is
 * kept on the device's monotonic clock from the last sync, so changing the phone's clock does not
 * move it; requestServerTime syncs it (the app's server keeps the wall-clock time).
 */
public class ServerTimerManager {

    private static ServerTimerManager instance;

    private long mSyncedTime;
    private long mSyncedElapsed;
    private boolean mStarted;

    public static synchronized ServerTimerManager getInstance() {
        if (instance == null) {
            instance = new ServerTimerManager();
        }
        return instance;
    }

    /** starts counting from now */
    public synchronized void startTimerTask() {
        if (!mStarted) {
            sync();
            mStarted = true;
        }
    }

    /** syncs the time again; force syncs even when the timer already runs */
    public synchronized void requestServerTime(boolean force) {
        if (force || !mStarted) {
            sync();
            mStarted = true;
        }
    }

    public synchronized long getServerTime() {
        if (!mStarted) {
            return System.currentTimeMillis();
        }
        return mSyncedTime + (SystemClock.elapsedRealtime() - mSyncedElapsed);
    }

    private void sync() {
        mSyncedTime = System.currentTimeMillis();
        mSyncedElapsed = SystemClock.elapsedRealtime();
    }
}
