/*
 * Data holds a list of nested BlackBean entries, each an int black_type and black_id. This nested
 * BlackBean is unrelated to com.melrivel.common.entity.home.BlackBean.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchBannedUserBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<BlackBean> black;

        public List<BlackBean> getBlack() {
            return black;
        }
    }

    public static class BlackBean {

        private int black_type;

        private int black_id;

        public int getBlack_type() {
            return black_type;
        }

        public int getBlack_id() {
            return black_id;
        }
    }
}
