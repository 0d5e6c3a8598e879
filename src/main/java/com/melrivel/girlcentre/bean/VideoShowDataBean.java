package com.melrivel.girlcentre.bean;

import com.android.baselibrary.bean.BaseBean;

/** The reply to a video show upload: where the server keeps the video. */
public class VideoShowDataBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String vedio_url;

        public String getVedio_url() {
            return vedio_url;
        }

        public void setVedio_url(String vedio_url) {
            this.vedio_url = vedio_url;
        }
    }
}
