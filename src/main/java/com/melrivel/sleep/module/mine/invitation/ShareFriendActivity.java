/*
 * Runs the invitation earnings screen: a ShareFriendTopView placed inside top_view shows balance,
 * payout account and earning counts, and a three-page ViewPager is tied to a MagicIndicator tab
 * strip. initUiAndListener reads the starting tab from the intent, asks the presenter for
 * earnings, then builds the fragments, the pager and the indicator in that order, because the
 * adapter needs the fragment list and the tab strip reads titleList. Presenter results arrive in
 * refreshEaringView and refreshWithDraw, which update the cached bean, mBalance and the top view;
 * mBalance then gates withdrawals in onCommit. Account edits go to ChangeShareEarningActivity and
 * return through onActivityResult.
 */
package com.melrivel.sleep.module.mine.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.event.ShareRefreshEvent;
import com.melrivel.sleep.module.mine.invitation.adapter.ShareFriendTabAdapter;
import com.melrivel.sleep.module.mine.invitation.fragment.ShareFriendDetailFragment;
import com.melrivel.sleep.module.mine.invitation.fragment.ShareFriendHistoryFragment;
import com.melrivel.sleep.module.mine.invitation.fragment.ShareFriendSubFragment;
import com.melrivel.sleep.module.mine.invitation.iview.IShareEarnView;
import com.melrivel.sleep.module.mine.invitation.presenter.ShareEarnPresener;
import com.melrivel.sleep.module.mine.invitation.ui.ShareFriendTopView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Receives the top view's commit and change-account actions and the presenter's earnings and
 * withdrawal results.
 */
public class ShareFriendActivity extends BaseActivity<ShareEarnPresener> implements ShareFriendTopView.EarningTopViewLisenter, IShareEarnView {

  @BindView(R.id.top_view)
  FrameLayout top_view;

  private ShareFriendTopView mTopView;

  @BindView(R.id.earning_tab_layout)
  MagicIndicator mTabLayout;
  @BindView(R.id.earning_pager)
  ViewPager mPagerView;
  private List<Fragment> mFragments = new ArrayList<Fragment>();
  private ShareFriendTabAdapter mFragAdapter;
  private List<String> titleList = new ArrayList<>();

  /**
   * Last balance taken from an earnings or withdrawal response; it starts at 0, so onCommit
   * refuses withdrawal until a balance has loaded.
   */
  private double mBalance = 0;

  @Override
  protected void initToolBar(TitleBuilder mTitleBuilder) {
    mTitleBuilder.setMiddleTitleText("邀请好友").setLeftDrawable(R.mipmap.icon_title_back_black);
  }

  @Override
  protected void onTitleClickListen(TitleBuilder.TitleButton button) {
    switch (button) {
      case LEFT:
        finish();
        break;
    }
  }

  @Override
  public void initUiAndListener(Bundle savedInstanceState) {
    // Starting tab; it is applied only at the end of initMagicIndicator, after the pager and tabs
    // exist.
    index = getIntent().getIntExtra(EXTRA_TYPE, 0);
    // The view is registered before the request so the presenter has somewhere to deliver the
    // earnings result.
    mPresenter.setIView(this);
    mPresenter.getEarningList();

    mTopView = new ShareFriendTopView(this);
    mTopView.setEarningTopViewLisenter(this);
    top_view.addView(mTopView);

    initFragments();
    initViewPager();
    initMagicIndicator();
  }

  /*\
  * 初始化 3 个 fragment
  * */
  private void initFragments() {
    // Titles are added in the same order as the fragments below, so tab i shows the title of page
    // i.
    titleList.add("收益详情");
    titleList.add("徒弟列表");
    titleList.add("提现记录");

    // Kept in a field so refreshWithDraw can ask this page to reload after a withdrawal.
    historyFragment = new ShareFriendHistoryFragment();

    mFragments.add(new ShareFriendDetailFragment());
    mFragments.add(new ShareFriendSubFragment());
    mFragments.add(historyFragment);
  }

  /*\
  * 初始化 pagerview
  * */
  private void initViewPager() {
    mFragAdapter = new ShareFriendTabAdapter(getSupportFragmentManager(), mFragments);
    mPagerView.setAdapter(mFragAdapter);
    // With three pages, a limit of 2 keeps every fragment alive whichever page is showing.
    mPagerView.setOffscreenPageLimit(2);

    //绑定 viewpager
    mPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
        mTabLayout.onPageScrolled(i, v, i1);
      }

