/*
 * Reply whose data.group is a list of GroupInfo, null when the reply has no group key.
 */
package com.android.baselibrary.service.bean.group;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GroupListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<GroupInfo> group;

        public List<GroupInfo> getGroup() {
            return group;
        }
    }
}
