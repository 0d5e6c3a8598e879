package com.android.baselibrary.widget.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.95f;
    private static final float PARALLAX_SPEED = 0.2f;

    @Override
    public void transformPage(final View view, final float position) {
        int width = view.getWidth();

        // Pages outside [-1,1] only reset alpha, so they keep whatever scale and translation they
        // were last given.
        if (position < -1) { // [-Infinity,-1)
            // 在左侧屏幕外，完全可见
            view.setAlpha(1);
        } else if (position <= 1) { // [-1,1]
            // Shrink the page as it moves away from the center
            final float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

            // Parallax offset against the scroll direction
            view.setTranslationX(width * PARALLAX_SPEED * -position);
            // At position 0.5 the scale is 0.95 + 0.05 * 0.5 = 0.975, and a 1000 px page shifts by
            // -100 px.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(1);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(1);
        }
    }

}
