package com.melrivel.callkit.module.banner;

import com.melrivel.common.entity.match.info.MatchBannerInfo;

/**
 * A tap on a banner of the call view.
 */
public interface ISingleBannerModule {
    void onBannerClick(MatchBannerInfo mMatchBannerInfo);
}
