/*
 * Its data part holds one int, status, which is returned raw; this class does not interpret its
 * values.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchCanOnVideoBean extends BaseBean {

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
