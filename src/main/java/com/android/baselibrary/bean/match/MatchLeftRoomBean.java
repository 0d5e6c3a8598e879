/*
 * Wraps a list of MatchLeftRoomInfo rooms in its data part, read through getData() and then
 * getList(); each room's details sit under its ext_info.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchLeftRoomInfo;
import java.util.List;

public class MatchLeftRoomBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MatchLeftRoomInfo> list;

        public List<MatchLeftRoomInfo> getList() {
            return list;
        }
    }
}
