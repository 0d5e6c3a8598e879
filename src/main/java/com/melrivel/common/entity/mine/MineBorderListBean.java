/*
 * Data wraps a list of MineBorderInfo entries, and the list reference is null rather than empty
 * when it is not filled.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MineBorderListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MineBorderInfo> list;

        public List<MineBorderInfo> getList() {
            return list;
        }
    }
}
