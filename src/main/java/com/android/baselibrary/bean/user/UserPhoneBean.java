/*
 * Phone response nested two levels: getData().getPhone().getPhone() reaches the string, and either
 * object on the way may be null.
 */
package com.android.baselibrary.bean.user;

import com.android.baselibrary.bean.BaseBean;

public class UserPhoneBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Phone phone;

        public Phone getPhone() {
            return phone;
        }
    }

    public static class Phone {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
