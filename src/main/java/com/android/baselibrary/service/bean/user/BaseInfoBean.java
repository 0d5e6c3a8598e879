/*
 * Holds one user's profile record as plain mutable data. A reader reaches the record through
 * getData().getBaseInfo() and must check each step for null, because nothing is set on
 * construction. BaseInfo holds numeric fields, several of them paired by name with a String field,
 * plus a name and two timestamps kept as text. DetailPersonInfo reuses BaseInfo directly.
 */
package com.android.baselibrary.service.bean.user;

import com.android.baselibrary.service.bean.BaseBean;

public class BaseInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without an enclosing BaseInfoBean; baseInfo
     * stays null until it is set.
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

    /**
     * Shared record type, also referenced from DetailPersonInfo.Data, so changing its fields
     * affects both beans. Unset int fields read as 0 and unset String fields as null, so a zero
     * here can mean an actual zero or an absent value.
     */
    public static class BaseInfo {
        private int id;
        private int type;
        private int age;
        private int height;
        /**
         * Each int field and the String field of matching name (jobId and jobStr, cohabit and
         * cohabitStr, house and houseStr, marital and maritalStr) are set separately. Nothing in
         * this class derives one from the other, so both must be written when either changes.
         */
        private int jobId;
        private int cohabit;
        private int house;
        private int marital;
        private int income;
        private String name;
        /**
         * Both timestamps are kept as unparsed strings, and no format is checked or converted
         * here.
         */
        private String modify_time;
        private String create_time;
        private int mChange;
        private int type_id;
        private String jobStr;
        private String cohabitStr;
        private String houseStr;
        private String maritalStr;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Accessor names keep the field's m prefix, giving getmChange rather than getMChange, so
         * callers must use this exact spelling.
         */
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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

}
