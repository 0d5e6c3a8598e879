/*
 * Holds a user's base profile. BaseInfoBean carries a Data whose baseInfo field holds a BaseInfo
 * of plain fields with accessors. Data and BaseInfo are static nested classes, so they can be
 * built without an outer BaseInfoBean; this lets DetailPersonInfo hold a BaseInfo directly. No
 * method computes or checks anything: each getter returns the stored value.
 */
package com.android.baselibrary.bean.user;

import com.android.baselibrary.bean.BaseBean;

public class BaseInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, unlike the nested classes in RecordBean, so new BaseInfoBean.Data() works on its
     * own.
     */
    public static class Data {
        private BaseInfo baseInfo;

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }
    }

    public static class BaseInfo {
        /**
         * cohabit, house, marital and jobId each sit beside a String field (cohabitStr, houseStr,
         * maritalStr, jobStr). Nothing here links them, so setting the int leaves the matching
         * String untouched and the two can disagree.
         */
        private int cohabit;
        private String cohabitStr;
        /**
         * create_time and modify_time are plain strings; no parsing or ordering check ties one to
         * the other.
         */
        private String create_time;
        private int height;
        private int house;
        private String houseStr;
        private int id;
        private int income;
        private int jobId;
        private String jobStr;
        private int marital;
        private String maritalStr;
        private String modify_time;
        /**
         * Its accessors are spelled getmChange and setmChange, with a lower-case m after get/set;
         * any code looking this field up by accessor name must use that spelling.
         */
        private int mChange;
        private String name;
        private int type;
        private int type_id;

        public String getCohabitStr() {
            return cohabitStr;
        }

        public void setCohabitStr(String cohabitStr) {
            this.cohabitStr = cohabitStr;
        }

        public String getHouseStr() {
            return houseStr;
        }

        public void setHouseStr(String houseStr) {
            this.houseStr = houseStr;
        }

        public String getMaritalStr() {
            return maritalStr;
        }

        public void setMaritalStr(String maritalStr) {
            this.maritalStr = maritalStr;
        }

        public int getHouse() {
            return house;
        }

        public void setHouse(int house) {
            this.house = house;
        }

        public int getCohabit() {
            return cohabit;
        }

        public void setCohabit(int cohabit) {
            this.cohabit = cohabit;
        }

        public String getJobStr() {
            return jobStr;
        }

        public void setJobStr(String jobStr) {
            this.jobStr = jobStr;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public int getMarital() {
            return marital;
        }

        public void setMarital(int marital) {
            this.marital = marital;
        }

        /**
         * An ordinary instance field even though it is declared among the methods. It defaults to
         * 0 like the other ints.
         */
        private int age;
        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getmChange() {
            return mChange;
        }

        public void setmChange(int mChange) {
            this.mChange = mChange;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getJobId() {
            return jobId;
        }

        public void setJobId(int jobId) {
            this.jobId = jobId;
        }

        public String getModify_time() {
            return modify_time;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
