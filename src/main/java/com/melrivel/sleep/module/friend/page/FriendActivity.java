/*
 * Shows a screen with four swipeable tabs, each holding its own fragment, under a custom top bar
 * with a back button. initUiAndListener builds it in a fixed order: it finds the views and fills
 * titleList, creates the fragments, attaches them to the ViewPager, and then builds the tab strip.
 * Tab titles and fragments are matched by list index, so position i in titleList labels position i
 * in mFragments. The pager and the MagicIndicator are linked by hand: pager scroll events are
 * forwarded to the indicator, and tapping a title sets the pager's current item.
 */
package com.melrivel.sleep.module.friend.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.chat.adapter.FragAdapter;
import com.melrivel.sleep.module.friend.fragment.CallHistoryFragment;
import com.melrivel.sleep.module.friend.fragment.FocusFragment;
import com.melrivel.sleep.module.friend.fragment.GroupFragment;
import com.melrivel.sleep.module.friend.fragment.LikeMeFragment;
import com.melrivel.sleep.module.friend.ui.FriendPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FriendActivity extends BaseActivity {

    /**
     * Spacer view at the top of the layout; on newer APIs its height is set to the status bar
     * height.
     */
    private View topView;
    private RelativeLayout leftBtn;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Pages shown by the ViewPager; position i must match the title at position i in titleList.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Tab labels; the navigator adapter takes its tab count from this list, so it must be filled
     * before initMagicIndicator runs.
     */
    private List<String> titleList = new ArrayList<>();

    private FragAdapter mFragAdapter;

    private FocusFragment mFocusFragment;
    private LikeMeFragment mLikeMeFragment;
    private GroupFragment mGroupFragment;
    private CallHistoryFragment mCallHistoryFragment;



    @Override
    protected int getLayoutView() {
        return R.layout.activity_friend;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder toolbar) {
        // The base toolbar is hidden, and the layout's own top bar with leftBtn takes its place.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener() {
        // Order matters: initUI fills titleList before the indicator adapter reads it, and
        // initFragments fills mFragments before FragAdapter is built from it.
        initUI();
        initFragments();
        initViewPager();
        initMagicIndicator();
    }

    private void initUI(){

        topView = findViewById(R.id.friend_title_top);
        // The cast needs the spacer's parent in the layout to be a LinearLayout, or a
        // ClassCastException is thrown here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // On API 19 and above the spacer's height becomes the status bar height; on older versions
        // the height from the layout file is kept.
        if (Build.VERSION.SDK_INT >= 19) {
            params.height = DeviceUtils.getStatusBarHeight(this);
        }

        leftBtn = (RelativeLayout) findViewById(R.id.friend_left_btn);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.friend_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Title order must follow the fragment order in initFragments, for example "群组" at index 2
        // labels GroupFragment.
        titleList.add("喜欢");
        titleList.add("喜欢我");
        titleList.add("群组");
        titleList.add("通话记录");

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFragments() {
        mFocusFragment = new FocusFragment();
        mFragments.add(mFocusFragment);

        mLikeMeFragment = new LikeMeFragment();
        mFragments.add(mLikeMeFragment);

        mGroupFragment = new GroupFragment();
        mFragments.add(mGroupFragment);

        mCallHistoryFragment = new CallHistoryFragment();
        mFragments.add(mCallHistoryFragment);
    }

    private void initViewPager() {
        mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragments);
        // Keeps up to 4 pages on each side of the current one alive; with only four pages, every
        // fragment stays in memory once it has been created.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mFragAdapter);
        // The indicator is not bound to the pager directly, so each pager event is passed on to
        // keep the highlighted title and the line in step with swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                mMagicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                FriendPagerTitleView titleView = new FriendPagerTitleView(context);
                titleView.setText(titleList.get(i));
                // Unselected titles use black with alpha 0x8C (140 of 255, about 55%); selected
                // titles use opaque black.
                titleView.setNormalColor(Color.parseColor("#8C000000"));
                titleView.setSelectedColor(Color.parseColor("#FF000000"));
                // Normal and selected sizes are both 18, so changing tabs changes only the title
                // color, not its size.
                titleView.setmNormalSize(18);
                titleView.setmSelectedSize(18);
                titleView.setTextSize(18);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(i);
                    }
                });
                return  titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width given below, 20dp converted to
                // pixels, rather than the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(BaseApplication.getInstance(),20));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });
        // The navigator is attached only after its adapter is fully set up.
        mMagicIndicator.setNavigator(commonNavigator);
    }

}
