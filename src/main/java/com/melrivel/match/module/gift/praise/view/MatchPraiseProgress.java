/*
 * Draws an arc that starts at the top and sweeps clockwise in proportion to mValue out of
 * MAX_VALUE. setValue animates mValue from its current level to the target, scaling the time so
 * that a full sweep would take animTime. reset cancels any running animation and fills the ring at
 * once. Until setAnimTime is called, the duration is 0 and every change is immediate.
 */
package com.melrivel.match.module.gift.praise.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the praise button that counts the double-hit window down. Full at MAX_VALUE;
 * setValue runs the ring to the new value over the part of animTime that the change covers, reset
 * fills it again at once.
 */
public class MatchPraiseProgress extends View {

    private static final int MAX_VALUE = 24;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mValue = MAX_VALUE;
    private long mAnimTime;
    private ValueAnimator mAnimator;

    public MatchPraiseProgress(Context context) {
        super(context);
        init();
    }

    public MatchPraiseProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(Color.parseColor("#FF4F7F"));
    }

    public void setAnimTime(long animTime) {
        this.mAnimTime = animTime;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        // Cancelling first means two animators never write mValue at once; the new animation
        // starts from wherever the old one stopped.
        cancelAnimator();
        // Duration is proportional to the distance: with animTime 3000 and a drop from 24 to 12,
        // the ring runs for 3000 × 12 / 24 = 1500 ms.
        long duration = (long) (mAnimTime * Math.abs(mValue - value) / MAX_VALUE);
        mAnimator = ValueAnimator.ofFloat(mValue, value);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void reset() {
        cancelAnimator();
        mValue = MAX_VALUE;
        invalidate();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the arc's bounds by half the stroke width so the whole stroke stays inside the
        // view.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // The sweep is 360 × value / 24 degrees, starting from the top (−90); a value of 6 draws a
        // quarter ring.
        canvas.drawArc(mRect, -90, 360f * mValue / MAX_VALUE, false, mPaint);
    }
}
