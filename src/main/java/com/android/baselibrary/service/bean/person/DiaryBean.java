/*
 * Reply whose data is a list of DataList entries, each with id, status, img_url and the isAudist
 * and isAdd flags.
 */
package com.android.baselibrary.service.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class DiaryBean extends BaseBean {

    /** the album's photos, each with its review status (0 under review) */
    private java.util.List<DataList> data;

    public java.util.List<DataList> getData() {
        return data;
    }

    public static class DataList {

        /**
         * A String here, unlike the int ids in the other beans.
         */
        private String id;

        private int status;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Field order does not affect the getters; both flags are false when absent.
         */
        private boolean isAudist;

        private boolean isAdd;

        private String img_url;

        public boolean getIsAudist() {
            return isAudist;
        }

        public boolean getIsAdd() {
            return isAdd;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
