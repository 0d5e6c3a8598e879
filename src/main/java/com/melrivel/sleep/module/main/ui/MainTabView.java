/*
 * Builds a five-tab bottom bar in code. Each tab is a TextView tagged with its index inside an
 * equal-width cell, and badges are added to the message and mine cells. currSel holds the selected
 * index. reSetCurrentTabAtIndex stores it, recolours every tab and notifies the listener, and a
 * click on another tab routes through it. setCurrSel only stores the index, and onRelease detaches
 * the listener and click handlers.
 */
package com.melrivel.sleep.module.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.sleep.R;

/**
 * 主页底部五个Tab：0首页，1相亲，2动态，3消息，4我的。消息Tab带未读数，我的Tab带红点。
 * 点击另一个Tab先切换选中再回调onTabClick；点击当前Tab回调onTabClickAgain。
 */
public class MainTabView extends LinearLayout implements View.OnClickListener {

    private static final int COLOR_NORMAL = 0xff999999;
    private static final int COLOR_SELECTED = 0xffff5c8a;

    private final TextView[] mTabs = new TextView[5];
    private TextView mUnreadView;
    private View mRedPointView;
    private int currSel = 0;
    private MainTabViewOnClickLisenter mLisenter;

    public MainTabView(Context context) {
        super(context);
        init(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // The array needs at least five titles or titles[i] throws. Its order decides which label
        // each index gets.
        String[] titles = context.getResources().getStringArray(R.array.app_main_tabs);
        for (int i = 0; i < mTabs.length; i++) {
            FrameLayout cell = new FrameLayout(context);
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setTextSize(14);
            // onClick reads this tag back as the tab index, so no separate lookup is needed.
            tab.setTag(i);
            tab.setOnClickListener(this);
            cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mTabs[i] = tab;
            if (i == 3) {
                mUnreadView = badge(context, cell);
            } else if (i == 4) {
                mRedPointView = badge(context, cell);
            }
            // Zero width with weight 1 splits the bar into five equal cells.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // currSel is still 0 here, so the first tab starts selected.
        changeRadioButtonStatu(currSel);
    }

    /**
     * Both badges are built here; the red point is one left without text. It is anchored
     * top-centre, then shifted 18dp right and 4dp down.
     */
    private TextView badge(Context context, FrameLayout cell) {
        TextView badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.app_red_point);
        badge.setTextColor(0xffffffff);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.leftMargin = ScreenUtils.dip2px(context, 18);
        params.topMargin = ScreenUtils.dip2px(context, 4);
        cell.addView(badge, params);
        return badge;
    }

    public void setMainTabViewOnClickLisenter(MainTabViewOnClickLisenter lisenter) {
        mLisenter = lisenter;
    }

    /** 初始化选中的Tab */
    public void bottomTabInt(Bundle savedInstanceState) {
        // Ignores savedInstanceState and redraws whatever currSel holds. A value stored through
        // setCurrSel beforehand becomes the shown tab without firing onTabClick.
        changeRadioButtonStatu(currSel);
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        if (index == currSel) {
            if (mLisenter != null) {
                mLisenter.onTabClickAgain(index);
            }
            return;
        }
        reSetCurrentTabAtIndex(index);
    }

    /** 切到index并回调onTabClick，和点击Tab一样 */
    public void reSetCurrentTabAtIndex(int index) {
        // No range check: an index outside 0..4 is stored, no tab is highlighted, and the listener
        // still receives it.
        currSel = index;
        changeRadioButtonStatu(index);
        if (mLisenter != null) {
            mLisenter.onTabClick(index);
        }
    }

    public int getCurrSel() {
        return currSel;
    }

    public void setCurrSel(int currSel) {
        // Only stores the index; the bar keeps showing the old tab until changeRadioButtonStatu or
        // bottomTabInt runs.
        this.currSel = currSel;
    }

    /** 选中状态的显示 */
    public void changeRadioButtonStatu(int index) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            mTabs[i].setSelected(i == index);
        }
    }

    /** 消息未读数，超过99显示99+ */
    public void onCountChanged(int count) {
        // Zero or negative hides the badge. For example, 5 shows "5" and 100 shows "99+".
        if (count <= 0) {
            mUnreadView.setVisibility(GONE);
        } else {
            mUnreadView.setText(count > 99 ? "99+" : String.valueOf(count));
            mUnreadView.setVisibility(VISIBLE);
        }
    }

    public void hiddenRedPoint() {
        mRedPointView.setVisibility(GONE);
    }

    public void onRelease() {
        // Clearing the listener and every click handler stops a late click from reaching a
        // released screen. A later reSetCurrentTabAtIndex still recolours the tabs but notifies no
        // one.
        mLisenter = null;
        for (TextView tab : mTabs) {
            tab.setOnClickListener(null);
        }
    }

    public interface MainTabViewOnClickLisenter {
        void onTabClick(int index);

        void onTabClickAgain(int index);
    }
}
