/*
 * Reply nesting data.cover.videoUrl. Each level is null when absent, so reading the URL needs a
 * null check at every step.
 */
package com.android.baselibrary.service.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class CoverWaitBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Cover cover;

        public Cover getCover() {
            return cover;
        }
    }

    public static class Cover {

        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
