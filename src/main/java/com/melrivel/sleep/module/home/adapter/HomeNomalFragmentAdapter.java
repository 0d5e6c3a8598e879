/*
 * Feeds the home tab pages, a caller-supplied list of AndroidX fragments, to a ViewPager. The list
 * is stored by reference, so later changes need notifyDataSetChanged.
 */
package com.melrivel.sleep.module.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页Tab的页面，每页一个Fragment。
 */
public class HomeNomalFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public HomeNomalFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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
        return mFragments.size();
    }
}
