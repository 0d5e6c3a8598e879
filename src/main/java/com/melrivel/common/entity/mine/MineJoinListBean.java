/*
 * Data wraps a list of MineJoinInfo entries and has no setter to replace it.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MineJoinListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MineJoinInfo> list;

        public List<MineJoinInfo> getList() {
            return list;
        }
    }
}
