/*
 * Its data part carries a single int balance, which getData().getBalance() returns as is.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchCreatOrderBean extends BaseBean {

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
