/*
 * Holds one page of home list users: Data pairs a Page of UserListDataBean entries with a
 * MatchBannerInfo banner, and the top level adds serverTime.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import java.util.List;

public class HomListV2Bean extends BaseBean {

    private Data data;

    private long serverTime;

    public Data getData() {
        return data;
    }

    public long getServerTime() {
        return serverTime;
    }

    public static class Data {

        private Page page;

        private MatchBannerInfo banner;

        public Page getPage() {
            return page;
        }

        public MatchBannerInfo getBanner() {
            return banner;
        }
    }

    /**
     * Has the same shape as HomeSameGirlBean.Page but is a distinct type, so a page from one
     * response cannot be passed where the other is expected.
     */
    public static class Page {

        private List<UserListDataBean> list;

        private boolean lastPage;

        private int pageSize;

        public List<UserListDataBean> getList() {
            return list;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
