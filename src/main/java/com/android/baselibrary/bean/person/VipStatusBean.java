/*
 * Response wrapper holding only an integer status in Data; the status reads 0 if it was never set.
 */
package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class VipStatusBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
