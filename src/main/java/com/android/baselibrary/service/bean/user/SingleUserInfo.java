/*
 * Reply whose data holds a nickname, headimgurl, three ip_location strings (city, region, country)
 * and an isfocus flag.
 */
package com.android.baselibrary.service.bean.user;

import com.android.baselibrary.bean.BaseBean;

public class SingleUserInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String nickname;

        private String headimgurl;

        /**
         * The three location parts are separate strings, and any of them may be null on its own.
         */
        private String ip_location_city;

        private String ip_location_region;

        private String ip_location_country;

        /**
         * False when absent.
         */
        private boolean isfocus;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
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
}
