/*
 * Counts seconds of a one-to-one call on a java.util.Timer thread. Each second it posts to a
 * Handler, which reports the time to the CallTimeLisener and runs the billing hooks in
 * oneToOneHook. startBaseCall zeroes the count, drops any previous schedule and starts a new one
 * that ticks at once and then every second; stopCall cancels it. Ticks are ignored while the call
 * session reports another mode. Hook timings differ depending on whether UserStorage marks the
 * user as NOMAL_USER. Set the listener before startBaseCall, because the task captures it at that
 * moment.
 */
package com.melrivel.callkit.manager;

import android.os.Handler;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bussiness.CallWorkService;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 单人通话计时，按秒回调并触发扣费与检查
 */

public class CallTimeManager {

    private Timer callTimer;
    private CallTask callTask;
    private CallTimeLisener mCallTimeLisener;
    private CallMultiTimeLisenter mCallMultiTimeLisenter;
    private boolean uploadVideoFrameSuccess;//处理回调更新视屏帧是否
    /**
     * Elapsed seconds. It is written on the timer thread and read on the handler thread and
     * through getCallTime.
     */
    private long callTime;
    private Handler handler = new Handler();
    /**
     * Gates the second check after each non-normal-user check. It is set to true whenever the
     * first or a per-minute check fires, and can be cleared through setIsTwice between the two.
     */
    private boolean isTwice = true;

    public CallTimeManager() {
        callTimer = new Timer();
    }

    public boolean getIsTwice() {
        return isTwice;
    }
    public void setIsTwice(boolean isTwice) {
        this.isTwice = isTwice;
    }
    /**
     * 时间累加
     */
    private class CallTask extends TimerTask {
        private WeakReference<CallTimeLisener> mInterface;

        public CallTask(CallTimeLisener tCallTimeLisener) {
            mInterface = new WeakReference<>(tCallTimeLisener);
        }

        @Override
        public void run() {
            // There is no snapshot here, so the Runnable reads whatever callTime holds when it
            // runs, which may be a later tick's value.
            callTime++;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // When the session contains another mode, both the update and the hooks are
                    // skipped, but callTime keeps advancing.
                    if (mInterface != null && mInterface.get() != null
                            && !CallWorkService.getInstance().getCallSession().getIsContainOtherMode()) {
                            mInterface.get().callUpdateTime(callTime);
                            oneToOneHook();
                    }
                }
            });
        }
    }

    /**
     * The count is zeroed first, so each start counts from zero.
     */
    public void startBaseCall() {
        callTime = 0;
        stopCall();
        if (callTask == null) {
            callTask = new CallTask(mCallTimeLisener);
        }
        if (callTimer == null) {
            callTimer = new Timer();
            // A cancelled Timer cannot be reused, so a fresh one is created. The first tick comes
            // at once, then one every 1000 ms.
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    public void stopCall() {
        if (callTask != null) {
            callTask.cancel();
            callTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    public void setCallTimeManagerLisener(CallTimeLisener callTimeManagerLisener) {
        this.mCallTimeLisener = callTimeManagerLisener;
    }

    public void setmCallMultiTimeLisenter(CallMultiTimeLisenter mCallMultiTimeLisenter) {
        this.mCallMultiTimeLisenter = mCallMultiTimeLisenter;
    }

    /**
     * Clears both listeners. The running task's weak reference still reaches the old listener
     * until the next startBaseCall, so callUpdateTime may keep firing while the hooks stop.
     */
    public void unCallTimeManagerLisener() {
        if (mCallMultiTimeLisenter != null) {
            mCallMultiTimeLisenter = null;
        }
        if (mCallTimeLisener != null) {
            mCallTimeLisener = null;
        }
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public boolean getUploadVideoFrameSuccess() {
        return uploadVideoFrameSuccess;
    }

    public void setUploadVideoFrameSuccess(boolean uploadVideoFrameSuccess) {
        this.uploadVideoFrameSuccess = uploadVideoFrameSuccess;
    }

    /**
     * Uses the current mCallTimeLisener field, not the task's weak reference, and does nothing
     * while that field is null.
     */
    private void oneToOneHook() {
        if (mCallTimeLisener != null) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Normal users: the first cost fires at second 3, then a further cost fires at the
                // last second of each minute. For example, callTime 59 gives minute 0 and
                // (0+1)*60-1 = 59, so callUserMoreCost fires; likewise at 119 and 179.
                int minute = (int) callTime / 60;
                if (callTime == 3) {
                    mCallTimeLisener.callUserFirstCost(callTime);
                }
                if (callTime == (minute + 1) * 60  - 1) {
                    mCallTimeLisener.callUserMoreCost(callTime);
                }
            } else {
                // Other users: first check at 15 and twice check at 20. From minute 1 on, a more
                // check comes at minute*60+10 and a twice check at minute*60+15, for example 70
                // and 75, then 130 and 135.
                int minute = (int) callTime / 60;
                if (callTime == 15) {
                    isTwice = true;
                    mCallTimeLisener.callGirlFirstCheck(callTime);
                }
                if (callTime == 20 && isTwice) {
                    mCallTimeLisener.callGirlTwiceCheck(callTime);
                }
                if (minute >= 1) {
                    if (callTime == minute * 60 + 5 + 5) {
                        isTwice = true;
                        mCallTimeLisener.callGirlMoreCheck(callTime);
                    }
                    if (callTime == minute * 60 + 5 + 10 && isTwice) {
                        mCallTimeLisener.callGirlTwiceCheck(callTime);
                    }
                }
            }
        }
    }

}
