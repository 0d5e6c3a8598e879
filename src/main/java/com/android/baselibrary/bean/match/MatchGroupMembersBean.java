package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.info.MatchUserNewBean;
import java.util.List;

public class MatchGroupMembersBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MatchUserNewBean> list;

        public List<MatchUserNewBean> getList() {
            return list;
        }
    }
}
