/*
 * Wraps a response whose Data part describes a waiting state: an int black flag, a price, a
 * channel name, a status code, a focus flag and a nested UserListDataBean. Data is static, so it
 * can be created without an outer instance, unlike the inner Data classes in some sibling beans.
 * All accessors store or return values as they are.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.UserListDataBean;

public class WaitVideoStateBean extends BaseBean {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * black and wait_girl_status are plain ints with no range defined here; both read 0 when
         * unset.
         */
        private int black;

        public int getBlack() {
            return black;
        }

        public void setBlack(int black) {
            this.black = black;
        }

        private int price;
        private String wait_room_channel_name;
        private int wait_girl_status;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }


        private boolean isfocus;

        /**
         * This is null until set; getGirl returns the stored UserListDataBean reference, not a
         * copy.
         */
        private UserListDataBean girl;

        public String getWait_room_channel_name() {
            return wait_room_channel_name;
        }

        public void setWait_room_channel_name(String wait_room_channel_name) {
            this.wait_room_channel_name = wait_room_channel_name;
        }

        public int getWait_girl_status() {
            return wait_girl_status;
        }

        public void setWait_girl_status(int wait_girl_status) {
            this.wait_girl_status = wait_girl_status;
        }

        /**
         * The getter here is named isIsfocus, unlike getIsfocus in UserCardBean, so code handling
         * both beans must use each name.
         */
        public boolean isIsfocus() {
            return isfocus;
        }

        public void setIsfocus(boolean isfocus) {
            this.isfocus = isfocus;
        }

        public UserListDataBean getGirl() {
            return girl;
        }

        public void setGirl(UserListDataBean girl) {
            this.girl = girl;
        }


    }
}
