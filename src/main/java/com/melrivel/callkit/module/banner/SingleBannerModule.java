package com.melrivel.callkit.module.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.match.module.banner.IMatchBannerModule;
import com.melrivel.match.module.banner.MatchBannerModule;
import com.melrivel.match.module.banner.presenter.MatchBannerPresenter;

/**
 * The banners of a video-chat call: the rooms' banner strip (the server's banner list), placed
 * at a top margin over the call view once a call connects; a tap goes to the page.
 */
public class SingleBannerModule extends SingleBaseModule {

    private ISingleBannerModule iSingleBannerModule;
    private MatchBannerModule mBanner;
    private FrameLayout mBannerView;
    private int topMargin;

    public SingleBannerModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
    }

    public void setISingleBannerModule(ISingleBannerModule iSingleBannerModule) {
        this.iSingleBannerModule = iSingleBannerModule;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public boolean hasBannerView() {
        return mBannerView != null;
    }

    /** Lays the banner strip over the call view and loads its banners. */
    public void addBannerView() {
        if (mBannerView != null || context() == null) {
            return;
        }
        mBannerView = new FrameLayout(context());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        rootView().addView(mBannerView, params);
        mBanner = new MatchBannerModule(context(), mBannerView, CallEnums.CallModeType.SINGLE_PRO_MODEL);
        mBanner.setIMatchBannerModule(new IMatchBannerModule() {
            @Override
            public void onBannerClick(com.android.baselibrary.bean.match.info.MatchBannerInfo bannerInfo) {
                if (iSingleBannerModule != null) {
                    iSingleBannerModule.onBannerClick(new Gson().fromJson(new Gson().toJson(bannerInfo), MatchBannerInfo.class));
                }
            }
        });
        mBanner.initUI(0);
    }

    /** Shows the strip again with the server's banners (type: where they show; 2 a call). */
    public void refreshBanner(int type) {
        if (mBanner != null) {
            mBannerView.setVisibility(View.VISIBLE);
            new MatchBannerPresenter(mBanner).getBannerList();
        }
    }

    public void showBanner(boolean show) {
        if (mBannerView != null) {
            mBannerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
