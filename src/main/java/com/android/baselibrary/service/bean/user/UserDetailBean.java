package com.android.baselibrary.service.bean.user;

import com.android.baselibrary.bean.BaseBean;

public class UserDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int id;

        public int getId() {
            return id;
        }
    }
}
