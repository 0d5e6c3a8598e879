/*
 * Its data part holds one girl_gift entry with a username, a head image and an int sum_score.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchFireBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private GirlGift girl_gift;

        public GirlGift getGirl_gift() {
            return girl_gift;
        }
    }

    public static class GirlGift {

        private String username;

        private String head_img;

        /**
         * An int total, read only through getSum_score(); nothing here adds to it.
         */
        private int sum_score;

        public String getUsername() {
            return username;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getSum_score() {
            return sum_score;
        }
    }
}
