/*
 * Carries a link between two rooms: source and target room ids as longs plus an int countdown, in
 * a non-static Data class with plain accessors.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchRoomLinkInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        /**
         * Room ids are long here but int in MatchRoomInfo. Moving one there takes an explicit
         * cast, which cuts values above Integer.MAX_VALUE.
         */
        private long from_room_id;
        private long link_room_id;
        private int countdown_ss;

        public long getFrom_room_id() {
            return from_room_id;
        }

        public void setFrom_room_id(long from_room_id) {
            this.from_room_id = from_room_id;
        }

        public long getLink_room_id() {
            return link_room_id;
        }

        public void setLink_room_id(long link_room_id) {
            this.link_room_id = link_room_id;
        }

        public int getCountdown_ss() {
            return countdown_ss;
        }

        public void setCountdown_ss(int countdown_ss) {
            this.countdown_ss = countdown_ss;
        }
    }
}
