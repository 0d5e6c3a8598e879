/*
 * Runs an endless breathing pulse on a view: scale moves between 0.75 and 1.0 while alpha moves
 * between 0.32 and 0.1, with all three animators played together in one AnimatorSet on a linear
 * curve. startAnimation cancels any running set before it builds a fresh one, and stopAnimation
 * cancels the set and drops it. The cancel listener puts scale and alpha back to 1, so a stopped
 * view never stays shrunk or faded. The isStopAnimation flag is shared by callers and that
 * listener.
 */
package com.android.baselibrary.widget.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HomeGirlIncomeAnimation {
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;
    private AnimatorSet animSet;
    /**
     * 3600/4 = 900 ms; the set passes this duration to each child, so one pass through the four
     * keyframes takes 900 ms.
     */
    private final int BREATH_INTERVAL_TIME = 3600/4; // 收入呼吸间隔时间
    public boolean isStopAnimation(){
        return isStopAnimation;
    }
    private boolean isStopAnimation = true; // 是否停止动画
    private boolean isFinish = false;

    public HomeGirlIncomeAnimation() {
        isStopAnimation = true;
    }

    public void stopAnimation(){
        isStopAnimation = true;
        if(animSet != null){
            animSet.cancel();
            animSet = null;
        }
    }

    public void startAnimation(View view){
        // Cancelling first keeps two sets from driving the same view properties at once.
        if(!isStopAnimation){
            stopAnimation();
        }
        isStopAnimation = false;
        startPlay(view);
    }

    private void setAnimOut(View view) {
        // Four values give three 300 ms segments: grow from 0.75 to 1.0, hold at full size, then
        // shrink; infinite repeat means the set ends only by being cancelled.
        scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.75f, 1.0f, 1.0f, 0.75f);
        scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.75f, 1.0f, 1.0f, 0.75f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Alpha runs against scale: the view is faintest (0.1) while it is at full size.
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.32f, 0.1f, 0.1f, 0.32f);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void startPlay(View view){
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if(isStopAnimation){
                    isStopAnimation = true;
                    view.setScaleX(1);
                    view.setScaleY(1);
                    view.setAlpha(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setAlpha(1);
                isStopAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
