/*
 * A view that draws a filled, opaque pink circle sized from its measured width and makes it pulse
 * through HomeMarkAnimation. onMeasure stores the width and height, and onDraw uses them for the
 * circle's centre and radius. Each side defaults to 120 dp unless the parent gives an exact size.
 * startAnimation and stopAnimation hand off to the helper and cancel a running pulse first.
 */
package com.melrivel.sleep.module.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.android.baselibrary.util.ScreenUtils;

/***
 * 标记动画视图
 */
public class HomeMarkAnimationView extends View{
    private HomeMarkAnimation animation;
    private Paint mPaint;
    private float mWidth ;
    private float mHeight;

    public HomeMarkAnimationView(Context context) {
        super(context);
        init();
    }

    public HomeMarkAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public HomeMarkAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    private void init(){
        animation = new HomeMarkAnimation();
        mPaint = new Paint() ;
        mPaint.setColor(0xFFFF6DAB);
        mPaint.setStrokeWidth(ScreenUtils.dip2px(getContext(),1));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius follows the width only. For example, a 100 by 100 view gets a circle centred
        // at (50, 50) with radius 50 that touches all four edges.
        canvas.drawCircle(mWidth/2.0f,mHeight/2.0f,mWidth/2.0f,mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);

        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);

        // Only an EXACTLY spec uses the given size. AT_MOST and UNSPECIFIED, for example from
        // wrap_content, fall back to 120 dp converted to pixels.
        if (widthmode == MeasureSpec.EXACTLY) {
            mWidth = widthsize;
        } else {
            mWidth = ScreenUtils.dip2px(getContext(),120);
        }

        if (heightmode == MeasureSpec.EXACTLY) {
            mHeight = heightsize;
        } else {
            mHeight = ScreenUtils.dip2px(getContext(),120);
        }
        // The cast drops any fraction of the float size, giving whole pixels.
        setMeasuredDimension((int) mWidth,(int)mHeight);
    }

    public void startAnimation(){
        // init always creates the helper, so this only covers a null field.
        if(animation== null){
            animation = new HomeMarkAnimation();
        }
        // HomeMarkAnimation.startAnimation makes this same check, so the stop here happens before
        // it does.
        if(!animation.isStopAnimation()){
            animation.stopAnimation();
        }
        animation.startAnimation(this);
    }

    public void stopAnimation(){
        if(animation == null){
            return;
        }
        if(!animation.isStopAnimation()){
            animation.stopAnimation();
        }
    }
}
