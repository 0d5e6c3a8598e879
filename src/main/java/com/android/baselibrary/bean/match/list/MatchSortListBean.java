/*
 * Response wrapper whose Data carries MatchSortBean entries under sort_list; the getter gives back
 * that list itself, or null if unset.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchSortBean;
import java.util.List;

public class MatchSortListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MatchSortBean> sort_list;

        public List<MatchSortBean> getSort_list() {
            return sort_list;
        }
    }
}
