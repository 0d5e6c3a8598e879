/*
 * Models a page of feed entries as nested holders: DynamicBean wraps Data, Data wraps Moments, and
 * Moments holds the ListData entries plus a lastPage flag. Each ListData entry can carry a list of
 * ImgData pictures and one VideoCover, along with like, comment, topic and author fields. Only
 * getters exist, so nothing in these classes changes an entry once it has been filled.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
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

    public static class Moments {

        /**
         * Null when absent, so code reaching the entries goes data, then moments, then list, and
         * any link in that chain can be null.
         */
        private List<ListData> list;

        /**
         * Read through isLastPage here, unlike the getLastPage accessors on the home Page classes.
         */
        private boolean lastPage;

        public List<ListData> getList() {
            return list;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }

    public static class ListData {

        private List<ImgData> imgs;

        private int type;

        private long createTime;

        private int id;

        private String info;

        private int topicId;

        private String topic;

        /**
         * This VideoCover uses the camelCase fields videoUrl and videoImg.
         * DynamicRecentBean.VideoCover is a separate type with snake_case fields, so the two are
         * not interchangeable.
         */
        private VideoCover video_cover;

        private int typeId;

        private String head_img;

        private String name;

        private boolean like;

        private int likeCount;

        private int commentsCount;

        public List<ImgData> getImgs() {
            return imgs;
        }

        public int getType() {
            return type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopic() {
            return topic;
        }

        public VideoCover getVideo_cover() {
            return video_cover;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }

        public boolean isLike() {
            return like;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentsCount() {
            return commentsCount;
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
