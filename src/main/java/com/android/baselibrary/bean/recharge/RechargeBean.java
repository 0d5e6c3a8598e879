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

        public int getBalance() {
            return balance;
        }
    }

    public static class ChannelBean {

        private boolean select;

        private List<ListBean> recharge_list;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<ListBean> getRecharge_list() {
            return recharge_list;
        }
    }

    public static class ListBean {

        private String money;

        private boolean select;

        public String getMoney() {
            return money;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
