package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class VipInfoBean extends BaseBean {

    public static class Prices {

        private int id;

        public int getId() {
            return id;
        }
    }

    public static class PayChannel {

        private boolean paying;

        private String type;

        private String pay_name;

        public boolean isPaying() {
            return paying;
        }

        public void setPaying(boolean paying) {
            this.paying = paying;
        }

        public String getType() {
            return type;
        }

        public String getPay_name() {
            return pay_name;
        }
    }
}
