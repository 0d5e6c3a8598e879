/*
 * Response nesting data.share_info, whose ShareInfo bundles an image URL, a target URL, a title,
 * text and an integer share_type. Reaching a field takes getData().getShare_info(), and either
 * step returns null when that level is missing.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class ShareBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private ShareInfo share_info;

        public ShareInfo getShare_info() {
            return share_info;
        }
    }

    public static class ShareInfo {

        private String img_url;

        private String share_url;

        private String title;

        private String info;

        private int share_type;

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

        public int getShare_type() {
            return share_type;
        }
    }
}
