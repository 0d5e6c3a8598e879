/*
 * Supplies a pager with a caller-given list of fragments and a fixed list of three tab titles,
 * both looked up by the same position.
 */
package com.melrivel.sleep.module.mine.invitation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareFriendTabAdapter extends FragmentPagerAdapter {
    /**
     * Titles are fixed at construction as earnings details, apprentice list and withdrawal
     * records, in that order, so fragments must be passed in that same order.
     */
    private List<String> titleList;
    private List<Fragment> mFragments;

    public ShareFriendTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
        titleList = new ArrayList<>();
        titleList.add("收益详情");
        titleList.add("徒弟列表");
        titleList.add("提现记录");
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list, but titles exist only for positions 0 to 2.
        // A list of more than three fragments makes getPageTitle throw IndexOutOfBoundsException
        // for the extra pages.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);

    }
}
