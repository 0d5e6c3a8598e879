/*
 * Drives a repeating pulse on a given view: over 900 ms it scales from 0.9 to 1.3 while fading
 * from 0.85 alpha to transparent, then starts again. isStopAnimation records whether a pulse is
 * running. startAnimation cancels any running set before it builds a new one. Cancelling puts the
 * view's scale and alpha back to 1.
 */
package com.melrivel.sleep.module.home.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/***
 * 首页标记动画的实现
 */
public class HomeMarkAnimation {
    private final int BREATH_INTERVAL_TIME = 900;   //动画时长
    private ObjectAnimator anim1;
    private ObjectAnimator anim2;
    private ObjectAnimator anim3;
    private AnimatorSet animSet;
    /**
     * Starts true so the first startAnimation does not try to cancel a set that does not exist
     * yet.
     */
    private  boolean isStopAnimation = true ;
    private boolean is_finish =false;

    public HomeMarkAnimation(){
        isStopAnimation = true;
    }

    //判断是否已经停止，如果没有停止，手动执行cancel操作(外部使用)
    public boolean isStopAnimation(){
        return isStopAnimation;
    }

    /**
     * cancel() triggers onAnimationCancel, which resets the view. Nulling the set makes a second
     * stop do nothing.
     */
    public void stopAnimation(){
        isStopAnimation = true;
        if(animSet!=null){
            animSet.cancel();
            animSet = null;
        }
    }

    public void startAnimation(View view){
        // Cancels the old set so two sets never drive the same view properties at once.
        if(isStopAnimation == false){
           stopAnimation();
        }
        isStopAnimation = false;
        startPlay(view);
    }

    private void setAnimOut(View view){
        anim1 = ObjectAnimator.ofFloat(view,"scaleX",0.9f,1.3f);
        // -1 is ValueAnimator.INFINITE. The repeat is set on each child animator, so the pulse
        // keeps going until the set is cancelled.
        anim1.setRepeatCount(-1);
        anim2= ObjectAnimator.ofFloat(view,"scaleY",0.9f,1.3f);
        anim2.setRepeatCount(-1);
        anim3 = ObjectAnimator.ofFloat(view,"alpha",0.85f,0.0f);
        anim3.setRepeatCount(-1);
    }

    private void startPlay(final View view){
        animSet = new AnimatorSet();
        setAnimOut(view);
        // The set's duration replaces each child's, so every cycle of all three properties lasts
        // 900 ms.
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1,anim2,anim3);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only resets the view when the end follows a stopAnimation call, which has
                // already set the flag.
                if(isStopAnimation){
                    isStopAnimation = true;
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    view.setAlpha(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1);
                isStopAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
