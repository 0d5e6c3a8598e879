/*
 * Hosts three tabs (invite, withdraw and detail) in a ViewPager, with a MagicIndicator tab strip
 * that mirrors its scrolling and selection. Every path that changes tabs also keeps the bottom
 * share bar visible only on the invite tab. An optional "type" parameter picks the starting tab.
 * ShareFragment reports banner URLs and requests the jump to the withdraw tab through its
 * listener. The two invitation toggles and five share buttons forward their choice to
 * ShareFragment. A tagged event-bus message ends a share by hiding the loading dialog and showing
 * a toast.
 */
package com.melrivel.sleep.module.mine.invitation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.common.HomePagerTitleView;
import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.android.baselibrary.event.WeixinShareEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.adapter.ShareFragmentAdapter;
import com.melrivel.sleep.module.mine.invitation.fragment.DetailFragment;
import com.melrivel.sleep.module.mine.invitation.fragment.ShareFragment;
import com.melrivel.sleep.module.mine.invitation.fragment.WithdrawalFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

public class ShareActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.share_tab_layout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.share_viewpager)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.share_bottom_view)
    LinearLayout shareBottomView;
    @BindView(R.id.invitation_nan_view)
    RelativeLayout invitationNanView;
    @BindView(R.id.invitation_nv_view)
    RelativeLayout invitationNvView;
    @BindView(R.id.share_bottom_btn_1)
    LinearLayout bottomView1;
    @BindView(R.id.share_bottom_btn_2)
    LinearLayout bottomView2;
    @BindView(R.id.share_bottom_btn_3)
    LinearLayout bottomView3;
    @BindView(R.id.share_bottom_btn_4)
    LinearLayout bottomView4;
    @BindView(R.id.share_bottom_btn_5)
    LinearLayout bottomView5;
    @BindView(R.id.top_img_view)
    ImageView topImageView;
    @BindView(R.id.share_wx_img_view)
    ImageView shareImageView1;
    @BindView(R.id.share_wx_qun_img_view)
    ImageView shareImageView2;
    @BindView(R.id.share_friend_img_view)
    ImageView shareImageView3;
    @BindView(R.id.share_erweima_img_view)
    ImageView shareImageView4;
    @BindView(R.id.share_lianjie_img_view)
    ImageView shareImageView5;

    private ShareFragmentAdapter mShareFragmentAdapter;
    private WithdrawalFragment withdrawalFragment;
    private DetailFragment detailFragment;
    private ShareFragment shareFragment;

    private int selectdType = 0; //0-邀请/1-提现/2-明细
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Starts empty so that only the first banner URL reported is loaded into topImageView. Later
     * URLs are only stored.
     */
    private String bannerImage = "";
    @Override
    public boolean isFitsSystemWindows() {
        return true;
    }
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton btn) {
        switch (btn) {
            case LEFT:
                // Borrows the withdrawal fragment's input manager to hide the keyboard for
                // whichever view has focus before finishing.
                if(withdrawalFragment.keyBoardManager != null) {
                    try {
                        if(getCurrentFocus() != null) {
                            withdrawalFragment.keyBoardManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // The parameter defaults to "0", giving the invite tab. It is cast to String and parsed,
        // so "2" opens the detail tab.
        if (getParamsFromActivity("type", "0") != null) {
            selectdType = Integer.parseInt((String)getParamsFromActivity("type", "0"));
        }
        titleBuilder.setMiddleTitleText("邀请")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    @Override
    protected boolean useEventBus() {
        // Must be true for recWeiXinUserinfo below to receive events.
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_share;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The order matters. initUI fills titleList before initMagicIndicator reads its size,
        // initFragment fills mFragments before initAdapter passes them on, and setCurrentItem
        // needs the adapter set.
        initUI();
        initFragment();
        initAdapter();
        initMagicIndicator();
        mViewPager.setCurrentItem(selectdType);
        // The share bar is shown only when the invite tab is the first one displayed. Only
        // type 2 fetches share data up front.
        shareBottomView.setVisibility(selectdType == 0 ? View.VISIBLE : View.GONE);
        if (selectdType == 2) {
            shareFragment.fetchShareData();
            shareBottomView.setVisibility(View.GONE);
        }
    }

    private void initUI(){
        bottomView1.setOnClickListener(this);
        bottomView2.setOnClickListener(this);
        bottomView3.setOnClickListener(this);
        bottomView4.setOnClickListener(this);
        bottomView5.setOnClickListener(this);
        invitationNanView.setOnClickListener(this);
        invitationNvView.setOnClickListener(this);
        // The starting icon set is the same one that the invitation_nan_view branch of onClick
        // applies.
        shareImageView1.setImageResource(R.mipmap.weixin_nv);
        shareImageView2.setImageResource(R.mipmap.weixinqun_nv);
        shareImageView3.setImageResource(R.mipmap.pengyouquan_nv);
        shareImageView4.setImageResource(R.mipmap.erweima_nv);
        shareImageView5.setImageResource(R.mipmap.lianjie_nv);
        // Title order must match the order of mFragments, since tapping title i selects page i.
        titleList.add("邀请");
        titleList.add("提现");
        titleList.add("明细");

    }


    private void initFragment() {
        shareFragment = ShareFragment.getInstance(mViewPager);
        shareFragment.setmShareFragmentLisenter(new ShareFragment.ShareFragmentLisenter() {
            @Override
            public void refreshTopImg(String imgUrl) {
                // For example, a first call with url A loads A; a second call with url B only
                // records B, and the image stays A.
                if (bannerImage.length()<=0){
                    GlideUtils.getInstance().LoadContextBitmap(ShareActivity.this,imgUrl,topImageView,0,0);
                }
                bannerImage = imgUrl;
            }

            @Override
            public void gotoEaring() {
                // Index 1 is the withdrawal tab. The share bar is hidden to match.
                mViewPager.setCurrentItem(1);
                shareBottomView.setVisibility(View.GONE);
            }
        });
        withdrawalFragment = WithdrawalFragment.getInstance(mViewPager);
        detailFragment = DetailFragment.getInstance(mViewPager);

        mFragments.add(shareFragment);
        mFragments.add(withdrawalFragment);
        mFragments.add(detailFragment);
    }

    private void initAdapter() {

        mShareFragmentAdapter = new ShareFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mShareFragmentAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(2);
        // Page changes move the indicator and show the bottom bar only on the invite tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each pager callback is forwarded so the tab strip animates in step with swipes.
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                shareBottomView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the three titles share the strip's width instead of scrolling.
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
                titleView.setNormalColor(Color.parseColor("#FFAFAFAF"));
                titleView.setSelectedColor(Color.parseColor("#FFD839"));
                // Normal and selected sizes are equal, so size does not distinguish the selected
                // tab.
                titleView.setmNormalSize(17);
                titleView.setmSelectedSize(17);
                titleView.setTextSize(17);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mViewPager.setCurrentItem(index);
                        mViewPager.requestLayout();
                        // The bar is set here as well, because setCurrentItem on the page already
                        // shown does not fire onPageSelected.
                        if (index == 0){
                            shareBottomView.setVisibility(View.VISIBLE);
                        }else{
                            shareBottomView.setVisibility(View.GONE);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(0);
                // The indicator line is 2dp high with no vertical offset.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 0));
                linePagerIndicator.setColors(Color.parseColor("#FFD839"));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onClick(View v) {
        // Each toggle passes its index, 0 or 1, to ShareFragment.invitation, swaps the two
        // backgrounds between the toggles, and loads all five share icons from the matching set.
        if (v.getId() == R.id.invitation_nan_view){
            shareFragment.invitation(0);
            invitationNanView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            invitationNvView.setBackgroundColor(Color.parseColor("#FFFFD839"));
            shareImageView1.setImageResource(R.mipmap.weixin_nv);
            shareImageView2.setImageResource(R.mipmap.weixinqun_nv);
            shareImageView3.setImageResource(R.mipmap.pengyouquan_nv);
            shareImageView4.setImageResource(R.mipmap.erweima_nv);
            shareImageView5.setImageResource(R.mipmap.lianjie_nv);
        }else if (v.getId() == R.id.invitation_nv_view){
            shareFragment.invitation(1);
            invitationNanView.setBackgroundColor(Color.parseColor("#FFFFD839"));
            invitationNvView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            shareImageView1.setImageResource(R.mipmap.weixin_nan);
            shareImageView2.setImageResource(R.mipmap.weixinqun_nan);
            shareImageView3.setImageResource(R.mipmap.pengyouquan_nan);
            shareImageView4.setImageResource(R.mipmap.erweima_nan);
            shareImageView5.setImageResource(R.mipmap.lianjie_nan);
        }else if (v.getId() == R.id.share_bottom_btn_1){
            shareFragment.shareAction(1);
        }else if (v.getId() == R.id.share_bottom_btn_2){
            shareFragment.shareAction(2);
        }else if (v.getId() == R.id.share_bottom_btn_3){
            shareFragment.shareAction(3);
        }else if (v.getId() == R.id.share_bottom_btn_4){
            shareFragment.shareAction(4);
        }else if (v.getId() == R.id.share_bottom_btn_5){
            shareFragment.shareAction(5);
        }
    }

    /**
     * Only events posted with the tag "WeixinShareEvent" reach this method.
     */
    @Subscriber(tag = "WeixinShareEvent")
    private void recWeiXinUserinfo(WeixinShareEvent event) {
        hideDialogLoading();
        ToastUtil.showToast("分享成功");
    }

}
