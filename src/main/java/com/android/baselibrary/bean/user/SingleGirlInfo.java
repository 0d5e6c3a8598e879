/*
 * One profile response: Data holds an id, username, head image, age and info text, a videoStatus
 * number, two integer prices (price and videoPrice) and the isfocus flag. All fields are
 * read-only. isfocus is read through getIsfocus, and with no setter here, a changed flag has to be
 * kept elsewhere.
 */
package com.android.baselibrary.bean.user;

import com.android.baselibrary.bean.BaseBean;

public class SingleGirlInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int videoStatus;

        private String username;

        private String headImg;

        private int price;

        private int videoPrice;

        private int age;

        private String info;

        private int id;

        private boolean isfocus;

        public int getVideoStatus() {
            return videoStatus;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getPrice() {
            return price;
        }

        public int getVideoPrice() {
            return videoPrice;
        }

        public int getAge() {
            return age;
        }

        public String getInfo() {
            return info;
        }

        public int getId() {
            return id;
        }

        public boolean getIsfocus() {
            return isfocus;
        }
    }
}
