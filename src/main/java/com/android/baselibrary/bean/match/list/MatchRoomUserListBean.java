/*
 * Holds the response for a room's user lists. Its data carries two lists of MatchUserBean, the
 * current user_list and the apply_user_list, and has no logic beyond getters and setters.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchUserBean;

import java.util.List;

public class MatchRoomUserListBean extends BaseBean {


    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so it needs an outer instance to be created (outer.new
     * Data()). Either list is null until its setter runs.
     */
    public class Data {
        private List<MatchUserBean> user_list;
        private List<MatchUserBean> apply_user_list;

        public List<MatchUserBean> getApply_user_list() {
            return apply_user_list;
        }

        public void setApply_user_list(List<MatchUserBean> apply_user_list) {
            this.apply_user_list = apply_user_list;
        }

        public List<MatchUserBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<MatchUserBean> user_list) {
            this.user_list = user_list;
        }
    }
}
