/*
 * VIP purchase data: Data bundles the price options, the payment channels and a status. Prices
 * pairs an id with a whole-number price, and PayChannel names a channel by a type string and a
 * display name. PayChannel alone is mutable, through setPaying, so a screen can flag channels in
 * place on the same objects the list holds.
 */
package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class VipInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /** the VIP offers, the ways to pay, and status (0: VIP already) */
    public static class Data {
        private java.util.List<Prices> prices;
        private java.util.List<PayChannel> pay_channel;
        private int status;

        public java.util.List<Prices> getPrices() {
            return prices;
        }

        public java.util.List<PayChannel> getPay_channel() {
            return pay_channel;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class Prices {

        private int id;
        /** yuan */
        private int price;

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }
    }

    public static class PayChannel {

        /**
         * The only field in this file with a setter; it stays false until setPaying(true) is
         * called.
         */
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
