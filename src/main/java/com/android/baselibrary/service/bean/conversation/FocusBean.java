/*
 * Paged reply whose data holds a list of ListBean people, plus lastPage and pageSize.
 */
package com.android.baselibrary.service.bean.conversation;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class FocusBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<ListBean> list;

        /**
         * False when absent, so a missing flag reads the same as more pages to come.
         */
        private boolean lastPage;

        private int pageSize;

        public List<ListBean> getList() {
            return list;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    /**
     * nickname and username, and also headimgurl and headImg, are distinct keys; whichever the
     * reply leaves out stays null.
     */
    public static class ListBean {

        private int id;

        private String nickname;

        private String username;

        private String headimgurl;

        private String info;

        /**
         * 0 when absent, which is indistinguishable from a literal 0.
         */
        private int age;

        private String headImg;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getInfo() {
            return info;
        }

        public int getAge() {
            return age;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
