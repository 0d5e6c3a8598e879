/*
 * Reply whose data holds one person's detail: id, headImg, username, info and voice, plus status
 * and price, and videoStatus and videoPrice.
 */
package com.android.baselibrary.service.bean.user;

import com.android.baselibrary.bean.BaseBean;

public class UserDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int id;

        private String headImg;

        private String username;

        private String info;

        private int status;

        /**
         * A String, null when absent.
         */
        private String voice;

        /**
         * price and videoPrice, like status and videoStatus, are separate int fields, each 0 when
         * absent.
         */
        private int price;

        private int videoStatus;

        private int videoPrice;

        public int getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUsername() {
            return username;
        }

        public String getInfo() {
            return info;
        }

        public int getStatus() {
            return status;
        }

        public String getVoice() {
            return voice;
        }

        public int getPrice() {
            return price;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public int getVideoPrice() {
            return videoPrice;
        }
    }
}
