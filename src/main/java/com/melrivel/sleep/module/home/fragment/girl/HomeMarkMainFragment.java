/*
 * The home page for the account type that sees the three user lists. It builds a ViewPager of
 * three HomeMarkListFragment pages (active, city, video) with a MagicIndicator tab strip. Pager
 * callbacks are forwarded to the indicator, and tapping a tab title moves the pager. A repeated
 * tap on the home tab arrives as HomeTabEvent and is turned into a HomeListEvent for the current
 * page. Visibility changes from the host are passed to the current page through onCheckVideo.
 */
package com.melrivel.sleep.module.home.fragment.girl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.event.HomeTabEvent;
import com.melrivel.common.event.HomeListEvent;
import com.android.baselibrary.util.EventBusUtil;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.adapter.HomeNomalFragmentAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通用户（男）的首页：活跃、同城、视频聊三个女生列表。
 */
public class HomeMarkMainFragment extends BaseFragment {

    /**
     * Index of the video list in mFragments; it must match the order pages are added below.
     */
    private static final int TAB_VIDEO = 2;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public static HomeMarkMainFragment newInstance() {
        return new HomeMarkMainFragment();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_mark_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View rootView) {
        View homeTopView = rootView.findViewById(R.id.home_user_title_top);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeTopView.getLayoutParams();
        // Sizes the top spacer to the status bar height, so the tab strip sits below it.
        params.height = DeviceUtils.getStatusBarHeight(getActivity());
        homeTopView.setLayoutParams(params);
        mMagicIndicator = rootView.findViewById(R.id.home_user_tab_layout);
        mViewPager = rootView.findViewById(R.id.home_user_viewpager);
        // Titles and fragments are added in the same order, so title i labels page i; the two
        // lists must stay aligned.
        titleList.add("活跃");
        titleList.add("同城");
        titleList.add("视频聊");
        mFragments.add(HomeMarkListFragment.newInstance(HomeMarkListFragment.TYPE_ACTIVE));
        mFragments.add(HomeMarkListFragment.newInstance(HomeMarkListFragment.TYPE_CITY));
        mFragments.add(HomeMarkListFragment.newInstance(HomeMarkListFragment.TYPE_VIDEO));
        mViewPager.setAdapter(new HomeNomalFragmentAdapter(getChildFragmentManager(), mFragments));
        // Keeps all three pages alive, so switching tabs never rebuilds a list or loses its loaded
        // pages.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The indicator is not bound to the pager directly; it follows the pager only through
        // these forwarded calls.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mMagicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mMagicIndicator.onPageScrollStateChanged(i);
            }
        });
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Titles keep their natural width instead of sharing the strip equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.setText(titleList.get(index));
                // Normal and selected colors are the same, so the selected tab stands out only by
                // its 20 sp size against 14 sp and by the indicator line.
                titleView.setNormalColor(Color.parseColor("#202020"));
                titleView.setSelectedColor(Color.parseColor("#202020"));
                titleView.setmNormalSize(14);
                titleView.setmSelectedSize(20);
                titleView.setTextSize(14.0F);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager; the indicator updates through the page listener
                        // above.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20 dp width set below, whatever the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(context, 20.0F));
                indicator.setYOffset(UIUtil.dip2px(context, 4.0));
                indicator.setColors(Color.parseColor("#FFD839"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    /** 再次点击首页Tab：当前列表回到第一页刷新 */
    @Subscriber(tag = "HomeTabEvent")
    void refreshList(HomeTabEvent event) {
        // Type 0 is taken as the home tab. On the city page (index 1) this posts type 3, which
        // only the type-1 list accepts.
        if (event.getType() == 0) {
            EventBusUtil.postEventByEventBus(new HomeListEvent(mViewPager.getCurrentItem() + 2), "HomeListEvent");
        }
    }

    /** 推送/链接打开"1对1"：切到视频聊列表 */
    public void pushTo1V1List() {
        if (mViewPager != null) {
            // Does nothing before the view is built.
            mViewPager.setCurrentItem(TAB_VIDEO);
        }
    }

    /** 首页可见与否：当前列表继续或停下卡片动画 */
    public void onCheckVideo(boolean isVisibleToUser) {
        // Every page is a HomeMarkListFragment, so the cast below holds; only the current page is
        // told.
        if (mViewPager == null || mFragments.isEmpty()) {
            return;
        }
        ((HomeMarkListFragment) mFragments.get(mViewPager.getCurrentItem())).onCheckVideo(isVisibleToUser);
    }

    /** 回到前台 */
    public void onForeGround() {
        // A hidden fragment passes false, so its current list stays stopped after the app returns
        // to the foreground.
        onCheckVideo(!isHidden());
    }

    /** 列表曝光上报：列表不记录曝光，没有要上报的 */
    public void reportList() {
    }

    /** 相亲房曝光上报：列表不记录曝光，没有要上报的 */
    public void reportMatch() {
    }
}
