/*
 * Callback contract a host subclasses to receive the banner item the user tapped.
 */
package com.melrivel.match.module.banner;

import com.android.baselibrary.bean.match.info.MatchBannerInfo;

public abstract class IMatchBannerModule{

    /**
     * 轮播图点击
     * @param bannerInfo
     */
    abstract public void onBannerClick(MatchBannerInfo bannerInfo);
}
