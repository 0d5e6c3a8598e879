/*
 * Advertisement response: Data holds the ad_img and ad_url strings and an integer type. The
 * meaning of each type value is not defined here.
 */
package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class AdBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String ad_img;

        private int type;

        private String ad_url;

        public String getAd_img() {
            return ad_img;
        }

        public int getType() {
            return type;
        }

        public String getAd_url() {
            return ad_url;
        }
    }
}
