/*
 * Reply for a group's detail page: data holds the group info, a member list, a group count, the
 * isin flag and the joining cost.
 */
package com.android.baselibrary.bean.group;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GroupDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private GroupInfo group;

        private List<GroupMemberInfo> members;

        private int groupcount;

        /**
         * Keeps the reply's field name, so its getter is named isIsin.
         */
        private boolean isin;

        private int joinScore;

        public GroupInfo getGroup() {
            return group;
        }

        public List<GroupMemberInfo> getMembers() {
            return members;
        }

        public int getGroupcount() {
            return groupcount;
        }

        /** coins it costs to join the group */
        public int getJoinScore() {
            return joinScore;
        }

        public boolean isIsin() {
            return isin;
        }
    }
}
