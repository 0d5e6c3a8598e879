package com.melrivel.sleep.module.mine.invitation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The invite page's tabs (invite, withdraw, details), one fragment each, in the list's order.
 */
public class ShareFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public ShareFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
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
