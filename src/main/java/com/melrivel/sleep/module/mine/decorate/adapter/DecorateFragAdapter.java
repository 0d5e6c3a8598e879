/*
 * Serves a caller-built fragment list to a ViewPager with a fixed title for each page. The fourth
 * title is added only for MARK_USER, the same condition the activity uses when it adds the fourth
 * fragment.
 */
package com.melrivel.sleep.module.mine.decorate.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import java.util.ArrayList;
import java.util.List;

public class DecorateFragAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> titleList;

    public DecorateFragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so the pages are whatever the caller's list holds when
        // the pager asks for them.
        this.mFragments=fragments;
        titleList = new ArrayList<>();

        titleList.add("头像挂件");
        titleList.add("进场特效");
        titleList.add("私聊气泡");
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            titleList.add("房间背景");
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * The position must be below the title count. getCount follows the fragment list, so the
     * titles and fragments have to be built under the same user type.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
