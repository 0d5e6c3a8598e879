/*
 * Counts a stored integer down by one each second on a java.util.Timer thread and hands each new
 * value to a listener on the thread that started the countdown. Callers set the starting value
 * with setMatchTime, register a listener, then call startMatchTimer. The tick task, start and stop
 * all lock the same instance, and the tick that reaches 0 stops the timer.
 */
package com.melrivel.match.matchcall.manager.cross;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MatchCrossInviteTimer {

    //设置定时器

    private Timer callTimer = new Timer();

    //设置Task
    private MatchTask callTask;

    //设置时间
    private int matchTime;

    private boolean isStart = false;

    public interface MatchCrossInviteTimerLisenter {
        void onUploadMatchTime(int matchTime);
    }

    private MatchCrossInviteTimerLisenter mMatchCrossInviteTimerLisenter;

    /**
     * Stops first, so a restart replaces the old task and timer instead of adding a second one.
     * The task is built here, so the listener it calls is fixed now, and its Handler binds to this
     * thread's Looper, which must exist. The first tick fires at once, then every 1000 ms.
     */
    public synchronized void startMatchTimer() {
        stopMatchTimer();
        if (callTask == null) {
            callTask = new MatchTask(mMatchCrossInviteTimerLisenter, this);
        }
        if (callTimer == null) {
            callTimer = new Timer();
            callTimer.schedule(callTask, 0, 1000);
        }
        isStart = true;
    }

    public synchronized void stopMatchTimer() {
        isStart = false;
        if (callTask != null) {
            callTask.cancel();
            callTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }


    public MatchCrossInviteTimerLisenter getmMatchCrossInviteTimerLisenter() {
        return mMatchCrossInviteTimerLisenter;
    }

    public void setMatchCrossInviteTimerLisenter(
            MatchCrossInviteTimerLisenter mMatchCrossInviteTimerLisenter) {
        this.mMatchCrossInviteTimerLisenter = mMatchCrossInviteTimerLisenter;
    }

    /**
     * Clears only this field; a running task keeps the listener it captured at start.
     */
    public void unCallTimeManagerLisener() {
        if (mMatchCrossInviteTimerLisenter != null)
            mMatchCrossInviteTimerLisenter = null;
    }

    private static class MatchTask extends TimerTask {

        public MatchTask(MatchCrossInviteTimerLisenter lisenter,
                         MatchCrossInviteTimer uploadTimer) {
            mInterface = new WeakReference<>(lisenter);
            mMatchUploadTimer = new WeakReference<>(uploadTimer);
        }

        /**
         * Both references are weak, so a listener held nowhere else may be collected and silently
         * stop getting ticks.
         */
        private Handler mHandler = new Handler();

        private WeakReference<MatchCrossInviteTimerLisenter> mInterface;

        private WeakReference<MatchCrossInviteTimer> mMatchUploadTimer;

        @Override
        public void run() {
            if (mMatchUploadTimer == null || mMatchUploadTimer.get() == null)
                return;
            final MatchCrossInviteTimer uploadTimer = mMatchUploadTimer.get();
            if (uploadTimer == null)
                return;
            final int time;
            synchronized (uploadTimer) {
                // A task that was cancelled or replaced may still fire once more; this check makes
                // that stray run do nothing.
                if (uploadTimer.callTask != this)
                    return;
                time = uploadTimer.getMatchTime() - 1;
                uploadTimer.setMatchTime(time);
                // Example: starting at 3, the ticks report 2, 1 and 0, and the 0 tick stops the
                // timer before the value is posted.
                if (time == 0)
                    uploadTimer.stopMatchTimer();
            }
            if (mInterface != null && mInterface.get() != null
                    && mHandler != null && mMatchUploadTimer != null
                    && mMatchUploadTimer.get() != null)
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MatchCrossInviteTimerLisenter lisenter = mInterface.get();
                        if (lisenter == null)
                            return;
                        lisenter.onUploadMatchTime(time);
                    }
                });
        }
    }

    public synchronized int getMatchTime() {
        return matchTime;
    }

    public synchronized void setMatchTime(int matchTime) {
        this.matchTime = matchTime;
    }

    public boolean isStart() {
        return isStart;
    }
}
