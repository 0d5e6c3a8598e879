/*
 * A read-only wrapper whose Data holds a MatchRoomInfo room and a vedio string; either stays null
 * when it is not supplied.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;

public class HomeMatchBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private MatchRoomInfo room;

        private String vedio;

        public MatchRoomInfo getRoom() {
            return room;
        }

        public String getVedio() {
            return vedio;
        }
    }
}
