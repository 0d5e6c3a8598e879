/*
 * Counts seconds of an incoming call on a java.util.Timer thread and calls the listener's
 * sendInComingVideo at ticks 13, 70, 130 and 190. Each check runs on the Handler created with the
 * instance, which is bound to the Looper of the constructing thread. startCall drops any running
 * schedule and starts a new one that ticks at once and then every second. stopCall cancels the
 * task, the timer and any queued posts. Neither method resets inCommingTime, so a restart resumes
 * the count, and startCall does nothing once the count passes 190.
 */
package com.melrivel.callkit.manager;

import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 来电计时器，在第 13、70、130、190 秒时回调，超过 190 秒后停止
 */

public class CallInComingTimer {


    private CallInComingTimerLisenter mCallInComingTimerLisenter;
    private Timer mInComingTimer;
    private InComingTask mInComingTask;

    private Handler handler = new Handler();

    /**
     * The first callback tick is 13, not 10.
     */
    private static final int TIME_10 = 13;
    private static final int TIME_70 = 70;
    private static final int TIME_130 = 130;
    private static final int TIME_190 = 190;
    private boolean isStop = false;
    /**
     * Seconds counted so far. It is incremented on the timer thread, read on the handler thread,
     * and kept across stop and restart.
     */
    private int inCommingTime = 0;

    public CallInComingTimer() {
        mInComingTimer = new Timer();
    }

    public int getInCommingTime() {
        return inCommingTime;
    }
    public void setInCommingTime(int inCommingTime) {
        this.inCommingTime = inCommingTime;
    }
    public void setCallInComingTimerLisenter(CallInComingTimerLisenter mCallInComingTimerLisenter) {
        this.mCallInComingTimerLisenter = mCallInComingTimerLisenter;
    }

    public void startCall() {
        // Once the count has passed 190, the timer cannot restart until setInCommingTime lowers
        // it.
        if (inCommingTime > 190) {
            return;
        }
        isStop = false;
        // Cancels any previous task and timer so that only one schedule runs at a time.
        stopCall();
        if (mInComingTask == null) {
            mInComingTask = new InComingTask(mCallInComingTimerLisenter);
        }
        if (mInComingTimer == null) {
            // A cancelled Timer cannot take new tasks, so a fresh one is built here. Delay 0 and
            // period 1000 give an immediate first tick, then one per second.
            mInComingTimer = new Timer();
            mInComingTimer.schedule(mInComingTask, 0, 1000);
        }
    }

    public void stopCall() {
        isStop = true;
        if (mInComingTask != null) {
            mInComingTask.cancel();
            mInComingTask = null;
        }
        if (mInComingTimer != null) {
            mInComingTimer.cancel();
            mInComingTimer = null;
        }
        handler.removeCallbacksAndMessages(null);

    }

    private class InComingTask extends TimerTask {


        /**
         * The listener is captured when the task is built, so a listener set later takes effect
         * only at the next startCall. The weak reference lets the listener be collected while the
         * task is pending.
         */
        private WeakReference<CallInComingTimerLisenter> mInterface;

        public InComingTask(CallInComingTimerLisenter mCallInComingTimerLisenter) {
            mInterface = new WeakReference<>(mCallInComingTimerLisenter);
        }

        @Override
        public void run() {
            inCommingTime++;
            // Snapshot of this tick's count, so the posted callback check sees the right value
            // even if the timer thread increments again first.
            final int tickTime = inCommingTime;
            Log.e("inCommingTime=======",inCommingTime+"");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if ((tickTime == TIME_10 || tickTime == TIME_70 || tickTime == TIME_130 || tickTime == TIME_190) && (mInterface != null && mInterface.get() != null)) {
                        mInterface.get().sendInComingVideo();
                    }
                    // Reads the live count, not the snapshot. For example, tick 190 fires the
                    // callback; on tick 191 the count is above 190, so stopCall ends the schedule.
                    if (inCommingTime > TIME_190) {
                        stopCall();
                    }
                }
            });
        }
    }

    public interface CallInComingTimerLisenter {
        void sendInComingVideo();
    }
}
