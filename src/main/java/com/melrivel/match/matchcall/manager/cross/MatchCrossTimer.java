/*
 * Counts crossTime down once per second on a java.util.Timer thread and hands each new value, with
 * a formatted label, to a listener through a Handler. startMatchTimer replaces any previous Timer
 * and task, and the new task holds weak references to the listener set beforehand and to this
 * object. A tick that lands exactly on zero stops the timer.
 */
package com.melrivel.match.matchcall.manager.cross;

import android.os.Handler;

import com.android.baselibrary.util.GetTimeUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MatchCrossTimer {

    /**
     * This first Timer never runs a task, because the first startMatchTimer call cancels it
     * through stopMatchTimer and creates a new one.
     */
    private Timer callTimer = new Timer();
    private MatchTask callTask;
    private MatchCrossTimerLisenter mMatchCrossTimerLisenter;
    /**
     * Each tick reads this count and writes it back decremented by one, so set it before
     * startMatchTimer; the first tick fires immediately.
     */
    private int crossTime;
    private boolean isStart=false;

    public void startMatchTimer()
    {
        // Stopping first sets both fields to null, so a fresh Timer and a task holding the current
        // listener are always created below.
        stopMatchTimer();
        if(callTask==null)
        {
            callTask=new MatchTask(mMatchCrossTimerLisenter,this);
        }
        if(callTimer==null){
            callTimer = new Timer();
            callTimer.schedule(callTask, 0, 1000);
        }
        isStart=true;
    }


    public void stopMatchTimer()
    {
        if(callTask!=null) {
            callTask.cancel();
            callTask=null;
        }
        if(callTimer!=null) {
            callTimer.cancel();
            callTimer=null;
        }
        isStart=false;
    }

    public MatchCrossTimerLisenter getmMatchCrossTimerLisenter() {
        return mMatchCrossTimerLisenter;
    }

    public void setMatchCrossInviteTimerLisenter(MatchCrossTimerLisenter mMatchCrossTimerLisenter) {
        this.mMatchCrossTimerLisenter = mMatchCrossTimerLisenter;
    }

    /**
     * Clears only this field; a running task keeps the weak reference to the listener that it
     * captured at start.
     */
    public void unMatchCrossInviteTimerLisener(){
        if(mMatchCrossTimerLisenter!=null)
            mMatchCrossTimerLisenter=null;
    }

    public int getCrossTime() {
        return crossTime;
    }

    public void setCrossTime(int crossTime) {
        this.crossTime = crossTime;
    }

    public boolean isStart() {
        return isStart;
    }

    public interface MatchCrossTimerLisenter
    {
        void onUploadMatchTime(String matchTimeStr,int matchTime);
    }

    private static class MatchTask extends TimerTask {

        /**
         * Created with the task, so it binds to the Looper of the thread that calls
         * startMatchTimer; that thread must have one, and the listener is called there.
         */
        private Handler mHandler=new Handler();
        private WeakReference<MatchCrossTimerLisenter> mInterface;
        private WeakReference<MatchCrossTimer> mMatchUploadTimer;

        public MatchTask(MatchCrossTimerLisenter mInterface, MatchCrossTimer mMatchUploadTimer) {
            this.mInterface=new WeakReference<MatchCrossTimerLisenter>(mInterface);
            this.mMatchUploadTimer=new WeakReference<MatchCrossTimer>(mMatchUploadTimer);
        }

        @Override
        public void run() {
            if(mMatchUploadTimer==null||mMatchUploadTimer.get()==null)
            {
                return;
            }
            int time=mMatchUploadTimer.get().getCrossTime();
            time--;
            mMatchUploadTimer.get().setCrossTime(time);
            // Example: crossTime 3 gives ticks reporting 2, 1 and 0, and the third tick stops the
            // timer.
            final int finalTime=time;
            if(mInterface!=null&&mInterface.get()!=null&&mHandler!=null&&mMatchUploadTimer!=null&&mMatchUploadTimer.get()!=null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MatchCrossTimerLisenter lisenter=mInterface.get();
                        if(lisenter==null){
                            return;
                        }
                        // Negative remaining time is shown as zero
                        if(finalTime<0){
                            lisenter.onUploadMatchTime("跨房相亲 "+ GetTimeUtil.transforCrossTime(0),0);
                        }else{
                            lisenter.onUploadMatchTime("跨房相亲 "+GetTimeUtil.transforCrossTime(finalTime),finalTime);
                        }

                    }
                });
            }
            // The update for 0 was already posted to the Handler, so the listener still receives
            // it after the timer is cancelled here.
            if(time==0){
                mMatchUploadTimer.get().stopMatchTimer();
            }
        }
    }

}
