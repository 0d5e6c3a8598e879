/*
 * Search response with two result lists in Data: rooms as MatchRoomInfo, and other hits as
 * SearchUserBean. A SearchUserBean pairs an integer type with an integer typeId, plus a head
 * image, name, age and info text for display. What each type value means is not defined here. All
 * getters return the stored values unchanged, and each list is the stored list itself.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import java.util.List;

public class MatchSearchRoomBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MatchRoomInfo> room_list;

        private List<SearchUserBean> dto_list;

        public List<MatchRoomInfo> getRoom_list() {
            return room_list;
        }

        public List<SearchUserBean> getDto_list() {
            return dto_list;
        }
    }

    public static class SearchUserBean {

        private int type;

        private int typeId;

        private String headImg;

        private String name;

        private int age;

        private String info;

        public int getType() {
            return type;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }

        public String getInfo() {
            return info;
        }
    }
}
