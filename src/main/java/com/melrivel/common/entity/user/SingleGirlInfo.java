/*
 * Response with one person's head image and username under data, reached through getData(), which
 * is null when the answer lacks data.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class SingleGirlInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String headImg;

        private String username;

        public String getHeadImg() {
            return headImg;
        }

        public String getUsername() {
            return username;
        }
    }
}
