/*
 * Data holds an audit status object, an age and vedio_price. VideoShowStatus pairs an int status
 * with info text and an extra_json string.
 */
package com.melrivel.common.entity.girlcentre;

import com.android.baselibrary.bean.BaseBean;

public class VideoShowIndexBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private VideoShowStatus audit;

        private int age;

        private int vedio_price;

        public VideoShowStatus getAudit() {
            return audit;
        }

        public int getAge() {
            return age;
        }

        public int getVedio_price() {
            return vedio_price;
        }
    }

    public static class VideoShowStatus {

        private int status;

        /**
         * Kept as a raw String and never parsed here, so the caller must decode any structure
         * inside it.
         */
        private String extra_json;

        private String info;

        public int getStatus() {
            return status;
        }

        public String getExtra_json() {
            return extra_json;
        }

        public String getInfo() {
            return info;
        }
    }
}
