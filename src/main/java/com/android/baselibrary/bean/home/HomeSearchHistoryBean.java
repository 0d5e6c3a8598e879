/*
 * Carries two lists in one data part: past search words as History entries, and pair rooms as
 * PairInfo entries with channel, room id, name, picture, creator id and room type.
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeSearchHistoryBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<History> search_history;

        private List<PairInfo> pair_list;

        public List<History> getSearch_history() {
            return search_history;
        }

        public List<PairInfo> getPair_list() {
            return pair_list;
        }
    }

    public static class PairInfo {

        private String channel_name;

        private int room_id;

        private String name;

        private String head_img;

        private int create_id;

        /**
         * Kept as a raw int and not interpreted here.
         */
        private int room_type;

        public String getChannel_name() {
            return channel_name;
        }

        public int getRoom_id() {
            return room_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getCreate_id() {
            return create_id;
        }

        public int getRoom_type() {
            return room_type;
        }
    }

    /**
     * History is an inner class, not static, so each instance needs an enclosing
     * HomeSearchHistoryBean. Code that builds one with new must call it on an outer instance.
     */
    public class History {

        private String search_word;

        public String getSearch_word() {
            return search_word;
        }

        public void setSearch_word(String search_word) {
            this.search_word = search_word;
        }
    }
}
