/*
 * Draws one dot for each banner page and lights the dot of the selected page. setUpWidthViewPager
 * builds the dots and subscribes to the pager's page changes, and each change repaints all the
 * dots.
 */
package com.garsatix.mediator.centercall.banner.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of dots under the banner, one per page, the current one lit.
 */
public class BannerIndicator extends LinearLayout {

    /**
     * The pager this row currently listens to. It is kept so its listener can be removed on
     * rebinding.
     */
    private ViewPager viewPager;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setUpWidthViewPager(ViewPager pager, List<?> list) {
        if (viewPager != null) {
            // Unsubscribes from the previous pager, so it no longer moves these dots.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        int count = list == null ? 0 : list.size();
        // Each dot is 6 dp. At density 3 that is 18 px, with a 9 px margin on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // With one page or none the row is hidden, since there is nothing to choose between.
        setVisibility(count > 1 ? VISIBLE : GONE);
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            select(pager.getCurrentItem());
        }
    }

    /**
     * Gives every dot a new oval: white for the selected one and translucent white for the rest. A
     * position outside the dots lights none of them.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            getChildAt(i).setBackground(dot);
        }
    }
}
