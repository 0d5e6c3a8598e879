/*
 * Sizes the pager's height to its content during measure: the view registered for the current item
 * wins, otherwise the tallest attached child. That height is forced as an exact spec; when it is 0
 * the parent's spec is kept.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its tallest page, or, once the page shown has said which view is its
 * content (setpositionAndView), as tall as that view.
 */
public class WrapContentHeightViewPager extends ViewPager {

    /**
     * Keyed by page position; a second registration for a position replaces the first, and entries
     * are never removed.
     */
    private final java.util.Map<Integer, View> pageViews = new java.util.HashMap<>();

    public void setpositionAndView(int position, View view) {
        // Does not request a layout, so the new height applies from the next measure pass.
        pageViews.put(position, view);
    }

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        View current = pageViews.get(getCurrentItem());
        if (current != null) {
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = current.getMeasuredHeight();
        }
        // Runs only when no view is registered for the current item; the children are the pages
        // the pager keeps attached, not every page.
        for (int i = 0; current == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
