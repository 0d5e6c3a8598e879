/*
 * Mirrors the layout of HomListV2Bean: Data holds a Page of UserListDataBean entries in girl_list
 * plus province and city strings, and serverTime sits beside Data at the top level.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeSameGirlBean extends BaseBean {

    private Data data;

    private long serverTime;

    public Data getData() {
        return data;
    }

    public long getServerTime() {
        return serverTime;
    }

    public static class Data {

        private Page girl_list;

        private String girl_from_province;

        private String girl_from_city;

        public Page getGirl_list() {
            return girl_list;
        }

        public String getGirl_from_province() {
            return girl_from_province;
        }

        public String getGirl_from_city() {
            return girl_from_city;
        }
    }

    /**
     * This is its own Page type, separate from HomListV2Bean.Page even though the fields match,
     * and its flag is read through getLastPage rather than an is-prefixed getter.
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
