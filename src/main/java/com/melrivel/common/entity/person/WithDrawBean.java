package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

/**
 * Response whose data carries one balance as a double, so fractional amounts are kept.
 */
public class WithDrawBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private double balance;

        public double getBalance() {
            return balance;
        }
    }
}
