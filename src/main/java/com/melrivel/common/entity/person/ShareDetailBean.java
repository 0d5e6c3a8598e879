/*
 * Response with a list of ListBean rows under data; each row has a type name and integer id, a
 * double reward, text and a creation time as a string. DetailBean reuses ListBean as its own row
 * type, so any change to ListBean changes both responses.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

public class ShareDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {

        private String type_name;

        private int type_id;

        private double reward;

        private String txt;

        private String create_time;

        public String getType_name() {
            return type_name;
        }

        public int getType_id() {
            return type_id;
        }

        public double getReward() {
            return reward;
        }

        public String getTxt() {
            return txt;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
