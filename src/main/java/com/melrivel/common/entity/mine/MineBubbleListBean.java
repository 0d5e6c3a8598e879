/*
 * Data holds two separate MineBubbleInfo lists, list and vip_list. Nothing merges them, so each is
 * read on its own.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MineBubbleListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<MineBubbleInfo> list;

        private List<MineBubbleInfo> vip_list;

        public List<MineBubbleInfo> getList() {
            return list;
        }

        public List<MineBubbleInfo> getVip_list() {
            return vip_list;
        }
    }
}
