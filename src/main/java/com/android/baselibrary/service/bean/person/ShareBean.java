/*
 * ShareBean adds no fields. Its nested ShareInfo holds share_type, img_url, share_url, title and
 * info, read through getters only, with the strings null when absent.
 */
package com.android.baselibrary.service.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class ShareBean extends BaseBean {

    public static class ShareInfo {

        /**
         * An int, 0 when absent.
         */
        private int share_type;

        private String img_url;

        private String share_url;

        private String title;

        private String info;

        public int getShare_type() {
            return share_type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }
    }
}
