/*
 * Custom view that paints one filled circle in a fixed colour and owns a MatchRecommedAnimation
 * that pulses the whole view. onMeasure stores the size that onDraw uses. startAnimation and
 * stopAnimation forward to the animation, and start restarts a pulse that is already running.
 */
package com.melrivel.match.module.task.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.android.baselibrary.util.ScreenUtils;

public class MatchRecommedAnimationView extends View {

    private Paint mPaint;
    /**
     * Set only in onMeasure, so the circle is always drawn from the last measured size.
     */
    private float mWidth;
    private float mHeight;
    private MatchRecommedAnimation animation;

    public MatchRecommedAnimationView(Context context) {
        super(context);
        init();
    }

    public MatchRecommedAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchRecommedAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        animation = new MatchRecommedAnimation();
        mPaint = new Paint();
        mPaint.setColor(0xFFDFCCF8);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(), 1));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 线帽设置为圆形
        mPaint.setAntiAlias(true);
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width, and the height does not limit it. A view shorter than it
        // is wide therefore gets a circle taller than itself.
        canvas.drawCircle(mWidth/2,mHeight/2,mWidth/2,mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int myWidthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int myWidthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int myHeightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int myHeightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Only an EXACTLY spec supplies the size. AT_MOST and UNSPECIFIED both fall back to 120
        // dp, so wrap_content gives a 120 dp square whatever limit the parent sets.
        if (myWidthSpecMode == View.MeasureSpec.EXACTLY) {
            mWidth = myWidthSpecSize;
        } else {
            mWidth = ScreenUtils.dip2px(getContext(), 120);
        }
        if (myHeightSpecMode == View.MeasureSpec.EXACTLY) {
            mHeight = myHeightSpecSize;
        } else {
            mHeight = ScreenUtils.dip2px(getContext(), 120);
        }
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    /**
     * Hands this view itself to the animation, so scale and alpha act on the drawn circle as a
     * whole. The null check recreates the animation if the field is null, although init already
     * sets it.
     */
    public void startAnimation(){
        if (animation == null){
            animation  = new MatchRecommedAnimation();
        }
        if (!animation.isStopAnimation()){
            animation.stopAnimation();
        }
        animation.startAnimation(this);
    }

    /**
     * Stops only while a pulse is running, so calling this on an idle view does nothing.
     */
    public void stopAnimation(){
        if (animation!=null&& !animation.isStopAnimation()){
            animation.stopAnimation();
        }
    }
}
