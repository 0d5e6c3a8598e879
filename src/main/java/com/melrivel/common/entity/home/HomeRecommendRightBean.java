/*
 * Data holds a UserListDataBean list and a separate int count. Nothing ties count to the list's
 * size, so each is read on its own.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeRecommendRightBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<UserListDataBean> list;

        private int count;

        public List<UserListDataBean> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }
    }
}
