/*
 * Turns a horizontal ViewPager into a vertical one in two ways. Each page's sideways shift is
 * cancelled and the page is moved by its own height instead. Touch events are handed to the pager
 * with their coordinates mapped from the vertical axis onto the horizontal one. canScroll, set
 * through setScroll, gates both touch paths.
 */
package com.melrivel.callkit.widget.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down (each page is laid over the last and touches are read with
 * x and y swapped), and whose swiping can be switched off.
 */
public class NoScrollVerticalViewPager extends ViewPager {

    /**
     * When false, both touch methods return false without passing the event to the pager, so
     * swipes neither turn pages nor get taken from children.
     */
    private boolean canScroll = true;

    public NoScrollVerticalViewPager(Context context) {
        this(context, null);
    }

    public NoScrollVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Passing null still installs the wrapper below, so pages are stacked vertically from
        // construction on, before any caller supplies a transformer.
        setPageTransformer(false, null);
    }

    public void setScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** The page transformer given runs after the vertical placement. */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Example: at position 1 on a 1080 by 1920 page, translationX -1080 cancels the
                // pager's horizontal offset and translationY 1920 puts the page one height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // In a 1080 by 1920 view, (270, 1440) becomes (1440/1920*1080, 270/1080*1920) = (810,
            // 480). The size guard skips events before layout, avoiding division by zero.
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the mapping twice gives back the original point, so children that get the event
        // after the pager declines it see their own coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(swapXY(ev));
    }
}
