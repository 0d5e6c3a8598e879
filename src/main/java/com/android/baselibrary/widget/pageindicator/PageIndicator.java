/*
 * Contract for a ViewPager page indicator: it binds to a pager, optionally at a start page, hears
 * its page changes, syncs on data changes and takes one more page-change listener.
 */
package com.android.baselibrary.widget.pageindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
