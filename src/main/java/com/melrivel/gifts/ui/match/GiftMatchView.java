/*
 * A bottom pop-up sheet for choosing a gift and a send count. Three tabs feed one working list,
 * mDataList: tab 0 is the full gift payload, tab 1 keeps only gifts whose two head-frame strings
 * are both set, and tab 2 is the backpack built from bag data. refreshValues splits that list into
 * pages of eight grid views inside a ViewPager with one indicator dot per page. It then shows the
 * sheet. The selected gift, the count (1 or 10), and clicks on send, recharge and the data card
 * all go out through GiftBottomViewLisener. After a send, refreshGiftBagCount lowers backpack
 * counts in place.
 */
package com.melrivel.gifts.ui.match;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.gifts.GiftBagBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.NoScrollGridView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.gifts.R;
import com.melrivel.gifts.adapter.GiftViewAdapter;
import com.melrivel.gifts.adapter.GiftViewPagerAdapter;
import com.melrivel.gifts.ui.nomal.GiftBottomViewLisener;

import java.util.ArrayList;
import java.util.List;

public class GiftMatchView extends PopActionSheet implements View.OnClickListener {
    private RelativeLayout giftControlView;
    private RelativeLayout gift_top_view;
    private TextView giftEemptyView;
    private ViewPager mViewPager;
    /**
     * One grid view per page, rebuilt on every refreshValues call and handed to a new pager
     * adapter.
     */
    private List<View> mPagerList = new ArrayList<>();
    /**
     * Working list for the current tab, shared by every page adapter, so a selection flag set here
     * shows on all pages.
     */
    private List<GiftBean.Data> mDataList = new ArrayList<>();
    /**
     * Backpack gifts carrying counts copied in by refreshBagValues; unlike mDataList it is not
     * cleared on tab switches.
     */
    private List<GiftBean.Data> mBagGiftList = new ArrayList<>();
    private RelativeLayout rechargeButton;
    private Button commitButton;
    private LinearLayout mIdotLayout;
    private TextView balanceView;
    /**
     * Derived from the list size and pageSize, e.g. 17 gifts with pageSize 8 gives 3 pages.
     */
    private int pageCount;
    private int pageSize = 8;
    /**
     * Position of the highlighted dot; it is reset to 0 whenever the dots are rebuilt, matching a
     * new pager that starts on page 0.
     */
    private int curIndex = 0;
    private Button button1;
    private Button button2;
    /**
     * Send quantity, 1 or 10, reported to the listener whenever it changes.
     */
    private int count = 1;
    /**
     * Runs in step with mPagerList: the adapter at index j drives page j, so page positions index
     * straight into it.
     */
    private List<GiftViewAdapter> giftArray = new ArrayList<>();
    private GiftBottomViewLisener mGiftBottomViewLisener;
    private RoundedImageView headImageView;
    private TextView userNameView;
    private LayoutInflater mLayoutInflater;
    /**
     * 0 is all gifts, 1 the head-frame-filtered list, 2 the backpack; set through currentTab.
     */
    private int current_tab = 0;
    private TextView gift_tab_all;
    private TextView gift_tab_love;
    private TextView gift_tab_knapsack;
    /**
     * Last gift payload passed in; tab clicks and getLoveGift read it again.
     */
    private GiftBean mGiftBean = null;
    /**
     * Kept so setOvalLayout can remove the old listener before adding a new one; otherwise each
     * refresh would stack another listener.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public GiftMatchView(Context context) {
        super(context);
        makeBackgroundColor(0);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setGiftBottomViewLisener(GiftBottomViewLisener mGiftBottomViewLisener) {
        this.mGiftBottomViewLisener = mGiftBottomViewLisener;
    }

    @Override
    protected void initChildView(Context ctx, ViewGroup containerView) {
        // Inflating with a root attaches the layout and returns that root, so contentView and
        // containerView search the same tree.
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.laout_match_gift_bottom, containerView);
        mViewPager = (ViewPager) contentView.findViewById(R.id.match_gift_viewpager);
        mIdotLayout = (LinearLayout) contentView.findViewById(R.id.match_gift_ll_dot);
        TextView dataView = (TextView) contentView.findViewById(R.id.match_gift_data_view);
        dataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may still be unset when the sheet is built, so each call to it is
                // null-checked.
                if (mGiftBottomViewLisener != null) {
                    mGiftBottomViewLisener.onShowDataCard();
                }
            }
        });
        giftControlView = (RelativeLayout) contentView.findViewById(R.id.match_gift_control);
        gift_top_view = (RelativeLayout) contentView.findViewById(R.id.gift_top_view);
        button1 = (Button) contentView.findViewById(R.id.gift_match_button1);
        button2 = (Button) contentView.findViewById(R.id.gift_match_button2);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        commitButton = (Button) contentView.findViewById(R.id.match_gift_commit_btn);
        // An empty click listener makes these bars clickable, so taps on them are consumed here
        // instead of reaching parent views.
        giftControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        gift_top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        headImageView = (RoundedImageView) contentView.findViewById(R.id.match_gift_user_image_view);
        userNameView = (TextView) contentView.findViewById(R.id.match_gift_name_view);
        rechargeButton = (RelativeLayout) contentView.findViewById(R.id.match_gift_recharge_view);
        balanceView = (TextView) contentView.findViewById(R.id.match_gift_blance_view);
        rechargeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Users of type MARK_USER get no recharge entry.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            rechargeButton.setVisibility(View.GONE);
        }
        gift_tab_all = (TextView) containerView.findViewById(R.id.gift_tab_all);
        gift_tab_love = (TextView) containerView.findViewById(R.id.gift_tab_love);
        gift_tab_knapsack = (TextView) containerView.findViewById(R.id.gift_tab_knapsack);
        gift_tab_all.setOnClickListener(this);
        gift_tab_love.setOnClickListener(this);
        gift_tab_knapsack.setOnClickListener(this);
        giftEemptyView = (TextView) containerView.findViewById(R.id.match_gift_empty);
        // Hidden until a refresh finds the list empty.
        giftEemptyView.setVisibility(View.GONE);
    }

    /**
     * Sets the tab style and count buttons, refills mDataList for the tab, preselects the first
     * gift, rebuilds pages and dots, updates the balance and shows the sheet. bean must be
     * non-null.
     */
    public void refreshValues(GiftBean bean, final int current_tab, boolean isRefresh) {
        this.mGiftBean = bean;
        // The parameter shadows the field; currentTab copies it into the field, and the item
        // listener below captures the parameter.
        currentTab(current_tab);
        // Tab 0 starts at count 10 with the single-count button hidden; other tabs start at 1.
        if (current_tab == 0) {
            initFirstCount();
        } else {
            initOtherCount();
        }
        // Adapters and pages from the previous list are dropped before the list is refilled.
        giftArray.clear();
        mPagerList.clear();
        mDataList.clear();
        if (current_tab == 0) {
            // bean's data must be non-null here, since addAll of a null collection throws.
            mDataList.addAll(bean.getData());
        } else if (current_tab == 1) {
            mDataList.addAll(getLoveGift());
        } else if (current_tab == 2) {
            // The backpack tab ignores bean's list and uses the gifts stored by refreshBagValues.
            mDataList.addAll(mBagGiftList);
        }
        // The same gift objects are reused across refreshes, so flags set earlier persist unless
        // cleared here.
        if (isRefresh) {
            refreshData();
        }
        // The first gift is preselected and reported so the listener holds a current gift, or null
        // when the list is empty.
        if (mDataList.size() > 0) {
            giftEemptyView.setVisibility(View.GONE);
            GiftBean.Data tempData = mDataList.get(0);
            tempData.setSelected(true);
            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.selectedGiftBean(tempData);
            }
        } else {
            giftEemptyView.setVisibility(View.VISIBLE);
            if (mGiftBottomViewLisener != null)
                mGiftBottomViewLisener.selectedGiftBean(null);
        }
        // An empty list gives 0 pages, so no grids and no dots are built.
        pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
        for (int j = 0; j < pageCount; j++) {
            NoScrollGridView gridview = (NoScrollGridView) mLayoutInflater.inflate(R.layout.bottom_gift_gridview, mViewPager, false);
            // Each adapter receives the whole list plus its page index j.
            final GiftViewAdapter gridAdapter = new GiftViewAdapter(getContext(), mDataList, j);
            gridview.setAdapter(gridAdapter);
            giftArray.add(gridAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Walks the whole list, not just this page: only the entry whose index equals
                    // the clicked item id is selected. The adapter's item id must therefore be the
                    // gift's position in mDataList.
                    for (int i = 0; i < mDataList.size(); i++) {
                        GiftBean.Data model = mDataList.get(i);
                        if (i == id) {
                            model.setSelected(true);
                            // The first gift on the "all" tab defaults to a count of 10
                            if (i == 0) {
                                if (current_tab == 0) {
                                    count = 10;
                                    initFirstCount();
                                } else {
                                    count = 1;
                                    initOtherCount();
                                }
                            } else {
                                count = 1;
                                initOtherCount();
                            }
                            if (mGiftBottomViewLisener != null) {
                                mGiftBottomViewLisener.selectedGiftBean(model);
                                mGiftBottomViewLisener.selectedCount(count);
                            }
                        } else {
                            model.setSelected(false);
                        }
                    }
                    // Only this page's adapter is refreshed; other pages redraw when
                    // onPageSelected notifies them.
                    gridAdapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(gridview);
        }
        mViewPager.setAdapter(new GiftViewPagerAdapter(mPagerList, getContext()));
        refreshPriceText();
        setOvalLayout();
        // The sheet is shown on every refresh, tab switches included.
        show();
    }

