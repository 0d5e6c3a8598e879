/*
 * Wraps a response whose data part holds a list of UserListDataBean people, read through getData()
 * and then getList().
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<UserListDataBean> list;

        public List<UserListDataBean> getList() {
            return list;
        }
    }
}
