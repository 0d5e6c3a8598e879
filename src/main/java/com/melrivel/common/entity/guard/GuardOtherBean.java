/*
 * A read-only holder whose Data carries needScore and an is_guard flag; isIs_guard keeps the
 * doubled prefix that comes from the field name.
 */
package com.melrivel.common.entity.guard;

import com.android.baselibrary.bean.BaseBean;

public class GuardOtherBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int needScore;

        private boolean is_guard;

        public int getNeedScore() {
            return needScore;
        }

        public boolean isIs_guard() {
            return is_guard;
        }
    }
}
