/*
 * Response wrapper for a paged room list: getData leads to Data, which holds a Page of
 * MatchRoomInfo rows plus a separate jsonList of MatchJoinDataInfo beside it. The classes only
 * hold values, and the getters hand back the stored lists themselves rather than copies, so
 * changing a returned list changes the bean.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchJoinDataInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import java.util.List;

public class MacthListRoomBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Page page;

        private List<MatchJoinDataInfo> jsonList;

        public Page getPage() {
            return page;
        }

        public List<MatchJoinDataInfo> getJsonList() {
            return jsonList;
        }
    }

    public static class Page {

        private List<MatchRoomInfo> list;

        /**
         * Read through getLastPage, not isLastPage as in MatchGirlSortBean.Page; false unless set.
         */
        private boolean lastPage;

        private int pageSize;

        private int pageNumber;

        public List<MatchRoomInfo> getList() {
            return list;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }
    }
}
