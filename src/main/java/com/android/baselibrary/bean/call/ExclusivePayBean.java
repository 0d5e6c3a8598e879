/*
 * Reply whose data holds a single integer balance, which reads 0 when the field is absent.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class ExclusivePayBean extends BaseBean {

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
