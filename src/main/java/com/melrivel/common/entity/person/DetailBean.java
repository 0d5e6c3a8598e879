package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

/**
 * The promotion history: rows like the invite reward history's.
 */
public class DetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<ShareDetailBean.ListBean> list;

        public List<ShareDetailBean.ListBean> getList() {
            return list;
        }
    }
}
