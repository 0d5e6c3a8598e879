/*
 * Its data part carries one name string, read through getData().getName().
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchRoomNameBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String name;

        public String getName() {
            return name;
        }
    }
}
