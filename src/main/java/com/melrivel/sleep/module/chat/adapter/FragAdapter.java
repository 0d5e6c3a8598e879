/*
 * Feeds a caller-supplied list of support-library fragments to a ViewPager. The list is stored by
 * reference, so page i is whatever sits at index i when the pager asks.
 */
package com.melrivel.sleep.module.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class FragAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Read live from the list. After changing the list, notifyDataSetChanged is needed before
        // the pager sees new pages.
        return mFragments.size();
    }
}
