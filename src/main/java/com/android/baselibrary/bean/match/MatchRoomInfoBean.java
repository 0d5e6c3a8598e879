/*
 * Describes a room for one request: the MatchRoomInfo itself, an int price, the room's GroupInfo,
 * the creator's nick name and picture in CreateInfo, and a pair_room_link flag.
 */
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

        private CreateInfo create_info;

        /**
         * Read through isPair_room_link(); like any Java boolean field, it is false when nothing
         * fills it.
         */
        private boolean pair_room_link;

        public MatchRoomInfo getRoom_info() {
            return room_info;
        }

        public int getPrice() {
            return price;
        }

        public GroupInfo getGroup() {
            return group;
        }

        public CreateInfo getCreate_info() {
            return create_info;
        }

        public boolean isPair_room_link() {
            return pair_room_link;
        }
    }

    public static class CreateInfo {

        private String nick_name;

        private String headimg;

        public String getNick_name() {
            return nick_name;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
