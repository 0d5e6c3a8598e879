/*
 * Response nesting data.video, a Video with an integer status and a video URL; both getData() and
 * getVideo() must be non-null before either field can be read.
 */
package com.melrivel.common.entity.record;

import com.android.baselibrary.bean.BaseBean;

public class RecordVideoStatusBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Video video;

        public Video getVideo() {
            return video;
        }
    }

    public static class Video {

        private int status;

        private String video_url;

        public int getStatus() {
            return status;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
