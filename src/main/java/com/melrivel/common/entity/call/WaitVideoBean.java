/*
 * Holds response data for a waiting video room: a price and the room's channel name. Both are
 * readable only through getters.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class WaitVideoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int price;

        /**
         * The underscored name is kept in the getter too.
         */
        private String wait_room_channel_name;

        public int getPrice() {
            return price;
        }

        public String getWait_room_channel_name() {
            return wait_room_channel_name;
        }
    }
}
