/*
 * Counts down on a java.util.Timer background thread, one step per timePeriod ms, and posts each
 * new value to the IMatchPraiseTimer listener through a Handler. startMatchTimer first cancels any
 * running task and timer and then builds fresh ones, so every start counts again from 24. The task
 * holds its owner only through a WeakReference.
 */
package com.melrivel.match.module.gift.praise.timer;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：匹配定时器
 */

public class MatchPraiseTimer {

    /**
     * Tick interval in ms, 1000 by default; startMatchTimer reads it when scheduling, so it must
     * be set before the start.
     */
    private long timePeriod = 1000;
    private MatchPraiseTask mTask;
    private Timer mTimer;

    private IMatchPraiseTimer iMatchPraiseTimer;

    public void setiMatchPraiseTimer(IMatchPraiseTimer MatchPraiseTimer){
        iMatchPraiseTimer = MatchPraiseTimer;
    }

    public IMatchPraiseTimer getIMatchPraiseTimer(){
       return iMatchPraiseTimer;
    }

    public void setTimePeriod(long timePeriod){
        this.timePeriod = timePeriod;
    }

    /**
     * Static, and holds the owner weakly, so the Timer thread does not keep the MatchPraiseTimer
     * alive.
     */
    private static class MatchPraiseTask extends TimerTask{

        private WeakReference<MatchPraiseTimer> mMatchPraiseTimer;
        /**
         * Decremented before each report, so the values run 23, 22, … 0, -1 and lower; the task
         * never stops itself. With an 83ms period, 0 arrives at 23×83 = 1909ms and -1 at 1992ms.
         */
        private int mTime = 24;
        /**
         * Created with the task, so it binds to the Looper of the thread calling startMatchTimer;
         * updateValue runs there, not on the Timer thread.
         */
        private Handler mHandler = new Handler();

        public MatchPraiseTask(MatchPraiseTimer matchPraiseTimer){
            mMatchPraiseTimer = new WeakReference<>(matchPraiseTimer);
        }
        @Override
        public void run() {
            if(mMatchPraiseTimer != null && mMatchPraiseTimer.get() != null){
                --mTime;
                final int time = mTime;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mMatchPraiseTimer.get().getIMatchPraiseTimer() != null) {
                            mMatchPraiseTimer.get().getIMatchPraiseTimer().updateValue(time);
                        }
                    }
                });
            }
        }

    }

    public void startMatchTimer(){

        // Everything is cancelled first, so both fields are null and the null checks below always
        // create a new task and timer.
        stopMatchTimer();

        if(mTask == null){
            mTask = new MatchPraiseTask(this);
        }

        if(mTimer == null){
            mTimer = new Timer();
            // A delay of 0 makes the first tick fire at once.
            mTimer.schedule(mTask,0,timePeriod);
        }

    }

    public void stopMatchTimer(){

        if(mTask != null){
            // A cancelled TimerTask or Timer cannot be scheduled again, so both are dropped and
            // recreated on the next start.
            mTask.cancel();
            mTask = null;
        }
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }

    }



}
