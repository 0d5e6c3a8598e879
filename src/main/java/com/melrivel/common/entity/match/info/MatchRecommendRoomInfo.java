/*
 * The outer class adds no fields. Its nested RecommendData carries room_id and room_create_id as
 * ints plus name and channel_name strings, all read-only.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchRecommendRoomInfo extends BaseBean {

    public static class RecommendData {

        private int room_id;

        private int room_create_id;

        private String name;

        private String channel_name;

        public int getRoom_id() {
            return room_id;
        }

        public int getRoom_create_id() {
            return room_create_id;
        }

        public String getName() {
            return name;
        }

        public String getChannel_name() {
            return channel_name;
        }
    }
}
