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
    }

    public static class Vip {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
