/*
 * One user profile response: Data holds an id, nickname, head image URL, info text, three
 * ip_location parts (city, region, country), the isfocus flag and a Vip object. Getters return the
 * stored values. getVip returns null when the Vip was never set, so getVip().getStatus() needs a
 * check first.
 */
package com.android.baselibrary.bean.user;

import com.android.baselibrary.bean.BaseBean;

public class SingleUserInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String nickname;

        private String headimgurl;

        private Vip vip;

        private String info;

        private int id;

        private String ip_location_city;

        private String ip_location_region;

        private String ip_location_country;

        private boolean isfocus;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public Vip getVip() {
            return vip;
        }

        public String getInfo() {
            return info;
        }

        public int getId() {
            return id;
        }

        public String getIp_location_city() {
            return ip_location_city;
        }

        public String getIp_location_region() {
            return ip_location_region;
        }

        public String getIp_location_country() {
            return ip_location_country;
        }

        public boolean getIsfocus() {
            return isfocus;
        }
    }

    /**
     * Holds a single integer status; it is the whole of the VIP state carried here.
     */
    public static class Vip {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
