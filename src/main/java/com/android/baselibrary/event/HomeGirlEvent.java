/*
 * Event carrying one recommendation info object, which stays null until the setter runs; TAG
 * matches the class name.
 */
package com.android.baselibrary.event;

import com.android.baselibrary.bean.home.HomeRecommendBean;

public class HomeGirlEvent {

    public static final String TAG = "HomeGirlEvent";

    private HomeRecommendBean.RecommendInfo recommendInfo;

    public HomeRecommendBean.RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(HomeRecommendBean.RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}
