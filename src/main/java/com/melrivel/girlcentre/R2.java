package com.melrivel.girlcentre;

/**
 * The module's ids as constants for the ButterKnife annotations. Each holds the R id that
 * VideoShowActivity_ViewBinding binds the annotated field to.
 */
public final class R2 {
    public static final class id {
        public static final int tv_age = R.id.tv_age;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_name = R.id.tv_name;
        public static final int iv_img = R.id.iv_head;
        public static final int iv_head = R.id.iv_chat_head;
        public static final int video_img = R.id.preview_image;
        public static final int vv_video = R.id.video_view;
        public static final int ll_preview = R.id.ll_preview_view;
        public static final int tv_tag = R.id.tv_tag;
        public static final int iv_close = R.id.iv_close;
        public static final int tv_remind = R.id.tv_remark;
        public static final int ll_upload = R.id.ll_upload;
        public static final int btn_commit = R.id.btn_commit;
    }
}
