/*
 * Reply whose data holds a username, headImg and an isfocus flag; getData returns null when the
 * reply has no data.
 */
package com.android.baselibrary.service.bean.user;

import com.android.baselibrary.bean.BaseBean;

public class SingleGirlInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String username;

        private String headImg;

        private boolean isfocus;

        public String getUsername() {
            return username;
        }

        public String getHeadImg() {
            return headImg;
        }

        /**
         * False when absent.
         */
        public boolean getIsfocus() {
            return isfocus;
        }
    }
}
