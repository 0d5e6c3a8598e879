/*
 * Draws a filled, anti-aliased pink circle centred in the view and hands start and stop requests
 * to a HomeMarkAnimation created in init. onMeasure stores the width and height that onDraw uses
 * for the centre and radius. Each mode that is not EXACTLY falls back to 120dp. startAnimation
 * stops a running animation before it starts a new one on this view, and it recreates the
 * HomeMarkAnimation if that object is null.
 */
package com.android.baselibrary.widget.home;

import com.melrivel.sleep.module.home.ui.HomeMarkAnimation;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.baselibrary.util.ScreenUtils;

public class HomeMarkAnimationView extends View {
    private float mWidth;
    private float mHeight;
    private Paint mPaint;

    private HomeMarkAnimation animation;

    public HomeMarkAnimationView(Context context) {
        super(context);
        init();
    }

    public HomeMarkAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeMarkAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        animation = new HomeMarkAnimation();
        mPaint = new Paint();
        mPaint.setColor(0xFFFF6DAB);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(), 1));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        invalidate();
    }

    /**
     * The new colour shows on the next redraw; this method does not invalidate the view.
     */
    public void setPaintColor(int color){
        if(mPaint != null){
            mPaint.setColor(color);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width alone: a 120x80 view gets a circle of radius 60 centred
        // at (60,40), which reaches past the top and bottom edges.
        canvas.drawCircle(mWidth/2,mHeight/2,mWidth/2,mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both fall back to 120dp, even when an AT_MOST limit is smaller.
        if(widthMode == MeasureSpec.EXACTLY){
            mWidth = widthSize;
        }else{
            mWidth = ScreenUtils.dip2px(getContext(),120);
        }
        if(heightMode == MeasureSpec.EXACTLY){
            mHeight = heightSize;
        } else {
            mHeight = ScreenUtils.dip2px(getContext(),120);
        }
        // mWidth and mHeight are set here, so onDraw depends on a measure pass having run first.
        setMeasuredDimension((int)mWidth,(int)mHeight);
    }

    /**
     * Stopping first means a repeated call restarts the animation instead of stacking a second
     * one.
     */
    public void startAnimation(){
        if(animation == null){
            animation = new HomeMarkAnimation();
        }
        if(!animation.isStopAnimation()){
            animation.stopAnimation();
        }
        animation.startAnimation(this);
    }

    /**
     * Does nothing if no animation exists or the current one already reports stopped.
     */
    public void stopAnimation(){
        if(animation == null){
            return;
        }
        if(!animation.isStopAnimation()){
            animation.stopAnimation();
        }

    }
}
