/*
 * Hosts a swipeable pager of decoration pages with a matching strip of tabs. The border, join and
 * chat pages are always present, and a room-skin page is added only when the stored user type is
 * MARK_USER. initUiAndListener sizes the status-bar spacer and then builds the tabs, the fragments
 * and the pager, in that order. Tab clicks move the pager, and page changes call setCurrentTab,
 * which scrolls the strip and highlights the tab. The border and room-skin fragments report
 * success through callbacks that set flags, and onDestroy turns those flags into one posted
 * UpdateRoomDecorateEvent.
 */
package com.melrivel.sleep.module.mine.decorate;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.event.UpdateRoomDecorateEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.decorate.adapter.DecorateFragAdapter;
import com.melrivel.sleep.module.mine.decorate.fragment.DecorateBorderFragment;
import com.melrivel.sleep.module.mine.decorate.fragment.DecorateChatFragment;
import com.melrivel.sleep.module.mine.decorate.fragment.DecorateJoinFragment;
import com.melrivel.sleep.module.mine.decorate.fragment.DecorateRoomFragment;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateBorderListener;
import com.melrivel.sleep.module.mine.decorate.iview.IDecorateRoomSkinListener;
import com.melrivel.sleep.module.mine.decorate.presenter.DecoratePresenter;

import java.util.ArrayList;
import java.util.List;

public class DecorateCenterActivity extends BaseActivity<DecoratePresenter> {
    @BindView(R.id.rl_back)
    RelativeLayout backView;             //返回按钮
    @BindView(R.id.share_status_tv)
    View statusView;                 //状态栏
    @BindView(R.id.tab_border)
    LinearLayout tabBorder;      //tab标签：头像挂件
    @BindView(R.id.tab_join)
    LinearLayout tabJoin;            //tab标签：进场特效
    @BindView(R.id.tab_chat)
    LinearLayout tabChat;            //tab标签：私聊气泡
    @BindView(R.id.tab_room)
    LinearLayout tabRoom;            //tab标签：房间皮肤
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;    //标签滑动区

    /**
     * Position of the highlighted tab. It starts at 0, so the setCurrentTab call in initTab
     * highlights the border tab.
     */
    private int index = 0;
    /**
     * Tab views in page order. Position i must match pager page i, because setCurrentTab
     * highlights tabList.get(i) for page i.
     */
    private List<LinearLayout> tabList = new ArrayList<LinearLayout>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set by the success callbacks wired in initFragment and read only in onDestroy, to decide
     * whether to post an update event.
     */
    private boolean isSetRoomSkin = false;
    private boolean isSetHead = false;


    @Override
    protected void initToolBar(TitleBuilder mTitleBuilder) {
        // The default toolbar is hidden, and the layout's own rl_back view closes the screen
        // instead.
        setToolBarVisible(View.GONE);
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_decorate_center;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
        }
    }


    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // On API 19 and up the status spacer is sized to the status bar height. The cast requires
        // the spacer's parent to be a LinearLayout, or a ClassCastException is thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            android.widget.LinearLayout.LayoutParams statusParams = (android.widget.LinearLayout.LayoutParams) statusView.getLayoutParams();
            statusParams.height = statusBarHeight;
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Order matters: initFragment fills the fragments list that initPager hands to the
        // adapter, and initTab needs the bound tab views and scroll view.
        initTab();
        initFragment();
        initPager();
    }

    private void initTab() {
        tabList.clear();
        tabList.add(tabBorder);
        tabList.add(tabJoin);
        tabList.add(tabChat);
        // The room tab joins tabList and is shown only for MARK_USER. initFragment and
        // DecorateFragAdapter use the same test, so the tab, page and title counts stay equal at 4
        // or 3.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            tabList.add(tabRoom);
            tabRoom.setVisibility(View.VISIBLE);
        }else {
            tabRoom.setVisibility(View.GONE);
        }

        setCurrentTab(index);

        tabBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        tabJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        tabChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        // The room tab gets a listener in every case, but it takes no clicks while GONE, so page 3
        // is requested only when that page exists.
        tabRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(3);
                }
            }
        });
    }

    private void initPager() {
        DecorateFragAdapter adapter = new DecorateFragAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Only onPageSelected acts. It re-highlights the tab after a swipe, and also after a tab
        // click moves the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFragment() {
        DecorateBorderFragment borderFragment = new DecorateBorderFragment();
        borderFragment.setIDecorateBorderListener(new IDecorateBorderListener() {
            @Override
            public void onSetBorderSuccess() {
                isSetHead = true;
            }
        });
        fragments.add(borderFragment);

        DecorateJoinFragment joinFragment = new DecorateJoinFragment();
        fragments.add(joinFragment);

        DecorateChatFragment chatFragment = new DecorateChatFragment();
        fragments.add(chatFragment);

        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            DecorateRoomFragment roomFragment = new DecorateRoomFragment();
            roomFragment.setIDecorateRoomSkinListener(new IDecorateRoomSkinListener() {
                @Override
                public void onSetRoomSkinSuccess() {
                    isSetRoomSkin = true;
                }
            });
            fragments.add(roomFragment);
        }
    }

    /**
     * Tabs 0 and 1 scroll the strip back to its left edge, and any later tab scrolls it fully
     * right. For example, selecting page 2 calls fullScroll(FOCUS_RIGHT). The selected tab then
     * gets alpha 1 and every other tab 0.6.
     */
    private void setCurrentTab(int currentTab) {
        index = currentTab;
        if(currentTab <= 1){
            scrollView.scrollTo(0,0);
        }else{
            scrollView.fullScroll(View.FOCUS_RIGHT);
        }

        for (int i = 0; i < tabList.size(); i++) {
            if (i == currentTab) {
                tabList.get(i).setAlpha(1);
            } else {
                tabList.get(i).setAlpha(0.6f);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both flags travel in one event. If only a border was set, the event carries changeHead
        // true and changeSkin false; if neither was set, nothing is posted.
        if(isSetRoomSkin || isSetHead){
            UpdateRoomDecorateEvent updateRoomDecorateEvent = new UpdateRoomDecorateEvent();
            updateRoomDecorateEvent.setChangeHead(isSetHead);
            updateRoomDecorateEvent.setChangeSkin(isSetRoomSkin);
            EventBusUtil.postEventByEventBus(updateRoomDecorateEvent,
                    "UpdateRoomDecorateEvent");
        }
    }
}
