/*
 * Data holds a list of ReplyMsg entries together with an is_recommended flag that stays false
 * unless it is filled in. Both are read-only.
 */
package com.melrivel.common.entity.im;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class ReplyMsgListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean is_recommended;

        private List<ReplyMsg> list;

        public boolean isIs_recommended() {
            return is_recommended;
        }

        public List<ReplyMsg> getList() {
            return list;
        }
    }
}
