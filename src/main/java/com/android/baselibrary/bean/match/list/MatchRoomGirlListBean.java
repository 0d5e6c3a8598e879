/*
 * Holds the response for a room's girl lists. Its data carries two lists of MatchUserBean, the
 * current girl_list and the apply_girl_list, and has no logic beyond getters and setters.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchUserBean;

import java.util.List;

public class MatchRoomGirlListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance belongs to an outer bean and must be
     * created as outer.new Data(). Both lists stay null until set.
     */
    public class Data {
        private List<MatchUserBean> girl_list;
        private List<MatchUserBean> apply_girl_list;

        public List<MatchUserBean> getGirl_list() {
            return girl_list;
        }

        public void setGirl_list(List<MatchUserBean> girl_list) {
            this.girl_list = girl_list;
        }

        public List<MatchUserBean> getApply_girl_list() {
            return apply_girl_list;
        }

        public void setApply_girl_list(List<MatchUserBean> apply_girl_list) {
            this.apply_girl_list = apply_girl_list;
        }
    }
}
