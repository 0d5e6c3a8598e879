/*
 * Data pairs a UserListDataBean list with has_next_page, whose sense is the inverse of the
 * lastPage flags in other classes. serverTime sits at the top level beside Data.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class WaitVideoListBean extends BaseBean {

    private Data data;

    private long serverTime;

    public Data getData() {
        return data;
    }

    public long getServerTime() {
        return serverTime;
    }

    public static class Data {

        private List<UserListDataBean> list;

        private boolean has_next_page;

        public List<UserListDataBean> getList() {
            return list;
        }

        public boolean isHas_next_page() {
            return has_next_page;
        }
    }
}
