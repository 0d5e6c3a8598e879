/*
 * Nests a Black object inside data. Black declares no fields, so a caller can only check whether
 * getBlack() returned one.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchBannedBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Black black;

        public Black getBlack() {
            return black;
        }
    }

    public static class Black {
    }
}
