/*
 * Plays a five-second attention animation on a share icon, and can stop it early and restore the
 * icon. startAnimation clears the stop flag and calls startPlay. startPlay has setAnimOut build
 * fresh animators bound to the given view, then chains them in one AnimatorSet: shrink out, swap
 * to the animation icon, grow back, swing left and right, shrink out, swap back to the share icon,
 * grow back. The set's listener and stopAnimation share the isStopAnimation flag, so callers can
 * tell whether a run is in progress.
 */
package com.melrivel.match.module.share.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.melrivel.match.R;

public class MatchShareAnimation {

    /**
     * Base step length in milliseconds. The first and last 60-degree turns take one interval and
     * each 120-degree swing between them takes two, so every turn runs at the same angular speed.
     */
    private final int BREATH_INTERVAL_TIME = 300;

    /**
     * setAnimOut rebuilds these on every start, bound to the view passed then; stopAnimation reads
     * zoom's target to find the view to reset.
     */
    ObjectAnimator zoom_out, zoom_out2, zoom, zoom2, anim1, anim2, anim3, anim4, anim5, anim6, anim7, anim8;
    AnimatorSet animSet;
    /**
     * True while idle, including before the first start; startAnimation sets it false and the
     * set's listener sets it back when the run ends or is cancelled.
     */
    boolean isStopAnimation = true;

    public boolean isStopAnimation() {
        return this.isStopAnimation;
    }

    /**
     * Does nothing when no set exists. animSet is cleared only here, so after a run that finished
     * by itself a later call still resets the view.
     */
    public void stopAnimation() {
        this.isStopAnimation = true;
        if(animSet != null){
            animSet.cancel();
            // Put the view back to rest with its original icon, whatever step was playing.
            View view = (View) zoom.getTarget();
            if (view != null) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
                view.setRotation(0.0f);
                ((ImageView) view).setImageResource(R.mipmap.icon_room_share);
            }
            // Dropping the set makes a repeated stop call a no-op.
            animSet = null;
        }
    }

    /**
     * The view must be an ImageView, because the listeners and stopAnimation cast it to change its
     * icon.
     */
    public void startAnimation(View view){
        isStopAnimation = false;
        startPlay(view);
    }

    private void setAnimOut(View view) {

        // The first step shrinks and fades the view to nothing in 200 ms; its end listener swaps
        // in the animation icon while the view is invisible, so the change is not seen.
        zoom = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
        zoom.setDuration(200);
        zoom.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ImageView)view).setImageResource(R.mipmap.ic_share_animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        zoom2 = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        zoom2.setDuration(200);
        zoom2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //-------摇动-------
        anim1 = ObjectAnimator.ofFloat(view, "rotation", 0f, -60.0f);
        anim1.setDuration(BREATH_INTERVAL_TIME);

        // Each rotation starts where the last ended: 0 to -60, six swings alternating between -60
        // and 60, then -60 back to 0, so the icon finishes upright.
        anim2 = ObjectAnimator.ofFloat(view, "rotation", -60.0f, 60.0f);
        anim2.setDuration(BREATH_INTERVAL_TIME * 2);

        anim3 = ObjectAnimator.ofFloat(view, "rotation", 60.0f, -60.0f);
        anim3.setDuration(BREATH_INTERVAL_TIME * 2);

        anim4 = ObjectAnimator.ofFloat(view, "rotation", -60.0f, 60.0f);
        anim4.setDuration(BREATH_INTERVAL_TIME * 2);

        anim5 = ObjectAnimator.ofFloat(view, "rotation", 60.0f, -60.0f);
        anim5.setDuration(BREATH_INTERVAL_TIME * 2);

        anim6 = ObjectAnimator.ofFloat(view, "rotation", -60.0f, 60.0f);
        anim6.setDuration(BREATH_INTERVAL_TIME * 2);

        anim7 = ObjectAnimator.ofFloat(view, "rotation", 60f, -60.0f);
        anim7.setDuration(BREATH_INTERVAL_TIME * 2);

        anim8 = ObjectAnimator.ofFloat(view, "rotation", -60f, 0.0f);
        anim8.setDuration(BREATH_INTERVAL_TIME);


        // Mirrors zoom and zoom2: zoom_out's end restores the share icon while hidden, and
        // zoom_out2 grows the view back.
        zoom_out = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
        zoom_out.setDuration(200);
        zoom_out.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((ImageView)view).setImageResource(R.mipmap.icon_room_share);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        zoom_out2 = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        zoom_out2.setDuration(200);
        zoom_out2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startPlay(View view){
        animSet = new AnimatorSet();

        setAnimOut(view);
        // An interpolator set on an AnimatorSet is passed to its child animations, so each step
        // moves at constant speed instead of easing in and out.
        animSet.setInterpolator(new LinearInterpolator());

        // Runs in order for 200 + 200 + 300 + 6 × 600 + 300 + 200 + 200 = 5000 ms in total.
        animSet.playSequentially(zoom,zoom2,anim1, anim2, anim3, anim4, anim5, anim6, anim7, anim8 ,
                zoom_out , zoom_out2);
        animSet.start();
        // Whether the run finishes or stopAnimation cancels it, the flag returns to true.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isStopAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isStopAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
