/*
 * Combines a list of gifts, each wrapping a Gift with an image URL, with a love_info taken from
 * LoversInfoBean.Data.
 */
package com.android.baselibrary.bean.lovers;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class LoversDetailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<GiftInfo> gift_info;

        /**
         * Reuses LoversInfoBean.Data, so a change to that class also changes the shape expected
         * here.
         */
        private LoversInfoBean.Data love_info;

        public List<GiftInfo> getGift_info() {
            return gift_info;
        }

        public LoversInfoBean.Data getLove_info() {
            return love_info;
        }
    }

    public static class GiftInfo {

        private Gift gift;

        public Gift getGift() {
            return gift;
        }
    }

    public static class Gift {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
