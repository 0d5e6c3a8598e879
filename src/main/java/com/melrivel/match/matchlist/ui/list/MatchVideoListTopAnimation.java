/*
 * Runs an endless pulse on a view by chaining one 900 ms linear AnimatorSet after another. Each
 * pass either grows the view to 1.05 scale at 0.9 alpha, or shrinks it back to 1.0 scale and full
 * alpha. Each pass's end listener starts the next one, so the loop runs until stopAnimation sets
 * the stop flag and cancels the current set.
 */
package com.melrivel.match.matchlist.ui.list;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoListTopAnimation {

    private final int BREATH_INTERVAL_TIME = 900;//动画播放的时间

    ObjectAnimator anim1;

    ObjectAnimator anim2;

    ObjectAnimator anim4;

    ObjectAnimator anim3;

    ObjectAnimator anim6;

    ObjectAnimator anim7;

    AnimatorSet animSet;

    /**
     * Checked at the top of every pass. Once true, no further set is built and the chain ends.
     */
    boolean isStopAnimation = false;

    private List<String> positionList = new ArrayList<>();

    public MatchVideoListTopAnimation() {

        isStopAnimation = false;

        isUp = true;
    }

    public void stopAnimation() {

        // The flag is set before cancel because cancelling a running set still fires
        // onAnimationEnd, which would otherwise start the next pass.
        isStopAnimation = true;

        if (animSet != null) {
            animSet.cancel();//动画停止
            animSet = null;
        }
    }

    public void startAnimation(View view) {

        // The stop flag is only cleared when no set exists, as after stopAnimation, which lets a
        // stopped instance be started again.
        if (animSet == null) {

            isStopAnimation = false;

            startPlay(view, false);

        } else {

            startPlay(view, false);
        }
    }

    private void setAnimOut(View view) {


        anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1F, 1.05F);
        anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1F, 1.05F);

        anim6 = ObjectAnimator.ofFloat(view, "alpha", 1F, 0.9F);

    }

    private void setAnimIn(View view) {

        anim3 = ObjectAnimator.ofFloat(view, "scaleX", 1.05F, 1F);
        anim4 = ObjectAnimator.ofFloat(view, "scaleY", 1.05F, 1F);

        anim7 = ObjectAnimator.ofFloat(view, "alpha", 0.9F, 1F);
    }

    /**
     * Direction of the next pass: true grows and false shrinks. It flips every pass, so the scale
     * goes 1 to 1.05, back to 1, and so on.
     */
    private boolean isUp = true;

    private void startPlay(final View view, boolean isPoll) {

        if(!isStopAnimation) {

            // A new set and new animators are built every pass, replacing the fields left from the
            // previous one.
            animSet = new AnimatorSet();

            setAnimOut(view);

            setAnimIn(view);

            animSet.setDuration(BREATH_INTERVAL_TIME);

            animSet.setInterpolator(new LinearInterpolator());

            // alternate between growing and shrinking on each pass
            if (isUp == true) {

                animSet.playTogether(anim1, anim2, anim6);

                isUp = false;
            } else {

                animSet.playTogether(anim3, anim4, anim7);

                isUp = true;
            }

            animSet.start();

            animSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    // Chains the next pass from the end of this one. This is what makes the pulse
                    // continuous.
                    startAnimation(view, true);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    private void startAnimation(View view, boolean isPoll) {
        startPlay(view, isPoll);
    }
}
