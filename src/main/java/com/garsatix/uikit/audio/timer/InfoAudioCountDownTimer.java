package com.garsatix.uikit.audio.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks every 100 ms while a voice intro plays, so its screen can show the time left.
 */
public class InfoAudioCountDownTimer {

    public interface InfoAudioCountDownTimerListener {
        void onCountDown();
    }

    private static final long TICK = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final InfoAudioCountDownTimerListener mListener;
    /** true while the timer ticks (read by the voice intro screen before starting it) */
    public boolean isStart;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (isStart) {
                mListener.onCountDown();
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public InfoAudioCountDownTimer(InfoAudioCountDownTimerListener listener) {
        mListener = listener;
    }

    public void startAudioTimer() {
        stopAudioTimer();
        isStart = true;
        mHandler.post(mTick);
    }

    public void stopAudioTimer() {
        isStart = false;
        mHandler.removeCallbacks(mTick);
    }
}
