/*
 * Describes a response whose data part lists cover entries, each pairing a video URL with the Girl
 * profile it belongs to. Callers step from getData() to getCoverList(), then to each ListBean's
 * getVideoUrl() and getGirl(). The three nested types are static, so each can exist without a
 * CorverBean instance.
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class CorverBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<ListBean> coverList;

        public List<ListBean> getCoverList() {
            return coverList;
        }
    }

    public static class ListBean {

        private String videoUrl;

        private Girl girl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public Girl getGirl() {
            return girl;
        }
    }

    public static class Girl {

        private int id;

        private String headImg;

        private String username;

        private String info;

        private int videoStatus;

        /**
         * Two separate prices are kept, price and videoPrice, and neither is derived from the
         * other here; their units are not stated in this class.
         */
        private int price;

        private int videoPrice;

        public int getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUsername() {
            return username;
        }

        public String getInfo() {
            return info;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public int getPrice() {
            return price;
        }

        public int getVideoPrice() {
            return videoPrice;
        }
    }
}
