/*
 * Carries a MatchRoomInfo room and a channel_name string side by side in one data part.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;

public class MatchCreatBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private MatchRoomInfo room;

        /**
         * It sits outside the room object, so callers read it from Data and not from getRoom().
         */
        private String channel_name;

        public MatchRoomInfo getRoom() {
            return room;
        }

        public String getChannel_name() {
            return channel_name;
        }
    }
}
