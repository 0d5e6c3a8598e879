/*
 * Describes one recommendation. A Data holds a channel name, an int recommend_type, the room as a
 * MatchRoomInfo and a RecommedInfo with profile and host details. Both nested classes are static,
 * so either can be built without an outer instance. Every method reads or writes a single field.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchRecommendInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * channel_name : fbc5bb70b6b111e7abf700163e0017aa
         * recommend_type : 0
         * room : {"channel_name":"fbc5bb70b6b111e7abf700163e0017aa","create_id":"4291","create_id_type":4,"create_time":1501169801000,"ext_info":null,"girl_id":0,"id":"6403","modify_time":1505956118000,"status":1,"type":9,"user_id":4291}
         */

        private String channel_name;
        /**
         * Reads 0 when unset, which is also the value in the sample above, so an unset field
         * cannot be told apart from a sent 0.
         */
        private int recommend_type;
        /**
         * Null until set. MatchRoomInfo keeps some ids twice, such as user_id and userId, and
         * never copies one into the other.
         */
        private MatchRoomInfo room;
        private RecommedInfo recommend_info;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public int getRecommend_type() {
            return recommend_type;
        }

        public void setRecommend_type(int recommend_type) {
            this.recommend_type = recommend_type;
        }

        public MatchRoomInfo getRoom() {
            return room;
        }

        public void setRoom(MatchRoomInfo room) {
            this.room = room;
        }

        public RecommedInfo getRecommend_info() {
            return recommend_info;
        }

        public void setRecommend_info(RecommedInfo recommend_info) {
            this.recommend_info = recommend_info;
        }
    }

    /**
     * Plain profile holder. Its Strings stay null and sex, age and height stay 0 until set, with
     * no range checks.
     */
    public static class RecommedInfo {
        /**
         * head_img and headImg are two separate fields with their own accessors. Setting one
         * leaves the other untouched, so a reader has to know which one was filled.
         */
        private String head_img;
        private String host_head_img;
        private String headImg;
        /**
         * Stored as a String; nothing here parses it.
         */
        private String marriage_condition;
        private int sex;
        private String name;
        private int age;
        private String host_name;
        private int height;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getHost_head_img() {
            return host_head_img;
        }

        public void setHost_head_img(String host_head_img) {
            this.host_head_img = host_head_img;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getMarriage_condition() {
            return marriage_condition;
        }

        public void setMarriage_condition(String marriage_condition) {
            this.marriage_condition = marriage_condition;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getHost_name() {
            return host_name;
        }

        public void setHost_name(String host_name) {
            this.host_name = host_name;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
