/*
 * Paged history reply: data.page.list holds ListBean entries with a lastPage flag. Unlike the
 * member and focus pages, this page has no pageSize.
 */
package com.android.baselibrary.service.bean.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HistoryBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Page page;

        public Page getPage() {
            return page;
        }
    }

    public static class Page {

        private List<ListBean> list;

        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean getLastPage() {
            return lastPage;
        }
    }

    public static class ListBean {

        /**
         * An int rather than a boolean, and 0 when absent.
         */
        private int has_cover;

        /**
         * girl_id and user_id are separate ids in one entry, each 0 when absent.
         */
        private int girl_id;

        private int user_id;

        private String head_img;

        private String nick_name;

        /**
         * An int code, 0 when absent.
         */
        private int object_type;

        /**
         * Kept as the raw String from the reply; nothing here parses it.
         */
        private String create_time;

        public int getHas_cover() {
            return has_cover;
        }

        public int getGirl_id() {
            return girl_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getObject_type() {
            return object_type;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
