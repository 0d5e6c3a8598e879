/*
 * Wraps HomeNearByUserBean entries under data.dtolist; reach them through getData() then
 * getDtolist(), checking both for null since nothing initializes them.
 */
package com.melrivel.common.entity.nearby;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeNearByUserListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<HomeNearByUserBean> dtolist;

        public List<HomeNearByUserBean> getDtolist() {
            return dtolist;
        }
    }
}
