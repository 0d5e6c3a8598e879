/*
 * A ViewPager that moves forward by itself. startAutoPlay schedules a repeating task on the main
 * thread every 4000 ms, and stopAutoPlay cancels it.
 */
package com.garsatix.mediator.centercall.banner.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A banner pager that turns to the next page every few seconds while playing, back to the first
 * after the last.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isStart = false;

    /**
     * With 3 pages, page 2 wraps to (2+1)%3 = 0. With one page or none it does not move, but it
     * keeps rescheduling itself, so pages added later start turning.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isStart() {
        return isStart;
    }

    public void startAutoPlay() {
        isStart = true;
        // Cancels any pending turn first, so calling start twice does not run two chains and
        // double the speed.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, INTERVAL);
    }

    public void stopAutoPlay() {
        isStart = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the loop, but isStart keeps its value.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
