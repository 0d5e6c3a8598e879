/*
 * Its data part holds one int, countdown_ss, read through getData().getCountdown_ss().
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchCrossApplyBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int countdown_ss;

        public int getCountdown_ss() {
            return countdown_ss;
        }
    }
}
