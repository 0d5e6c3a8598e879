package com.melrivel.sleep.module.record.bean;

import com.android.baselibrary.bean.BaseBean;

/**
 * The answer to a recorded video's upload: the URL the video is kept at.
 */
public class VideoRecordDataBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String video_url;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
