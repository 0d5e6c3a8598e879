/*
 * Wraps a list named page of HeadInfo entries inside its data part; each entry holds only a
 * head_img string.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchGroupHeadBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<HeadInfo> page;

        public List<HeadInfo> getPage() {
            return page;
        }
    }

    public static class HeadInfo {

        private String head_img;

        public String getHead_img() {
            return head_img;
        }
    }
}
