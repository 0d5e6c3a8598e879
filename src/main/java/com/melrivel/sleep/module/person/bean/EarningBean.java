/*
 * Holds an earnings response: under data, a balance, ali_name and ali_account strings, and a list
 * of history records, each with a time, a message, a score and several ids. EarningAdapter shows
 * only create_time and msg of each record. Getters return fields as stored, so an unset list comes
 * back null.
 */
package com.melrivel.sleep.module.person.bean;

import com.android.baselibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class EarningBean extends BaseBean{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private double balance;
        private String ali_name;
        private String ali_account;
        /**
         * Returned as is by getHistorys and null until set, so callers passing it to
         * EarningAdapter.setList must check it first.
         */
        private List<ListBean> historys;

        public String getAli_account() {
            return ali_account;
        }

        public void setAli_account(String ali_account) {
            this.ali_account = ali_account;
        }

        public String getAli_name() {
            return ali_name;
        }

        public void setAli_name(String ali_name) {
            this.ali_name = ali_name;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public List<ListBean> getHistorys() {
            return historys;
        }

        public void setHistorys(List<ListBean> historys) {
            this.historys = historys;
        }

    }

    /**
     * Declares Serializable so records can be written with Java serialization; Data does not
     * declare it.
     */
    public static class ListBean implements Serializable {

        private String create_time;
        /**
         * score is a float while Data.balance is a double, and EarningAdapter reads neither.
         */
        private float score;
        private String msg;
        private int user_id;
        private int girl_id;
        private int id;

        public int getId() {
            return id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public float getScore() {
            return score;
        }
        public int getGirl_id() {
            return girl_id;
        }
        public int getUser_id() {
            return user_id;
        }
        public String getMsg() {
            return msg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGirl_id(int girl_id) {
            this.girl_id = girl_id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
