/*
 * Holds a response whose data part carries three call values in a nested Data object. getData
 * returns whatever was last set, so it stays null until setData is called or the object is filled
 * in from outside. Every accessor only stores or returns a value and checks nothing.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class CallBean extends BaseBean{

    private Data data;
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public  static  class Data {

        /**
         * Until set, these read 0, 0 and false; nothing here rejects negative minutes or balance.
         */
        private int last_min;
        private int balance;
        private boolean isfree;

        /**
         *
         * @return 是否呼叫免费
         */
        public boolean getIsfree() {
            return isfree;
        }

        public void setIsfree(boolean isfree) {
            this.isfree = isfree;
        }

        public int getLast_min() {
            return last_min;
        }

        /**
         * 可通信时间
         * @param last_min
         */
        public void setLast_min(int last_min) {
            this.last_min = last_min;
        }

        public int getBalance() {
            return balance;
        }

        /**
         * 用户余额
         * @param balance
         */
        public void setBalance(int balance) {
            this.balance = balance;
        }
    }
}
