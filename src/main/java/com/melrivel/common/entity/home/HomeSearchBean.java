/*
 * Holds search results directly as a list of ListBean entries, and each entry can convert itself
 * into a UserListDataBean.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeSearchBean extends BaseBean {

    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {

        private int id;

        private String headimgurl;

        private String nickname;

        private String headImg;

        private String username;

        public int getId() {
            return id;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Copies only id and username into a new UserListDataBean. A result with id 42 and
         * username "u42" yields a bean with those two values, while its nickname, headImg and
         * headimgurl stay null.
         */
        public UserListDataBean convertToHomeListBean() { UserListDataBean bean = new UserListDataBean(); bean.setId(id); bean.setUsername(username); return bean; }
    }
}
