/*
 * Wraps a list of GroupMemberInfo entries in its data part. Each entry's fields sit one level
 * deeper, under getDetail().
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.group.GroupMemberInfo;
import java.util.List;

public class MatchGroupMembersBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<GroupMemberInfo> list;

        public List<GroupMemberInfo> getList() {
            return list;
        }
    }
}