      @Override
      public void onPageSelected(int i) {
        mTabLayout.onPageSelected(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {
        mTabLayout.onPageScrollStateChanged(i);
      }
    });
  }

  /*\
  * 初始化 magicIndicator
  * */
  private void initMagicIndicator() {
    mTabLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode spreads the titles evenly across the strip's width.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titleList.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        HomePagerTitleView titleView = new HomePagerTitleView(context);
        titleView.setText(titleList.get(index));
        titleView.setNormalColor(Color.parseColor("#202020"));
        titleView.setSelectedColor(Color.parseColor("#202020"));
        // Titles render at 16 when unselected and grow to 18 when selected; both states use the
        // same color.
        titleView.setmNormalSize(16);
        titleView.setmSelectedSize(18);
        titleView.setTextSize(16);
        titleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            mPagerView.setCurrentItem(index);
          }
        });
        return titleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setPadding(0, ScreenUtils.dip2px(ShareFriendActivity.this, 6), 0, 0);
        // MODE_EXACTLY draws the line at the fixed 8 dp width set below rather than the width of
        // the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setRoundRadius(ScreenUtils.dip2px(ShareFriendActivity.this, 3));
        indicator.setLineWidth(ScreenUtils.dip2px(ShareFriendActivity.this, 8));
        indicator.setYOffset(UIUtil.dip2px(context, 0));
        indicator.setColors(Color.parseColor("#202020"));
        return indicator;
      }
    });

    mTabLayout.setNavigator(commonNavigator);
    // Runs after the navigator is attached, so the page-change listener can pass the selection to
    // a ready tab strip; ViewPager clamps an index outside 0 to 2 to the nearest page.
    mPagerView.setCurrentItem(index);
  }

  @Override
  protected int getLayoutView() {
    return R.layout.acitivty_share_friend;
  }

  @Override
  public void onCommit(String name, String account) {
    // A balance of 0.5 shows the minimum-amount toast and returns, while 1.0 passes and the
    // presenter is asked to withdraw.
    if (mBalance < 1) {
      ToastUtil.showToast("提现金额必须大于1元");
      return;
    }

    mPresenter.withdrawAlipay();
  }

  @Override
  public void onChangeAccount(String name, String account) {
    // Sends the current name and account under kName and kAccount with request code 222, which
    // onActivityResult checks for.
    Intent intent = new Intent(this, ChangeShareEarningActivity.class);
    intent.putExtra("kName", name);
    intent.putExtra("kAccount", account);
    startActivityForResult(intent, 222);
  }

  @Override
  public void refreshEaringView(ShareEarnBean shareEarnBean) {
    mShareEarn = shareEarnBean;
    // The count restarts at zero because the freshly cached bean already reflects earlier
    // withdrawals.
    mWithdrawCount = 0;
    // Without an account object, the top view's account and balance stay as they were and mBalance
    // keeps its previous value; the earn info below is set either way.
    if (shareEarnBean.getData().getAccount() != null) {
      mTopView.setAccountInfo(shareEarnBean.getData().getAccount().getAli_account(), shareEarnBean.getData().getAccount().getAli_name());
      mTopView.refreshBalance(shareEarnBean.getData().getAccount().getBalance() + "元");
      mBalance = shareEarnBean.getData().getAccount().getBalance();
    }
    mTopView.setEarnInfo(shareEarnBean.getData().getOnelevel(), shareEarnBean.getData().getUnauth());
  }

  private ShareEarnBean mShareEarn;

  /**
   * Withdrawals submitted since the cached earnings were loaded.
   */
  private int mWithdrawCount = 0;

  @Override
  public void refreshWithDraw(WithDrawBean withDrawBean) {
    ToastUtil.showToast("提交成功，等待审核中");

    // The balance in the withdrawal response replaces mBalance, so the next onCommit check uses
    // the reduced amount.
    mBalance = withDrawBean.getData().getBalance();
    mTopView.refreshBalance(withDrawBean.getData().getBalance() + "元");
    // The unauth count shown is the cached value plus the withdrawals made since it loaded. This
    // step is skipped if earnings never loaded.
    mWithdrawCount++;
    if (mShareEarn != null)
      mTopView.setEarnInfo(mShareEarn.getData().getOnelevel(), mShareEarn.getData().getUnauth() + mWithdrawCount);

    // The fragment is created in initFragments; the check skips the reload if that has not
    // happened.
    if (historyFragment != null) {
      historyFragment.onRefresh();
    }

    // Posts a ShareRefreshEvent tagged ShareRefreshEvent so other subscribers can reload their
    // data after the withdrawal.
    EventBusUtil.postEventByEventBus(new ShareRefreshEvent(), "ShareRefreshEvent");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Both the request code and the result code must be 222; any other result, such as a cancel,
    // leaves the shown account unchanged.
    if (requestCode == 222 && resultCode == 222) {

      String account = data.getStringExtra("kName");
      String name = data.getStringExtra("kAccount");

      mTopView.setAccountInfo(StringUtils.formatPhoneNum(name), StringUtils.formatAccountName(account));
    }
  }

  @Override
  public void updateAliAccountSuccess() {

  }

  private ShareFriendHistoryFragment historyFragment;

  @BindView(R.id.wallet_help_toast)
  TextView wallet_help_toast;

  @BindView(R.id.app_bar)
  AppBarLayout appBarLayout;

  /**
   * 直接调整到 详细记录界面 默认值
   */
  public static final String EXTRA_TYPE = "extra_type";
  /**
   * Defaults to 0, the first tab, when the intent carries no EXTRA_TYPE.
   */
  private int index = 0;
}
