/*
 * Wraps a response whose data holds three int durations: free voice time, free video time and a
 * general free time. No conversion or checks are applied.
 */
package com.android.baselibrary.service.bean.home;

import com.android.baselibrary.service.bean.BaseBean;

public class HomeRandomBean extends BaseBean{

    private  Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a static nested class, so it can be created without an outer HomeRandomBean. Its
     * ints default to 0 when unset.
     */
    public static class Data{
        //语音免费时长
        private int voice;
        //视频免费时长
        private int video;
        //免费时间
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
