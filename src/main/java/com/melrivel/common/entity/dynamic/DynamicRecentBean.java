/*
 * Holds the types for a single recent feed Moment and its video cover; the outer class adds no
 * fields.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class DynamicRecentBean extends BaseBean {

    public static class Moment {

        private String info;

        private long create_time;

        private VideoCover video_cover;

        /**
         * Reuses DynamicBean.ImgData for pictures, so picture entries share one type across both
         * feeds.
         */
        private List<DynamicBean.ImgData> imgs;

        private int type_id;

        private String name;

        public String getInfo() {
            return info;
        }

        public long getCreate_time() {
            return create_time;
        }

        public VideoCover getVideo_cover() {
            return video_cover;
        }

        public List<DynamicBean.ImgData> getImgs() {
            return imgs;
        }

        public int getType_id() {
            return type_id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * This type is separate from DynamicBean.VideoCover because its fields are video_url and
     * video_img, so converting between the two means copying each field by hand.
     */
    public static class VideoCover {

        private String video_url;

        private String video_img;

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_img() {
            return video_img;
        }
    }
}
