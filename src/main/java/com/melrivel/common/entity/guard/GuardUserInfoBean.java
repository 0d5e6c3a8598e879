/*
 * Data carries a list of MatchNewUserBean entries in guards and a single MatchNewUserBean in
 * guard. The two are separate fields, and either may be null.
 */
package com.melrivel.common.entity.guard;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import java.util.List;

public class GuardUserInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MatchNewUserBean> guards;

        private MatchNewUserBean guard;

        public List<MatchNewUserBean> getGuards() {
            return guards;
        }

        public MatchNewUserBean getGuard() {
            return guard;
        }
    }
}
