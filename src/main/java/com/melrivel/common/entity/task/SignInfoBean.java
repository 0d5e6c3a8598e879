package com.melrivel.common.entity.task;

import com.android.baselibrary.bean.BaseBean;

/**
 * The account's daily sign-in: days signed in a row, whether today is signed, and what today's
 * sign-in gives.
 */
public class SignInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** days signed in a row, today included once signed */
        private int days;
        /** 1 once today is signed */
        private int status;
        /** coins the next sign-in gives */
        private int reward;

        public int getDays() {
            return days;
        }

        public int getStatus() {
            return status;
        }

        public int getReward() {
            return reward;
        }
    }
}
