/*
 * Its data part carries one int, type, which is returned raw and not interpreted in this class.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchIsPairCarBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int type;

        public int getType() {
            return type;
        }
    }
}
