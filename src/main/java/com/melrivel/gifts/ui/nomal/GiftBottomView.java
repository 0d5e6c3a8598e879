/*
 * A bottom pop-up sheet for picking a gift, a quantity of 1, 5 or 10, and sending it, with three
 * tabs: every gift, gifts filtered by head-frame fields, and the user's bag. refreshValues is the
 * central path: it fills mDataList for the active tab, selects the first gift, splits the list
 * into pages of eight grid views inside a ViewPager with one dot per page, and shows the sheet.
 * Selections, quantity changes, send and recharge taps are reported through GiftBottomViewLisener
 * rather than acted on here. Bag contents arrive separately through refreshBagValues and are
 * cached in mBagGiftList, whose counts refreshGiftBagCount lowers by a given amount. A GiftBean
 * must be supplied before tab 0 or 1 is shown, since those tabs read its data.
 */
package com.melrivel.gifts.ui.nomal;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

import com.android.baselibrary.bean.gifts.GiftBagBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.widget.NoScrollGridView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;
import com.melrivel.gifts.R;
import com.melrivel.gifts.adapter.GiftViewAdapter;
import com.melrivel.gifts.adapter.GiftViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftBottomView extends PopActionSheet implements View.OnClickListener{

    private ViewPager mViewPager;
    private LinearLayout mIdotLayout;
    private View contentView;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button commitButton;
    private TextView priceTextView;
    private List<View> mPagerList;
    private LinearLayout rechargeButton;
    /**
     * Gifts shown for the active tab; the items are the same objects held in the GiftBean data or
     * in mBagGiftList, so flag and count changes made through this list show in those lists too.
     */
    private List<GiftBean.Data> mDataList = new ArrayList<>();
    private List<GiftBean.Data> mBagGiftList = new ArrayList<>();         //背包礼物
    private RelativeLayout gift_control;
    private LayoutInflater mLayoutInflater;
    /**
     * Gifts per grid page; pageCount is derived from it.
     */
    private int pageSize = 8;
    /**
     * Index of the page whose dot is highlighted; reset to 0 on every rebuild and also used to
     * pick the page adapter to redraw.
     */
    private int curIndex = 0;
    /**
     * Last quantity chosen by the buttons: 1, 5 or 10.
     */
    private int count = 1;
    private int pageCount;
    /**
     * One adapter per page, in page order, so a page index from the ViewPager maps straight to its
     * adapter.
     */
    private List<GiftViewAdapter> giftArray = new ArrayList<>();
    private TextView gift_tab_all;
    private TextView gift_tab_love;
    private TextView gift_tab_knapsack;
    private TextView giftEmptyView;
    private int current_tab = 0;   //0 全部 1 热门 2 背包
    private GiftBean mGiftBean=null;
    private GiftBottomViewLisener mGiftBottomViewLisener;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public void setGiftDismissListener(GiftDismissListener giftDismissListener) {
        this.giftDismissListener = giftDismissListener;
    }

    private GiftDismissListener giftDismissListener;

    public GiftBottomView(Context context) {
        super(context);
        makeBackgroundColor(0);
        // Cached inflater for the per-page grids and the page dots.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void initChildView(Context context, ViewGroup containerView) {
        // Inflating with containerView as root attaches the layout and returns that root, so the
        // later lookups through containerView reach the same views.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_gift_bottom, containerView);
        mViewPager = (ViewPager) contentView.findViewById(R.id.gift_viewpager);
        mIdotLayout = (LinearLayout) contentView.findViewById(R.id.ll_dot);
        gift_control = (RelativeLayout)contentView.findViewById(R.id.gift_control);
        priceTextView = (TextView) contentView.findViewById(R.id.gift_yue_price);
        button1 = (Button) contentView.findViewById(R.id.gift_button1);
        button2 = (Button) contentView.findViewById(R.id.gift_button2);
        button3 = (Button) contentView.findViewById(R.id.gift_button3);
        commitButton = (Button) contentView.findViewById(R.id.gift_commit_btn);
        //MARK_USER 隐藏底部控制栏
        if(UserStorage.getInstance().getUserType()== UserType.MARK_USER){
            // Zero height plus invisibility keeps the control bar, with its quantity, send and
            // recharge buttons, out of sight for this user type while it stays aligned to the
            // bottom.
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gift_control.setLayoutParams(rp);
            gift_control.setVisibility(View.INVISIBLE);
        }
        //为主界面添加空白触摸
        gift_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rechargeButton = (LinearLayout)contentView.findViewById(R.id.gift_recharge_btn);
        rechargeButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        gift_tab_all = (TextView) containerView.findViewById(R.id.gift_tab_all);
        gift_tab_love = (TextView) containerView.findViewById(R.id.gift_tab_love);
        gift_tab_knapsack = (TextView) containerView.findViewById(R.id.gift_tab_knapsack);
        gift_tab_all.setOnClickListener(this);
        gift_tab_love.setOnClickListener(this);
        gift_tab_knapsack.setOnClickListener(this);
        giftEmptyView = (TextView) containerView.findViewById(R.id.gift_empty);
        giftEmptyView.setVisibility(View.GONE);
    }


    public void setGiftBottomViewLisener(GiftBottomViewLisener mGiftBottomViewLisener) {
        this.mGiftBottomViewLisener = mGiftBottomViewLisener;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        // The dismiss listener runs after the sheet itself has closed, including when the recharge
        // button closes it.
        super.dismiss();

        if(this.giftDismissListener != null){
            this.giftDismissListener.onDismiss();
        }
    }

    //刷新参数
    public void refreshValues(GiftBean mGiftBean, int current_tab, boolean isRefresh) {
        // Rebuilds the sheet for a tab: resets the quantity to 1, shows the balance, refills
        // mDataList, selects the first gift, rebuilds pages and dots, then shows the sheet. With
        // isRefresh false, selected flags set earlier are not cleared first.
        this.mGiftBean = mGiftBean;
        currentTab(current_tab);
        //初始化 礼物数量为1
        initCount();
        // Balances above 100000 show as the short label 10万+ (100,000+); exactly 100000 still
        // prints in full.
        if(UserStorage.getInstance().getBlance()> 100000) {
            priceTextView.setText("10万+");
        }else {
            priceTextView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
        }
        mDataList.clear();
        // Tab 0 takes the whole GiftBean list, tab 1 the head-frame filtered subset, tab 2 the
        // cached bag list; any other value leaves the list empty and the empty view shown.
        if(current_tab ==0){
            mDataList.addAll(mGiftBean.getData());
        }else if(current_tab == 1){
            mDataList.addAll(getLoveGift());
        }else if(current_tab == 2){
            mDataList.addAll(mBagGiftList);
        }

        // Clearing flags before the first item is flagged leaves the first gift as the only
        // selected one.
        if(isRefresh) {
            refreshData();
        }
        // The listener always hears the initial selection, null when the tab has no gifts.
        if(mDataList.size()>0) {
            giftEmptyView.setVisibility(View.GONE);
            GiftBean.Data firstItem = mDataList.get(0);
            firstItem.setSelected(true);
            if(mGiftBottomViewLisener!=null){
                mGiftBottomViewLisener.selectedGiftBean(firstItem);
            }
        }else{
            giftEmptyView.setVisibility(View.VISIBLE);
            if(mGiftBottomViewLisener!=null){
                mGiftBottomViewLisener.selectedGiftBean(null);
            }
        }
        // Example: 19 gifts give ceil(19 / 8.0) = 3 pages; an empty list gives 0 pages, so no
        // grids and no dots.
        pageCount = (int) Math.ceil(mDataList.size() * 1.0 / pageSize);
        giftArray.clear();
        mPagerList = new ArrayList<>();
        for (int j = 0; j < pageCount; j++) {
            //每个页面都是inflate出一个新实例
            NoScrollGridView gridview = (NoScrollGridView) mLayoutInflater.inflate(R.layout.bottom_gift_gridview, mViewPager, false);
            // Each page adapter gets the whole mDataList plus its page index j, so all pages share
            // one list and one set of selection flags.
            final GiftViewAdapter gridAdapter = new GiftViewAdapter(getContext(), mDataList, j);
            gridview.setAdapter(gridAdapter);
            giftArray.add(gridAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For this user type a toast is shown, and the selection below still proceeds.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                      ToastUtil.showToast("女生暂时不能赠送礼物哦");
                    }
                    // Selection is exclusive across the whole list: the item whose index equals
                    // the clicked row id is flagged and reported, and every other item on every
                    // page is cleared.
                    for(int i = 0;i<mDataList.size();i++){
                        GiftBean.Data model  = mDataList.get(i);
                        if(i==id){
                            model.setSelected(true);
                            if(mGiftBottomViewLisener!=null){
                                mGiftBottomViewLisener.selectedGiftBean(model);
                            }
                        }else {
                            model.setSelected(false);
                        }
                    }
                    // Only this page is redrawn; other pages pick up the cleared flags when
                    // onPageSelected redraws them.
                    gridAdapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(gridview);
        }
        // A new pager adapter replaces the old pages on every rebuild.
        mViewPager.setAdapter(new GiftViewPagerAdapter(mPagerList, getContext()));
        setOvalLayout();
        show();
    }

    private void setOvalLayout() {
        // curIndex returns to 0 so the highlighted dot matches the first page.
        curIndex = 0;
        mIdotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            mIdotLayout.addView(mLayoutInflater.inflate(R.layout.gift_dot,null));
        }
        if(mIdotLayout.getChildCount()>0) {
            mIdotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.gift_dot_selected);
        }
        // The previous listener is removed before adding a new one, so rebuilds don't stack
        // listeners that index into old dot or adapter lists.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redrawing the newly shown page lets it reflect selection changes made while
                // another page was visible; then the dot highlight moves from curIndex to
                // position.
                GiftViewAdapter adapter = giftArray.get(position);
                adapter.notifyDataSetChanged();
                mIdotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.gift_dot_normal);
                mIdotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.gift_dot_selected);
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
        // Quantity buttons restyle all three so only the tapped one looks selected, then store and
        // report the count; tab labels rebuild the sheet with selection flags reset.
        int id = v.getId();
        if (id == R.id.gift_button1) {//1 选择
            button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            button1.setTextColor(0xFF3A3A3A);
            button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button2.setTextColor(0xFFB3B3B3);
            button3.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button3.setTextColor(0xFFB3B3B3);
            count = 1;
            if(mGiftBottomViewLisener!=null){
                mGiftBottomViewLisener.selectedCount(1);
            }
        } else if (id == R.id.gift_button2) {//5个
            button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button3.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button2.setTextColor(0xFF3A3A3A);
            button1.setTextColor(0xFFB3B3B3);
            button3.setTextColor(0xFFB3B3B3);
            count = 5;
            if(mGiftBottomViewLisener!=null){
                mGiftBottomViewLisener.selectedCount(5);
            }
        } else if (id == R.id.gift_button3) {//10个
            button3.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            button3.setTextColor(0xFF3A3A3A);
            button2.setTextColor(0xFFB3B3B3);
            button1.setTextColor(0xFFB3B3B3);
            count = 10;
            if(mGiftBottomViewLisener!=null){
                mGiftBottomViewLisener.selectedCount(10);
            }
        } else if (id == R.id.gift_commit_btn) {//打赏
            // Only normal users with an empty list are stopped, with a toast for the bag or for
            // the general case; every other case hands sending to the listener.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mDataList.size()==0){
                if(current_tab == 2){
                    ToastUtil.showToast("背包没有礼物哦");
                }else {
                    ToastUtil.showToast("没有赠送的礼物哦");
                }
            }else {
                if (mGiftBottomViewLisener != null) {
                    mGiftBottomViewLisener.sendToGift();
                }
            }
        } else if (id == R.id.gift_recharge_btn) {//充值
            if (mGiftBottomViewLisener!=null){
                mGiftBottomViewLisener.gotoRecharge();
            }
            // Closing here also fires giftDismissListener through dismiss().
            this.dismiss();
        } else if (id == R.id.gift_tab_all) {//选项卡
            currentTab(0);
            refreshValues(mGiftBean,0,true);
        } else if (id == R.id.gift_tab_love) {
            currentTab(1);
            refreshValues(mGiftBean,1,true);
        } else if (id == R.id.gift_tab_knapsack) {
            currentTab(2);
            refreshValues(mGiftBean,2,true);
        }
    }

    //初始化按钮
    private void initCount() {
        // Puts the quantity buttons back in the 1 state, matching the gift_button1 branch of
        // onClick, and reports 1.
        button1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
        button1.setTextColor(0xFF3A3A3A);
        button2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
        button2.setTextColor(0xFFB3B3B3);
        button3.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
        button3.setTextColor(0xFFB3B3B3);
        count = 1;
        if(mGiftBottomViewLisener!=null){
            mGiftBottomViewLisener.selectedCount(1);
        }
    }

    public void refreshPriceText(){
        // Same balance label rule as refreshValues, for updating the balance without rebuilding
        // the pages.
        if(UserStorage.getInstance().getBlance()> 100000) {
            priceTextView.setText("10万+");
        }else {
            priceTextView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
        }
    }
    //刷新背包礼物。
    public void refreshBagValues(GiftBean mGiftBean, GiftBagBean mBagBean, int current_tab) {
        // Rebuilds the bag cache from mBagBean; null data or a null gifts list leaves the bag
        // empty.
        mBagGiftList.clear();
        if(mBagBean.getData()!=null && mBagBean.getData().getGifts()!=null) {
            for (int i = 0; i < mBagBean.getData().getGifts().size(); i++) {
                GiftBagBean.Gift gift = mBagBean.getData().getGifts().get(i);
                // Copies each bag entry's held count onto its gift object, so bag gifts carry
                // their quantity when shown or decremented.
                gift.getGift().setCount(gift.getCount());
                mBagGiftList.add(gift.getGift());
            }
        }
        // The view is rebuilt only while the bag tab is active, and without clearing selection
        // flags; otherwise the cache waits for the next switch to tab 2.
        if(current_tab == 2) {
            this.mGiftBean=mGiftBean;
            refreshValues(mGiftBean, current_tab,false);
        }
    }


    //更新背包礼物
    public void refreshGiftBagCount(GiftBean.Data gift,int count) {
        // On the bag tab mDataList holds the same objects as mBagGiftList in the same order, so
        // the gift is matched and decremented there. Example: holding 5 and sending 3 leaves 2 and
        // only the current page is redrawn; sending 5 or more drops it to 0 or below, removes it
        // from both lists at the same index and rebuilds the tab.
        if (current_tab == 2) {  //如果是背包选中了更新数量或者移除礼物
            if (mDataList != null && mDataList.size() > 0) {  //如果有数据
                int remove_index = -1;   //要移除礼物的位置
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getId() == gift.getId()) {
                        int current_count = mDataList.get(i).getCount() - count;
                        if (current_count <= 0) {
                            mDataList.remove(i);
                            remove_index = i;
                        } else {
                            mDataList.get(i).setCount(current_count);
                        }
                        // Stops at the first gift with a matching id, so the removal inside the
                        // loop never shifts later checks.
                        break;
                    }
                }
                if (remove_index != -1) {    //刷新布局
                    if (mBagGiftList.size() > remove_index) {
                        mBagGiftList.remove(remove_index);
                    }
                    refreshValues(mGiftBean, current_tab,true);
                } else {    //更新适配器
                    giftArray.get(curIndex).notifyDataSetChanged();
                }
            }
        } else {     //更新背包数据
            // Off the bag tab only the cache changes, since bag items are not on screen; the new
            // count shows the next time tab 2 is opened.
            if (mBagGiftList != null && mBagGiftList.size() > 0) {            //如果有数据
                for (int i = 0; i < mBagGiftList.size(); i++) {
                    if (mBagGiftList.get(i).getId() == gift.getId()) {
                        int current_count = mBagGiftList.get(i).getCount() - count;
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
     *   选项卡
     *   current = 0 全部礼物  current= 1 热门礼物    current= 2 背包礼物
     * @param current
     */
    private void currentTab(int current){
        // Resets all three labels to the normal colour without bold, then highlights the chosen
        // one in the accent colour with fake bold; values other than 0 to 2 leave none
        // highlighted.
        this.current_tab = current;
        gift_tab_all.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_all.getPaint().setFakeBoldText(false);
        gift_tab_love.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_love.getPaint().setFakeBoldText(false);
        gift_tab_knapsack.setTextColor(Color.parseColor("#FFFBFBFB"));
        gift_tab_knapsack.getPaint().setFakeBoldText(false);
        if(current==0){
            gift_tab_all.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_all.getPaint().setFakeBoldText(true);
        }else if(current==1){
            gift_tab_love.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_love.getPaint().setFakeBoldText(true);
        }else if(current==2){
            gift_tab_knapsack.setTextColor(Color.parseColor("#FFFFDC4D"));
            gift_tab_knapsack.getPaint().setFakeBoldText(true);
        }
    }
    //获取热门礼物
    private List<GiftBean.Data> getLoveGift() {
        // Keeps, in their original order, only gifts whose user and girl head-frame strings are
        // both non-empty; needs mGiftBean to be set.
        List<GiftBean.Data> data = new ArrayList<>();
        for (int i = 0;i<mGiftBean.getData().size();i++){
            if(!TextUtils.isEmpty(mGiftBean.getData().get(i).getUserHeadFrame())
                    && !TextUtils.isEmpty(mGiftBean.getData().get(i).getGirlHeadFrame())){
                data.add(mGiftBean.getData().get(i));
            }
        }
        LogUtils.i("getLoveGift--->"+data.size());
        return data;
    }

    private void refreshData(){
        // Clears the refresh-image and selected flags on every shown gift before a rebuild selects
        // the first one.
        for (int i =0;i<mDataList.size();i++){
            mDataList.get(i).setRefreshImage(false);
            mDataList.get(i).setSelected(false);
        }
    }






}
