/*
 * Scrolls one horizontal row of queued views across the visible width by moving the row's
 * translationX from a main-thread Runnable that reposts itself every mSpeed ms. startScroll resets
 * the offset and posts the first step. Each step advances mOffset by mSize until the row has
 * travelled its own width plus the view's width; it then stops and calls the listener once. The
 * mScrolling flag together with removeCallbacks keeps at most one step chain alive, so stopScroll,
 * clearView and any restart all cut the previous run off.
 */
package com.android.baselibrary.widget.turntable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A marquee of the views queued in it (prize winners): they scroll across from one side to the
 * other (direction 1 left to right, 2 right to left) by scrollSize px every scrollSpeed ms, and the
 * listener hears when the last one has gone by.
 */
public class TurnMarqueeView extends HorizontalScrollView {

    public interface OnFinishShowListener {
        void onFinishShow();
    }

    private final LinearLayout mRow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<View> mQueue = new ArrayList<>();
    private OnFinishShowListener mListener;
    private int mSpeed = 10;
    private int mSize = 3;
    private int mDirection = 2;
    private int mMargin;
    private boolean mScrolling;
    /**
     * Pixels travelled since the last startScroll.
     */
    private int mOffset;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // A step already queued when stopScroll ran exits here without reposting.
            if (!mScrolling) {
                return;
            }
            mOffset += mSize;
            // The row starts fully off one edge and ends fully off the other, so it covers row
            // width plus view width. For example, a 500 px row in a 300 px view gives 800, which
            // takes 267 steps of 3 px, about 2.7 s at 10 ms each. The travel > 0 test keeps the
            // run going while both widths are still 0 before layout.
            int travel = mRow.getWidth() + getWidth();
            if (travel > 0 && mOffset >= travel) {
                mScrolling = false;
                if (mListener != null) {
                    mListener.onFinishShow();
                }
                return;
            }
            // With direction 2 at offset 0, x = -300 in a 300 px view, so the row sits just past
            // the right edge and moves left. Any other value uses the second branch: at offset 0
            // with a 500 px row the translation is -500, so the row's right end sits at the left
            // edge and it moves right.
            int x = mDirection == 2 ? mOffset - getWidth() : mRow.getWidth() - mOffset;
            mRow.setTranslationX(-x);
            mHandler.postDelayed(this, mSpeed);
        }
    };

    public TurnMarqueeView(Context context) {
        this(context, null);
    }

    public TurnMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow);
    }

    public void setOnFinishShowListener(OnFinishShowListener listener) {
        mListener = listener;
    }

    public void setScrollSpeed(int speed) {
        mSpeed = speed;
    }

    public void setScrollSize(int size) {
        // Kept at 1 or more so the offset keeps growing and a run can finish.
        mSize = Math.max(1, size);
    }

    public void setScrollDirection(int direction) {
        mDirection = direction;
    }

    public void setViewMargin(int margin) {
        mMargin = margin;
    }

    public void addViewInQueue(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is read when a view is added, so setViewMargin affects only views added after
        // it.
        params.rightMargin = mMargin;
        mQueue.add(view);
        mRow.addView(view, params);
    }

    public void clearView() {
        stopScroll();
        mQueue.clear();
        mRow.removeAllViews();
    }

    public void startScroll() {
        stopScroll();
        mOffset = 0;
        mScrolling = true;
        // The first step runs from the handler on a later pass of the main loop, not inside this
        // call.
        mHandler.post(mStep);
    }

    /** starts the queue again from the beginning */
    public void onNextScroll() {
        startScroll();
    }

    public void stopScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mStep);
    }
}
