/*
 * Response with two integer minute counts under data, need_min and current_min; each reads 0 when
 * absent.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class CertMinBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int need_min;

        private int current_min;

        public int getNeed_min() {
            return need_min;
        }

        public int getCurrent_min() {
            return current_min;
        }
    }
}
