/*
 * Drives a repeating pulse on a given View, growing it from 0.9 to 1.31 on both axes while fading
 * it out, as one AnimatorSet of animators that repeat forever. startAnimation cancels any running
 * set before it builds a fresh one. The isStopAnimation flag records whether a set is live.
 * Cancelling puts the view back to scale 1 and alpha 1.
 */
package com.melrivel.match.module.task.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class MatchRecommedAnimation {


    // 功能间隔时间
    private final int BREATH_INTERVAL_TIME = 900;

    private ObjectAnimator anim1, anim2, anim3, anim4;
    private AnimatorSet animSet;

    /**
     * Starts true, so a new instance reports itself stopped until startAnimation runs.
     */
    private boolean isStopAnimation = true; //动画停止与开始状态
    private boolean is_finish = false;

    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    /**
     * The flag is set before cancel, so the cancel and end callbacks both see a stopped state.
     * Clearing animSet makes a second call do nothing.
     */
    public void stopAnimation() {
        isStopAnimation = true;
        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }
    }

    public void startAnimation(View view) {
        if (!isStopAnimation) {
            stopAnimation();
        }
        isStopAnimation = false;
        startPlay(view);
    }

    private void setAnimOut(View view) {
        anim1 = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.31f);
        anim1.setRepeatCount(ObjectAnimator.INFINITE);
        anim2 = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.31f);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        // The three alpha values are spaced evenly over the 900 ms cycle. At 450 ms alpha is 0.7
        // and the linear scale is 0.9 + 0.41 × 0.5 = 1.105; at 900 ms alpha reaches 0.0.
        anim3 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.7f, 0.0f);
        anim3.setRepeatCount(ObjectAnimator.INFINITE);
        anim4 = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 0.0f);
        anim4.setRepeatCount(ObjectAnimator.INFINITE);
    }

    private void startPlay(final View view) {
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2, anim3);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isStopAnimation) {
                    isStopAnimation = true;
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    view.setAlpha(1.0f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
                isStopAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
