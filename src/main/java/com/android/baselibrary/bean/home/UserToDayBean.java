/*
 * Declares only a nested UserDayBean holding an id; the outer class adds no field of its own.
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;

public class UserToDayBean extends BaseBean {

    public static class UserDayBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
