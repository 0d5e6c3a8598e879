/*
 * Lists recommended rooms in its data part. Each RecommendData gives the room id, its creator id
 * and channel name, plus a person's picture, name and age.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchRecommendRoomInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<RecommendData> recommend_list;

        public List<RecommendData> getRecommend_list() {
            return recommend_list;
        }
    }

    public static class RecommendData {

        private int room_id;

        private String head_img;

        private String name;

        private int age;

        private String channel_name;

        /**
         * The room and its creator have two separate int ids here, and both are read-only.
         */
        private int room_create_id;

        public int getRoom_id() {
            return room_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public int getRoom_create_id() {
            return room_create_id;
        }
    }
}
