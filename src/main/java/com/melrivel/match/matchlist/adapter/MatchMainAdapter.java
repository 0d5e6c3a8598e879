/*
 * Hands a ViewPager the fragments it was given, one per position, and reads the count from the
 * list on every call. The list is kept by reference, not copied, so the caller still owns it. A
 * position outside the list throws from List.get.
 */
package com.melrivel.match.matchlist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in list order.
 */
public class MatchMainAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public MatchMainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
