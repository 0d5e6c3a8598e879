package com.garsatix.uikit.sign.bean;

import com.android.baselibrary.bean.BaseBean;

/**
 * Answer to a daily sign-in: which day of the run was signed and what it rewarded.
 */
public class SignResultBean extends BaseBean {

    private SignReward data;

    public SignReward getData() {
        return data;
    }

    public void setData(SignReward data) {
        this.data = data;
    }

    public static class SignReward {
        /** day of the sign-in run, from 1 */
        private int day;
        /** reward name, e.g. "金币" */
        private String name;
        /** reward picture url, may be empty */
        private String image;
        /** how many of the reward */
        private int num;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
