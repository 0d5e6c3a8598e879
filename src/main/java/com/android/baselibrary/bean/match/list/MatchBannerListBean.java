/*
 * Response wrapper carrying MatchBannerInfo entries under data.banners; the getter returns the
 * stored list itself, or null when never set.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import java.util.List;

public class MatchBannerListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MatchBannerInfo> banners;

        public List<MatchBannerInfo> getBanners() {
            return banners;
        }
    }
}