    /**
     * Copies each bag entry's count onto its gift object and collects those gifts. The view
     * reloads only when the backpack tab is current; otherwise the list waits for a tab switch.
     */
    public void refreshBagValues(GiftBean mBagGiftBean, GiftBagBean mBagBean, final int current_tab) {
        mBagGiftList.clear();
        // Missing bag data or gifts leaves the backpack empty.
        if (mBagBean.getData() != null && mBagBean.getData().getGifts() != null) {
            for (int i = 0; i < mBagBean.getData().getGifts().size(); i++) {
                GiftBagBean.Gift gift = mBagBean.getData().getGifts().get(i);
                // The count lives on the gift object itself; refreshGiftBagCount later lowers it
                // on these same objects.
                gift.getGift().setCount(gift.getCount());
                mBagGiftList.add(gift.getGift());
            }
        }
        if (current_tab == 2) {
            this.mGiftBean = mBagGiftBean;
            // Passes isRefresh false, so selection flags from earlier passes are not cleared.
            refreshValues(mBagGiftBean, current_tab, false);
        }
    }

    public void refreshUserInfo(String userName, String urlString) {
        // A null or empty name skips both the name and the avatar update.
        if (userName != null && userName.length() > 0) {
            userNameView.setText(userName);
            GlideUtils.getInstance().LoadContextCircleBitmap(BaseApplication.getInstance().getContext(), urlString, headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }
    }

    public void setOvalLayout() {
        curIndex = 0;
        mIdotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            // One dot per page; with zero pages the layout stays empty and the guard below skips
            // the highlight.
            mIdotLayout.addView(mLayoutInflater.inflate(R.layout.gift_dot, null));
        }
        if (mIdotLayout.getChildCount() > 0) {
            mIdotLayout.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.gift_dot_selected);
        }
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes giftArray and the dot layout both have one entry per pager position.
                GiftViewAdapter adapter = giftArray.get(position);
                adapter.notifyDataSetChanged();
                // Clears the previous dot through curIndex before highlighting the new one.
                mIdotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.gift_dot_normal);
                mIdotLayout.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.gift_dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.match_gift_commit_btn) {
            MobclickAgent.onEvent(getContext(), "match_gift_send_click");
            // Only NOMAL_USER is stopped on an empty list, with a backpack-specific toast on tab
            // 2; other user types reach sendToGift.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mDataList.size() == 0) {
                if (current_tab == 2) {
                    ToastUtil.showToast("背包没有礼物哦");
                } else {
                    ToastUtil.showToast("没有赠送的礼物哦");
                }
                return;
            }
            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.sendToGift();
            }
        } else if (i == R.id.match_gift_recharge_view) {
            if (mGiftBottomViewLisener != null) {
                mGiftBottomViewLisener.gotoRecharge();
            }
            // The sheet closes after a recharge click even when no listener is set.
            dismiss();
        } else if (i == R.id.gift_match_button1) {
            // button1 selects count 1 and button2 count 10; the two buttons swap selected and
            // normal styles.
            button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            button1.setTextColor(0xFF3A3A3A);
            button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button2.setTextColor(0xFFB3B3B3);
            count = 1;
            if (mGiftBottomViewLisener != null)
                mGiftBottomViewLisener.selectedCount(1);
        } else if (i == R.id.gift_match_button2) {
            button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button2.setTextColor(0xFF3A3A3A);
            button1.setTextColor(0xFFB3B3B3);
            count = 10;
            if (mGiftBottomViewLisener != null)
                mGiftBottomViewLisener.selectedCount(10);
        } else if (i == R.id.gift_tab_all) {
            // Tab clicks rebuild from the stored mGiftBean with flags cleared.
            currentTab(0);
            refreshValues(mGiftBean, 0, true);
        } else if (i == R.id.gift_tab_love) {
            currentTab(1);
            refreshValues(mGiftBean, 1, true);
        } else if (i == R.id.gift_tab_knapsack) {
            currentTab(2);
            refreshValues(mGiftBean, 2, true);
        }
    }

    /**
     * Hides the count-1 button and selects 10, the default for the all tab.
     */
    private void initFirstCount() {
        button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
        button1.setTextColor(0xFFB3B3B3);
        button1.setVisibility(View.GONE);
        button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
        button2.setTextColor(0xFF3A3A3A);
        count = 10;
        if (mGiftBottomViewLisener != null)
            mGiftBottomViewLisener.selectedCount(10);
    }

    private void initOtherCount() {
        // Restores the count-1 button that initFirstCount hides.
        button1.setVisibility(View.VISIBLE);
        button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
        button1.setTextColor(0xFF3A3A3A);
        button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
        button2.setTextColor(0xFFB3B3B3);
        count = 1;
        if (mGiftBottomViewLisener != null) {
            mGiftBottomViewLisener.selectedCount(1);
        }
    }

    public void refreshPriceText() {
        // Example: a balance of 100000 prints as digits, while 100001 shows the capped label.
        if (UserStorage.getInstance().getBlance() > 100000)
            balanceView.setText("10万+");
        else
            balanceView.setText(UserStorage.getInstance().getBlance() + "");
    }

    /**
     * Lowers the count of data by the sent count. On tab 2 it edits mDataList, which holds the
     * same gift objects as mBagGiftList; on other tabs it edits mBagGiftList directly.
     */
    public void refreshGiftBagCount(GiftBean.Data data, int count) {
        int current_count;
        if (current_tab == 2) {
            if (mDataList != null && mDataList.size() > 0) {
                int remove_index = -1;
                for (int i = 0; i < mDataList.size(); i++) {
                    GiftBean.Data  temp = mDataList.get(i);
                    if (temp.getId() == data.getId()) {
                        // Example: a stored count of 3 minus 1 sent leaves 2; a stored count of 1
                        // minus 1 reaches 0 and the gift is removed.
                        current_count = mDataList.get(i).getCount() - count;
                        if (current_count <= 0) {
                            mDataList.remove(i);
                            remove_index = i;
                        } else {
                            mDataList.get(i).setCount(current_count);
                        }
                        // Breaking right after the match also makes the in-loop removal safe.
                        break;
                    }
                }

                if(remove_index!=-1){
                    // Removes the same index from the backpack because tab 2 copied mBagGiftList
                    // into mDataList in the same order.
                    if(mBagGiftList.size()>remove_index){
                        mBagGiftList.remove(remove_index);
                    }
                    // A removal can change the page count, so everything is rebuilt and the first
                    // gift reselected.
                    refreshValues(mGiftBean,current_tab,true);
                }else {
                    // Only the visible page's adapter is refreshed; the shared object already
                    // carries the new count.
                    final GiftViewAdapter adapter = giftArray.get(curIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // With another tab showing, only the stored backpack changes, so counts are correct
            // when the user switches to tab 2.
            if (mBagGiftList != null && mBagGiftList.size() > 0) {
                for (int i = 0; i < mBagGiftList.size(); i++) {
                    if (mBagGiftList.get(i).getId() == data.getId()) {
                        current_count = mBagGiftList.get(i).getCount() - count;
                        if (current_count <= 0) {
                            mBagGiftList.remove(i);

                        } else {
                            mBagGiftList.get(i).setCount(current_count);
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the tab, resets all three labels to the normal style, then highlights one; a value
     * outside 0 to 2 leaves none highlighted.
     */
    private void currentTab(int current) {
        current_tab = current;
        gift_tab_all.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_all.getPaint().setFakeBoldText(false);
        gift_tab_love.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_love.getPaint().setFakeBoldText(false);
        gift_tab_knapsack.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_knapsack.getPaint().setFakeBoldText(false);
        if (current == 0) {
            gift_tab_all.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_all.getPaint().setFakeBoldText(true);
        } else if (current == 1) {
            gift_tab_love.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_love.getPaint().setFakeBoldText(true);
        } else if (current == 2) {
            gift_tab_knapsack.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_knapsack.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Keeps gifts whose user and girl head-frame strings are both non-empty; TextUtils.isEmpty
     * treats null and empty alike. mGiftBean must be set.
     */
    private List<GiftBean.Data> getLoveGift() {
        List<GiftBean.Data> data = new ArrayList<>();
        for (int i = 0; i < mGiftBean.getData().size(); i++) {
            if (TextUtils.isEmpty(mGiftBean.getData().get(i).getUserHeadFrame()) || TextUtils.isEmpty(mGiftBean.getData().get(i).getGirlHeadFrame())) continue;
            data.add(mGiftBean.getData().get(i));
        }
        LogUtils.i("getLoveGift--->"+data.size());
        return data;
    }

    /**
     * Clears the selected and refresh-image flags on every item of the current list.
     */
    private void refreshData() {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setRefreshImage(false);
            mDataList.get(i).setSelected(false);
        }
    }
}
