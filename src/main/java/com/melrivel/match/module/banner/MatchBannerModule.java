/*
 * Builds the auto-scrolling banner strip for the match screen, places it by call mode, and fills
 * it from the presenter's banner request. initUI inflates and attaches the layout, wires the
 * pager, adapter and indicator, and only then asks the presenter for data. The presenter answers
 * through refreshBannerData, which feeds the adapter and restarts auto-play. Taps are forwarded to
 * the registered IMatchBannerModule, and onRecycle stops auto-play and releases the base
 * references.
 */
package com.melrivel.match.module.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.mediator.centercall.banner.adapter.BannerPagerAdapter;
import com.garsatix.mediator.centercall.banner.ui.AutoScrollViewPager;
import com.garsatix.mediator.centercall.banner.ui.BannerIndicator;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.module.banner.iview.IMatchBannerView;
import com.melrivel.match.module.banner.presenter.MatchBannerPresenter;
import com.melrivel.match.module.base.MatchBaseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 配对轮播
 */
public class MatchBannerModule extends MatchBaseModule implements IMatchBannerView{

    private View mainRootView;

    private BannerPagerAdapter adapter;
    private AutoScrollViewPager viewPager;
    private BannerIndicator indicator;

    /**
     * Starts empty so the indicator can be bound before data arrives; each refresh replaces it
     * wholesale, possibly with null.
     */
    private List<MatchBannerInfo> bannerList=new ArrayList<>();
    private IMatchBannerModule iMatchBannerModule;

    private MatchBannerPresenter matchBannerPresenter;

    public MatchBannerModule(Context context, ViewGroup rootView, CallEnums.CallModeType callModeType) {
        super(context, rootView, callModeType);
    }

    /**
     * Must run before showBanner or refreshBannerData, since it creates the views they use;
     * belowId matters only in match and exclusive modes.
     */
    public void initUI(int belowId){
        matchBannerPresenter=new MatchBannerPresenter(this);

        // Inflated without attaching so its layout params can be changed first, then added to the
        // parent explicitly.
        mainRootView=LayoutInflater.from(context()).inflate(R.layout.match_banner_view,rootView(),false);
        RelativeLayout bannerRootView=mainRootView.findViewById(R.id.match_banner_root_view);
        LinearLayout view_banner=mainRootView.findViewById(R.id.view_banner);
        // Match and exclusive modes place the whole strip full-width under the view with belowId;
        // audio mode pins the inner banner to the bottom-right corner, 100 dp up; other modes keep
        // the XML layout.
        if(mode()==CallEnums.CallModeType.MATCH_MODEL||mode()==CallEnums.CallModeType.EXCLUSIVE_MODEL){
            RelativeLayout.LayoutParams videosLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videosLayoutParams.addRule(RelativeLayout.BELOW, belowId);
            bannerRootView.setLayoutParams(videosLayoutParams);
        }else if(mode()==CallEnums.CallModeType.AUDIO_MODE){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_banner.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin= ScreenUtils.dip2px(context(),100);
            view_banner.setLayoutParams(params);
        }
        rootView().addView(mainRootView);

        viewPager=mainRootView.findViewById(R.id.auto_scroll_viewpager);
        indicator=mainRootView.findViewById(R.id.indicator);
        // The pager and indicator must be looked up before initViewPager, and the request comes
        // last so its result finds the adapter ready.
        initViewPager();
        matchBannerPresenter.getBannerList();
    }

    public void setIMatchBannerModule(IMatchBannerModule iMatchBannerModule) {
        this.iMatchBannerModule = iMatchBannerModule;
    }

    /**
     * 初始化轮播管理器
     */
    private void initViewPager() {

        adapter =new BannerPagerAdapter(context());
        adapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, MatchBannerInfo bannerInfo) {
                // Without a registered listener taps are ignored; the position argument is not
                // passed on.
                if(iMatchBannerModule!=null){
                    iMatchBannerModule.onBannerClick(bannerInfo);
                }
            }
        });

        viewPager.setAdapter(adapter);
        indicator.setUpWidthViewPager(viewPager, bannerList);
    }

    @Override
    public void refreshBannerData(List<MatchBannerInfo> bannerList) {
        this.bannerList=bannerList;
        // A null or empty list hides the whole strip and leaves the adapter unchanged.
        if (bannerList != null && bannerList.size() > 0) {
            adapter.setBannerData(bannerList);
            indicator.setUpWidthViewPager(viewPager, bannerList);
            // Auto-play is stopped if it is running and then started again, so each refresh
            // restarts it with the new data.
            if (viewPager.isStart()) {
                viewPager.stopAutoPlay();
            }
            viewPager.startAutoPlay();

            mainRootView.setVisibility(View.VISIBLE);
        }else {
            mainRootView.setVisibility(View.GONE);
        }
    }

    public void showBanner(boolean is_show){
        if(is_show){
            mainRootView.setVisibility(View.VISIBLE);
        }else {
            mainRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // The null check covers recycling before initUI ran.
        if(viewPager!=null&&viewPager.isStart()){
            viewPager.stopAutoPlay();
        }
    }
}
