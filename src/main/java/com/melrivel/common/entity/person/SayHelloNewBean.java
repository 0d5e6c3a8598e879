/*
 * Response with two lists of the same Data type under data, hi_infos and hot_list. Each Data entry
 * pairs an integer id with an image URL, text content and a video URL, and any string left out of
 * the answer stays null.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class SayHelloNewBean extends BaseBean {

    private Info data;

    public Info getData() {
        return data;
    }

    public static class Info {

        private List<Data> hi_infos;

        private List<Data> hot_list;

        public List<Data> getHi_infos() {
            return hi_infos;
        }

        public List<Data> getHot_list() {
            return hot_list;
        }
    }

    public static class Data {

        private int id;

        private String img_url;

        private String content;

        private String video_url;

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getContent() {
            return content;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
