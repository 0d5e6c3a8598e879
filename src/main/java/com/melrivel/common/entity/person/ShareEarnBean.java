/*
 * Response for earnings: Data holds a contact string, an Account with a double balance and two
 * payout account strings, a list of history rows and two integer counts, onelevel and unauth. Each
 * history ListBean has a long createTime, a remark and a double amount.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class ShareEarnBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String kefu;

        private Account account;

        private List<ListBean> historys;

        private int onelevel;

        private int unauth;

        public String getKefu() {
            return kefu;
        }

        public Account getAccount() {
            return account;
        }

        public List<ListBean> getHistorys() {
            return historys;
        }

        public int getOnelevel() {
            return onelevel;
        }

        public int getUnauth() {
            return unauth;
        }
    }

    public static class Account {

        private double balance;

        private String ali_name;

        private String ali_account;

        public double getBalance() {
            return balance;
        }

        public String getAli_name() {
            return ali_name;
        }

        public String getAli_account() {
            return ali_account;
        }
    }

    public static class ListBean {

        /**
         * A long, unlike the string create_time in ShareDetailBean, so display code must format
         * it; this class does not fix its unit.
         */
        private long createTime;

        private String remark;

        private double amount;

        public long getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public double getAmount() {
            return amount;
        }
    }
}
