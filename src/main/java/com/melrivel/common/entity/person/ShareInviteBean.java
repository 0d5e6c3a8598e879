/*
 * Response for invited users, nested three deep as data.page.list, each ListBean giving a head
 * image, a name, an integer type_id and a long promote_time. Reaching the list takes three
 * getters, and any of them returns null when that level is missing.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class ShareInviteBean extends BaseBean {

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

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {

        private String head_img;

        private String name;

        private int type_id;

        private long promote_time;

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }

        public int getType_id() {
            return type_id;
        }

        public long getPromote_time() {
            return promote_time;
        }
    }
}
