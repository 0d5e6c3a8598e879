/*
 * Counts the seconds of an exclusive match call on a java.util.Timer and reports each tick to a
 * listener on the Handler's thread, adding billing callbacks for normal users.
 * startExclusiveTimer() seeds the count and replaces any running timer. MatchTask increments the
 * owner's matchTime on the Timer thread, then posts a runnable that calls onExclusiveMatchTime and
 * oneToOneHook(). Set the listener before startExclusiveTimer(), because the task takes its own
 * weak reference to it when created.
 */
package com.melrivel.match.manager;

import android.os.Handler;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MatchExclusiveTimer {

    private Timer callTimer = new Timer();
    private MatchTask callTask;

    private long matchTime;//已通话时长

    /**
     * Set after the first-cost callback so that callback fires once per start;
     * startExclusiveTimer() resets it.
     */
    private boolean firstPay = false;

    private MatchExclusiveTimerLisenter mMatchExclusiveTimerLisenter;

    public void startExclusiveTimer(int matchTime){
        this.matchTime = matchTime;
        firstPay = false;
        // Stopping first cancels and nulls both the timer and the task, so the null checks below
        // always build a fresh pair; a cancelled Timer cannot be scheduled again.
        stopExclusiveTimer();

        if (callTask == null) {
            callTask = new MatchTask(mMatchExclusiveTimerLisenter, this);
        }
        if (callTimer == null) {
            callTimer = new Timer();
            // Zero delay and a 1000 ms period, so the first tick runs at once: a start at 0
            // reports 1 right away.
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    public void stopExclusiveTimer(){

        if (callTask != null) {
            callTask.cancel();
            callTask = null;

        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }

    }

    public MatchExclusiveTimer.MatchExclusiveTimerLisenter getmMatchExclusiveTimerLisenter() {
        return mMatchExclusiveTimerLisenter;
    }

    public void setMatchExclusiveTimerLisenter(MatchExclusiveTimer.MatchExclusiveTimerLisenter mMatchExclusiveTimerLisenter) {
        this.mMatchExclusiveTimerLisenter = mMatchExclusiveTimerLisenter;
    }

    /**
     * Clears the field so oneToOneHook() stops billing, but a running task keeps its own weak
     * reference and still reports ticks while that listener object is alive.
     */
    public void unCallTimeManagerLisener(){
        if(mMatchExclusiveTimerLisenter != null){
            mMatchExclusiveTimerLisenter = null;
        }
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    public void oneToOneHook(){

        if(mMatchExclusiveTimerLisenter != null && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){

            int hasMinis = (int) matchTime/60;
            // Needs an exact match on 3, so a start at 3 or later (first tick 4) never fires the
            // first cost.
            if(matchTime == 3 && !firstPay){
                AsyncBaseLogs.makeLog(this.getClass(),"用户首次扣费---" + matchTime);
                mMatchExclusiveTimerLisenter.callUserFirstCost(matchTime);
                firstPay = true;
            }

            // Example: at 59, hasMinis is 0 and (0+1)*60-1 is 59, so callUserMoreCost fires; at
            // 60, hasMinis is 1 and the target moves to 119. It fires at 59, 119, 179 and so on.
            if(matchTime == ((hasMinis+1)*60)-1) {
                mMatchExclusiveTimerLisenter.callUserMoreCost(matchTime);
            }

        }

    }

    private static class MatchTask extends TimerTask {

        private WeakReference<MatchExclusiveTimer.MatchExclusiveTimerLisenter> mInterface;
        private WeakReference<MatchExclusiveTimer> mMatchUploadTimer;
        /**
         * Bound to the Looper of the thread that builds the task, so startExclusiveTimer() must
         * run on a thread that has one, and the callbacks run there.
         */
        private Handler mHandler = new Handler();

        public MatchTask(MatchExclusiveTimer.MatchExclusiveTimerLisenter mInterface, MatchExclusiveTimer matchUploadTimer) {
            this.mInterface = new WeakReference<>(mInterface);
            this.mMatchUploadTimer = new WeakReference<>(matchUploadTimer);
        }

        @Override
        public void run() {
            if(mMatchUploadTimer == null || mMatchUploadTimer.get() == null){
                return;
            }

            // Written on the Timer thread, while oneToOneHook() reads it on the Handler thread.
            long time = mMatchUploadTimer.get().getMatchTime() + 1;
            mMatchUploadTimer.get().setMatchTime(time);

            if (mInterface == null || mInterface.get() == null) {
                return;
            }
            if (mHandler == null || mMatchUploadTimer == null || mMatchUploadTimer.get() == null) {
                return;
            }
            final long finalTime = time;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both references are read again inside the runnable because either may be
                    // cleared between posting and running.
                    MatchExclusiveTimer.MatchExclusiveTimerLisenter lisenter = mInterface.get();
                    MatchExclusiveTimer owner = mMatchUploadTimer.get();
                    if (lisenter == null || owner == null) {
                        return;
                    }
                    lisenter.onExclusiveMatchTime(finalTime);
                    owner.oneToOneHook();
                }
            });
        }


    }

    public interface MatchExclusiveTimerLisenter{
        void onExclusiveMatchTime(long callTime);

        void callUserFirstCost(long callTime);

        void callUserMoreCost(long callTime);
    }
}
