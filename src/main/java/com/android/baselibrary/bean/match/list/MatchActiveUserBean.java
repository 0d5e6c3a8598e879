/*
 * Same shape as MatchActiveGirlBean, but the MatchUserBean list sits under user_list; getData and
 * getUser_list return null until set.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchUserBean;
import java.util.List;

public class MatchActiveUserBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MatchUserBean> user_list;

        public List<MatchUserBean> getUser_list() {
            return user_list;
        }
    }
}
