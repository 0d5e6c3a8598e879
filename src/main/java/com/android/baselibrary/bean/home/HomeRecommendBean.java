/*
 * Holds a recommendation response. Data carries a type code, two single RecommendInfo entries
 * (recommend_info and girl_info) and a recommend_list of the same type, so one display path can
 * render any of them. RecommendInfo joins a person's profile fields with room fields
 * (channel_name, room_id, room_create_id) and an unreadNum count. RecommendUser is a separate pair
 * of typeId and name.
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeRecommendBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class RecommendInfo {

        private String head_img;

        private String name;

        private int sex;

        private int age;

        private String region;

        private boolean has_pair_card;

        private int recommend_type;

        private int height;

        private String record_vedio_url;

        private int price;

        private String info;

        private int uid;

        private String channel_name;

        private int room_id;

        private int room_create_id;

        /**
         * This is the only field in the file with a setter, so callers can change the count on an
         * entry after it is read; the change lives only in this object.
         */
        private int unreadNum;

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getRegion() {
            return region;
        }

        public boolean isHas_pair_card() {
            return has_pair_card;
        }

        public int getRecommend_type() {
            return recommend_type;
        }

        public int getHeight() {
            return height;
        }

        public String getRecord_vedio_url() {
            return record_vedio_url;
        }

        public int getPrice() {
            return price;
        }

        public String getInfo() {
            return info;
        }

        public int getUid() {
            return uid;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public int getRoom_id() {
            return room_id;
        }

        public int getRoom_create_id() {
            return room_create_id;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }
    }

    public static class Data {

        /**
         * Returned as is; this class does not choose between recommend_info, girl_info and
         * recommend_list by it.
         */
        private int type;

        private RecommendInfo recommend_info;

        private RecommendInfo girl_info;

        private List<RecommendInfo> recommend_list;

        public int getType() {
            return type;
        }

        public RecommendInfo getRecommend_info() {
            return recommend_info;
        }

        public RecommendInfo getGirl_info() {
            return girl_info;
        }

        public List<RecommendInfo> getRecommend_list() {
            return recommend_list;
        }
    }

    /**
     * Neither Data nor RecommendInfo refers to this type in this file.
     */
    public static class RecommendUser {

        private int typeId;

        private String name;

        public int getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }
    }
}
