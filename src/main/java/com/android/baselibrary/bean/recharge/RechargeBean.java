/*
 * Recharge page data: Data gives an integer balance and the payment channels. Each ChannelBean
 * holds its type and its own list of ListBean amount options. Both ChannelBean and ListBean keep a
 * select flag with a setter, so the selection lives on these objects. Nothing here clears the
 * other flags, so code that selects a new option has to unset the old one itself.
 */
package com.android.baselibrary.bean.recharge;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class RechargeBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int balance;

        private List<ChannelBean> pay_channel;

        public int getBalance() {
            return balance;
        }

        public List<ChannelBean> getPay_channel() {
            return pay_channel;
        }
    }

    public static class ChannelBean {

        private boolean select;

        private List<ListBean> recharge_list;

        private String type;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<ListBean> getRecharge_list() {
            return recharge_list;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the same field as isSelect.
         */
        public boolean getSelect() { return select; }
    }

    public static class ListBean {

        /**
         * The amount is a String, while score is an int.
         */
        private String money;

        private boolean select;

        private int id;

        private int score;

        public String getMoney() {
            return money;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getId() {
            return id;
        }

        public int getScore() {
            return score;
        }
    }
}
