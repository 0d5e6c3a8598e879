/*
 * Keeps the pager and the two tab labels in step. A tab tap moves the pager, and a page change
 * recolours the tabs through select. The two fragments are created once with the activity and
 * served by a FragmentPagerAdapter, with tabs and pages matched by index, so both arrays must keep
 * the same length and order. The title bar's back button finishes the activity.
 */
package com.melrivel.sleep.module.mine.guard.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.guard.fragment.GuardByOtherFragment;
import com.melrivel.sleep.module.mine.guard.fragment.GuardBySelfFragment;

/**
 * 我的守护 (the Me tab's guard row): two pages, whom the user guards (GuardBySelfFragment) and who
 * guards the user (GuardByOtherFragment); a tab title shows its page.
 */
@Router("imhuhu://userInfo/mine_guard_activity")
public class MineGuardActivity extends BaseActivity {

    /**
     * Created with the activity; index 0 pairs with guard_tab_self and index 1 with
     * guard_tab_other.
     */
    private final Fragment[] pages = {new GuardBySelfFragment(), new GuardByOtherFragment()};
    private TextView[] tabs;
    private ViewPager pager;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_guard;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的守护").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        tabs = new TextView[]{findViewById(R.id.guard_tab_self), findViewById(R.id.guard_tab_other)};
        pager = findViewById(R.id.guard_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the held instance. FragmentPagerAdapter calls getItem only when it has
                // no fragment for that position yet.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // Copies i into a final local so that each click listener keeps its own page index.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
        // Colours the first tab at start, since onPageSelected is not called for the initial page.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Dark gray marks the selected tab and lighter gray the others, as opaque ARGB values.
            // For example, position 1 gives tab 0 0xFF999999 and tab 1 0xFF333333.
            tabs[i].setTextColor(i == position ? 0xFF333333 : 0xFF999999);
        }
    }
}
