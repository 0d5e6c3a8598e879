/*
 * Groups an audio room's MatchRoomInfo, its GroupInfo and a ban_list of MatchUserNewBean users
 * into one data part.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.info.MatchUserNewBean;
import java.util.List;

public class MatchAudioRoomDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private MatchRoomInfo room_info;

        private GroupInfo group;

        /**
         * If nothing fills this field, the getter returns null rather than an empty list, so
         * callers must check before iterating.
         */
        private List<MatchUserNewBean> ban_list;

        public MatchRoomInfo getRoom_info() {
            return room_info;
        }

        public GroupInfo getGroup() {
            return group;
        }

        public List<MatchUserNewBean> getBan_list() {
            return ban_list;
        }
    }
}
