/*
 * Counts elapsed seconds of a match and reports them to a listener. startMatchTimer cancels any
 * running timer, zeroes the count and schedules a fresh MatchTask every 1000 ms on a
 * java.util.Timer thread. On each tick the task raises matchTime through the getter and setter,
 * then posts a Runnable to a Handler so the listener callbacks run on the thread that started the
 * timer. Set the listener before calling startMatchTimer, because the task captures it only once,
 * weakly, when it is built.
 */
package com.melrivel.match.manager;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MatchUploadTimer
{
    /**
     * Replaced on every start: stopMatchTimer cancels and nulls it before startMatchTimer builds a
     * new one, so the instance created here is never scheduled.
     */
    private   Timer callTimer = new Timer();
    private MatchTask callTask;
    private long matchTime;

    //开始计时
    public void startMatchTimer()
    {
       matchTime = 0;
        //开启时开始停止
        stopMatchTimer();
        // Always true after stopMatchTimer, so each start builds a new task; a cancelled TimerTask
        // cannot be scheduled again.
        if (callTask == null)
        {
            callTask = new MatchTask(mMatchUploadTimerLisenter,this);
        }
        if (callTimer == null)
        {
            //时间间隔为1秒
            callTimer = new Timer();
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    public void stopMatchTimer()
    {
        //销毁定时器资源并停止
        if (callTask != null)
        {
            callTask.cancel();
            callTask = null;
        }
        if (callTimer != null)
        {
            callTimer.cancel();
            callTimer = null;
        }
    }
    private  MatchUploadTimerLisenter mMatchUploadTimerLisenter;
    public MatchUploadTimerLisenter getmMatchUploadTimerLisenter() {
        return mMatchUploadTimerLisenter;
    }

    public void setMatchUploadTimerLisenter(MatchUploadTimerLisenter mMatchUploadTimerLisenter) {
        this.mMatchUploadTimerLisenter = mMatchUploadTimerLisenter;
    }
    public void unCallTimeManagerLisener()
    {
        if (mMatchUploadTimerLisenter != null)
            mMatchUploadTimerLisenter = null;
    }
    public interface MatchUploadTimerLisenter
    {
        void onCrossMatchTime();
        //1 分钟回调一次
        void onUploadMatchTime();
    }

    /**
     * 计时器task
     *
     */
    private static class MatchTask extends TimerTask
    {

        private WeakReference<MatchUploadTimerLisenter> mInterface;
        private WeakReference<MatchUploadTimer> mMatchUploadTimer;
        /**
         * Created when the task is built, so it binds to the Looper of the thread calling
         * startMatchTimer, and that thread needs a Looper.
         */
        private Handler mHandler = new Handler();
        public MatchTask(MatchUploadTimerLisenter mInterface,MatchUploadTimer matchUploadTimer)
        {
            this.mInterface = new WeakReference<>(mInterface);
            this.mMatchUploadTimer= new WeakReference<>(matchUploadTimer);
        }
        @Override
        public void run()
        {

            if (null == mMatchUploadTimer ||  null == mMatchUploadTimer.get())
                return;
            final long time = mMatchUploadTimer.get().getMatchTime() +1;
            mMatchUploadTimer.get().setMatchTime(time);
            if (mInterface != null && mInterface.get() != null && mHandler != null && mMatchUploadTimer != null && mMatchUploadTimer.get() != null )
            {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MatchUploadTimerLisenter lisenter = mInterface.get();
                        if (lisenter == null)
                            return;
                        // Upload fires only on positive whole minutes: time 120 gives hasMinis 2,
                        // and 2*60 equals 120, so it fires; 121 also gives 2, but 120 does not
                        // equal 121, so it does not.
                        int hasMinis =(int) time/60;
                        if (time == (hasMinis*60) && time > 0)
                            lisenter.onUploadMatchTime();
                        //1秒回调一次
                        lisenter.onCrossMatchTime();
                    }
                });
            }

        }
    }

    public long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }
}
