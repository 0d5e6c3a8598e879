/*
 * Wraps a response whose data holds three int counts, video, voice and freemin, behind plain
 * getters and setters.
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;

public class HomeRandomBean extends BaseBean {


    /**
     * data : {"video":3,"voice":5}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so a Data can be created without any HomeRandomBean instance.
     */
    public static class Data {
        /**
         * video : 3
         * voice : 5
         */

        private int video;
        private int voice;
        /**
         * freemin is not in the sample above. Like video and voice, it reads 0 when never set.
         */
        private int freemin;

        public int getFreemin() {
            return freemin;
        }

        public void setFreemin(int freemin) {
            this.freemin = freemin;
        }

        public int getVideo() {
            return video;
        }

        public int getVoice() {
            return voice;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }

        public void setVideo(int video) {
            this.video = video;
        }
    }
}
