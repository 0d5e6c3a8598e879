package com.android.baselibrary.service.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class MineBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int balance;

        public int getBalance() {
            return balance;
        }
    }
}
