/*
 * Reply whose data holds one int balance; getBalance gives 0 both for zero and for absent.
 */
package com.android.baselibrary.service.bean.conversation;

import com.android.baselibrary.bean.BaseBean;

public class MessageBean extends BaseBean {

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
