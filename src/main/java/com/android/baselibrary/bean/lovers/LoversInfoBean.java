/*
 * Carries a lover's user_info (picture and name), an int lover_type and a lover_end_time string,
 * all inside one data part.
 */
package com.android.baselibrary.bean.lovers;

import com.android.baselibrary.bean.BaseBean;

public class LoversInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private UserInfo user_info;

        private int lover_type;

        /**
         * Kept as a String; nothing here parses it into a time, so callers must format or compare
         * it themselves.
         */
        private String lover_end_time;

        public UserInfo getUser_info() {
            return user_info;
        }

        public int getLover_type() {
            return lover_type;
        }

        public String getLover_end_time() {
            return lover_end_time;
        }
    }

    public static class UserInfo {

        private String headImg;

        private String name;

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }
    }
}
