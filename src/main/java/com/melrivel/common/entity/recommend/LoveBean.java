package com.melrivel.common.entity.recommend;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class LoveBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<LoveInfo> list;

        public List<LoveInfo> getList() {
            return list;
        }
    }

    public static class LoveInfo {
    }
}
