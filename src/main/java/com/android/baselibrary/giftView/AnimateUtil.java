/*
 * Picks the slide animation resource for a panel's gravity and direction; only bottom gravity is
 * mapped, and any other gravity yields -1.
 */
package com.android.baselibrary.giftView;

import android.view.Gravity;

import com.android.baselibrary.R;

/**
 * Maps a gravity to its slide-in or slide-out animation resource.
 */
public class AnimateUtil {

    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                return INVALID;
        }
    }
}
