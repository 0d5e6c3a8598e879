/*
 * Same shape as SingleGirlInfo but with headimgurl and nickname as field names, so the two classes
 * are not interchangeable.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class SingleUserInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String headimgurl;

        private String nickname;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
