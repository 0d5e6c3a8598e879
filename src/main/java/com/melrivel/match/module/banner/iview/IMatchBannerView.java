/*
 * View-side contract through which the presenter pushes a fetched banner list to the banner
 * module.
 */
package com.melrivel.match.module.banner.iview;

import com.android.baselibrary.bean.match.info.MatchBannerInfo;

import java.util.List;

public interface IMatchBannerView{

    /**
     * 刷新轮播图
     * @param bannerList
     */
    void refreshBannerData(List<MatchBannerInfo> bannerList);

}
