package com.android.baselibrary.service.bean.person;

import com.android.baselibrary.bean.BaseBean;

public class DiaryBean extends BaseBean {

    public static class DataList {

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
