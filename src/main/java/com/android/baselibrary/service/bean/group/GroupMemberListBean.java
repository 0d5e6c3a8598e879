/*
 * Paged member reply: data.page holds a list of GroupMemberInfo with lastPage and pageSize, and
 * each level is null when missing.
 */
package com.android.baselibrary.service.bean.group;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GroupMemberListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Page page;

        public Page getPage() {
            return page;
        }
    }

    public static class Page {

        private List<GroupMemberInfo> list;

        /**
         * False when absent, which reads the same as more pages remaining.
         */
        private boolean lastPage;

        private int pageSize;

        public List<GroupMemberInfo> getList() {
            return list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
