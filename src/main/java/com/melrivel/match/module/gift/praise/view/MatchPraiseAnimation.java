/*
 * Plays a 200ms linear pop on a view: it scales the view from 0.75 to 1 on both axes while its
 * translation returns from an offset to 0, with four ObjectAnimators played together.
 * isStopAnimation reports whether a run is active. It becomes false on start and true when the set
 * ends, is cancelled, or stopAnimation is called.
 */
package com.melrivel.match.module.gift.praise.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;

/**
 * 功能描述：匹配点赞动画
 */

public class MatchPraiseAnimation {

    private ObjectAnimator anim1;
    private ObjectAnimator anim2;
    private ObjectAnimator anim3;
    private ObjectAnimator anim4;

    private AnimatorSet animSet;

    private float scale;
    private float translation;

    public boolean isStopAnimation = true;

    public MatchPraiseAnimation() {
        isStopAnimation = true;
        scale = 0.75f;
        // (106 × (1 − 0.75)) / 2 = 13.25dp, converted to px. For a 106dp view scaling about its
        // default center pivot, this shift right and down keeps the bottom-right corner in place.
        translation = ScreenUtils.dip2px(BaseApplication.getInstance(), ((100 + 6) * (1 - scale)) / 2.0f);
    }

    public boolean isStopAnimation() {
        return isStopAnimation;
    }

    public void stopAnimation() {
        isStopAnimation = true;
        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }
    }

    /**
     * Cancelling the old set fires its cancel callback, which sets the flag true. isStopAnimation
     * is then set false only after that, so the new run is reported as active.
     */
    public void startAnimation(View view) {
        if (animSet != null) {
            animSet.cancel();
        }
        isStopAnimation = false;
        animSet = new AnimatorSet();
        setAnimOut(view);
        animSet.setDuration(200);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2, anim3, anim4);
        animSet.start();
        // Added after start(), so onAnimationStart may already have passed, but the end and cancel
        // callbacks still arrive.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isStopAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isStopAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void setAnimOut(View view) {

        // New animators are built on each start and bound to the given view, each running from the
        // reduced state to the normal state.
        anim1 = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f);
        anim2 = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f);
        anim3 = ObjectAnimator.ofFloat(view, "translationX", translation, 0);
        anim4 = ObjectAnimator.ofFloat(view, "translationY", translation, 0);

    }

}
