/*
 * Pairs a user's own base_info with the condition they set for a match, plus a change_sex_btn
 * flag, in one data part. BaseInfo keeps each choice twice, as an int code and a display string
 * (marital and maritalStr, income and incomeStr, and so on). Condition holds age and height
 * bounds, an income, a minimum education and an offsite choice. Both types carry an mChange int.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchBaseInfoConditionBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean change_sex_btn;

        private BaseInfo base_info;

        private Condition condition;

        public boolean isChange_sex_btn() {
            return change_sex_btn;
        }

        public BaseInfo getBase_info() {
            return base_info;
        }

        public Condition getCondition() {
            return condition;
        }
    }

    public static class BaseInfo {

        /**
         * mChange is read by both getMChange() and getmChange(); both return this same field, so
         * either name gives the same value.
         */
        private int mChange;

        private int height;

        /**
         * Each int code has a String beside it; nothing here derives one from the other, so the
         * two agree only as far as the source data does.
         */
        private int marital;

        private String maritalStr;

        private int jobId;

        private String jobStr;

        private int income;

        private String incomeStr;

        private int house;

        private String houseStr;

        private int cohabit;

        private String cohabitStr;

        public int getMChange() {
            return mChange;
        }

        public int getHeight() {
            return height;
        }

        public int getMarital() {
            return marital;
        }

        public String getMaritalStr() {
            return maritalStr;
        }

        public int getJobId() {
            return jobId;
        }

        public String getJobStr() {
            return jobStr;
        }

        public int getIncome() {
            return income;
        }

        public String getIncomeStr() {
            return incomeStr;
        }

        public int getHouse() {
            return house;
        }

        public String getHouseStr() {
            return houseStr;
        }

        public int getCohabit() {
            return cohabit;
        }

        public String getCohabitStr() {
            return cohabitStr;
        }

        public int getmChange() { return mChange; }
    }

    public static class Condition {

        private int mChange;

        private int offsite;

        private String offsiteStr;

        /**
         * The minimum and maximum for age and for height are read separately; no check here keeps
         * the minimum at or below the maximum.
         */
        private int minAge;

        private int maxAge;

        private int minHeight;

        private int maxHeight;

        private int income;

        private String incomeStr;

        /**
         * Education has only a lower bound, unlike age and height, which each have both.
         */
        private int minEdu;

        private String eduStr;

        public int getMChange() {
            return mChange;
        }

        public int getOffsite() {
            return offsite;
        }

        public String getOffsiteStr() {
            return offsiteStr;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }

        public int getMinHeight() {
            return minHeight;
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public int getIncome() {
            return income;
        }

        public String getIncomeStr() {
            return incomeStr;
        }

        public int getMinEdu() {
            return minEdu;
        }

        public String getEduStr() {
            return eduStr;
        }

        public int getmChange() { return mChange; }
    }
}
