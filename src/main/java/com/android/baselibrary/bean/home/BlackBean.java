/*
 * Carries one flag, isblack, inside its data part, read as getData().getIsblack().
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;

public class BlackBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Like any Java boolean field, it is false until something fills it.
         */
        private boolean isblack;

        public boolean getIsblack() {
            return isblack;
        }
    }
}
