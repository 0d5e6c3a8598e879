/*
 * Its data part carries one int, isMatchmaker, which is returned raw rather than as a boolean.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MacthMakerBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int isMatchmaker;

        public int getIsMatchmaker() {
            return isMatchmaker;
        }
    }
}
