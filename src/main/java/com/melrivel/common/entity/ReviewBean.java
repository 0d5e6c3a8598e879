/*
 * Holds a response whose data carries one review flag, read through getIsReview.
 */
package com.melrivel.common.entity;

import com.android.baselibrary.bean.BaseBean;

public class ReviewBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * A plain Java boolean, false until it is set.
         */
        private boolean isReview;

        public boolean getIsReview() {
            return isReview;
        }
    }
}
