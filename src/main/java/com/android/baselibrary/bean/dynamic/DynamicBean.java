/*
 * Reply for a paged feed of moments. data wraps moments, which has lastPage from BasePageBean and
 * a list of entries. Each entry has an id, text, an image list and a video cover object. Reaching
 * an entry takes getData().getMoments().getList(), and any level can be null when the reply lacked
 * it.
 */
package com.android.baselibrary.bean.dynamic;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.BasePageBean;
import java.util.List;

public class DynamicBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Moments moments;

        public Moments getMoments() {
            return moments;
        }
    }

    /**
     * Extending BasePageBean puts isLastPage on this level, beside the list it pages.
     */
    public static class Moments extends BasePageBean {

        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }
    }

    public static class ListData {

        private List<ImgData> imgs;

        private int id;

        /**
         * Text of the entry, apart from its images and video.
         */
        private String info;

        private VideoCover video_cover;

        public List<ImgData> getImgs() {
            return imgs;
        }

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public VideoCover getVideo_cover() {
            return video_cover;
        }
    }

    public static class ImgData {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }

    public static class VideoCover {

        private String videoUrl;

        private String videoImg;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoImg() {
            return videoImg;
        }
    }
}
