/*
 * Plays a single 900 ms pulse on a view: it scales the view from 0.9 to 1.3 while fading alpha
 * from 0.85 to 0, then reports end or cancel to a listener along with the id given at start.
 * isStopAnimation is true whenever no pulse is running, so callers can avoid starting pulses that
 * overlap.
 */
package com.melrivel.match.module.audios.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class MatchAudioAnimation {


    /**
     * Length of one pulse in milliseconds.
     */
    private final int BREATH_INTERVAL_TIME = 900;

    public interface MatchAudioAnimationLisenter {
        /**
         * 动画正常结束
         */
        public void onEnd(String targetid);


        /**
         * 动画被取消
         */
        public void onCancel(String targetid);
    }

    private MatchAudioAnimationLisenter iGradintAnimationLisenter;

    public void setGradintAnimationLisenter(MatchAudioAnimationLisenter iGradintAnimationLisenter) {
        this.iGradintAnimationLisenter = iGradintAnimationLisenter;
    }

    /**
     * Starts true so the first start request is accepted; startAnimation sets it false, and end,
     * cancel or stopAnimation set it true again.
     */
    boolean isStopAnimation = true;

    public boolean isStopAnimation() {

        return isStopAnimation;
    }

    public void stopAnimation() {
        isStopAnimation = true;
        // Cancelling an Animator calls onAnimationCancel and then onAnimationEnd, so the listener
        // receives onCancel followed by onEnd.
        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }
    }

    public void startAnimation(View targetView, String targetid) {
        // Kept so the listener callbacks report which target the pulse belonged to.
        mTargetId = targetid;
        isStopAnimation = false;
        startPlay(targetView);
    }

    private String mTargetId;

    ObjectAnimator anim1;
    ObjectAnimator anim2;
    ObjectAnimator anim3;

    AnimatorSet animSet;

    //消失
    private void setAnimOut(View vi) {
        anim1 = ObjectAnimator.ofFloat(vi, "scaleX", .9f, 1.3f);
        anim2 = ObjectAnimator.ofFloat(vi, "scaleY", .9f, 1.3f);
        anim3 = ObjectAnimator.ofFloat(vi, "alpha", .85f, 0f);
    }

    /**
     * 开始渐变
     */
    private void startPlay(View vi) {

        // A fresh set for each pulse keeps listeners from earlier pulses from piling up.
        animSet = new AnimatorSet();
        setAnimOut(vi);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (iGradintAnimationLisenter != null) {
                    iGradintAnimationLisenter.onEnd(mTargetId);
                }
                isStopAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                if (iGradintAnimationLisenter != null) {
                    iGradintAnimationLisenter.onCancel(mTargetId);
                }
                isStopAnimation = true;
            }
        });

        animSet.setDuration(BREATH_INTERVAL_TIME);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2, anim3); //三个动画同时执行
        animSet.start();
    }
}
