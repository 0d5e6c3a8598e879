/*
 * Gives a frame a looping breathing pulse driven by MatchVideoListTopAnimation. The isStart flag
 * keeps repeated start calls from launching extra loops.
 */
package com.melrivel.match.matchlist.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MatchVideoBreathView extends FrameLayout {

    private MatchVideoListTopAnimation mMatchVideoListTopAnimation;
    /**
     * True between startAnimation and stopAnimation. It guards against running a second loop on
     * the same view.
     */
    private boolean isStart = false;

    public MatchVideoBreathView(Context context) {

        super(context);

        initUI();
    }

    public MatchVideoBreathView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initUI();
    }

    private void initUI() {
        mMatchVideoListTopAnimation = new MatchVideoListTopAnimation();
    }

    public MatchVideoListTopAnimation startAnimation() {

        if (!isStart) {

            isStart = true;

            if (mMatchVideoListTopAnimation == null) {
                mMatchVideoListTopAnimation = new MatchVideoListTopAnimation();
            }

            mMatchVideoListTopAnimation.startAnimation(this);

        }

        return mMatchVideoListTopAnimation;

    }


    public void stopAnimation(){
        isStart = false;
        if (mMatchVideoListTopAnimation != null) {
            mMatchVideoListTopAnimation.stopAnimation();
            // Dropping the instance means the next startAnimation builds a fresh one instead of
            // reusing the stopped one.
            mMatchVideoListTopAnimation = null;
        }
    }
}
