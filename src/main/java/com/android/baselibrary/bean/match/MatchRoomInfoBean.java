package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;

public class MatchRoomInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private MatchRoomInfo room_info;

        private int price;

        private GroupInfo group;

        public MatchRoomInfo getRoom_info() {
            return room_info;
        }

        public int getPrice() {
            return price;
        }

        public GroupInfo getGroup() {
            return group;
        }
    }
}
