package com.android.baselibrary.bean.gifts;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GiftBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int id;

        private boolean selected;

        private int count;

        private boolean refreshImage;

        private String userHeadFrame;

        private String girlHeadFrame;

        private String imgUrl;

        private String name;

        private int price;

        private String animationUrl;

        private String stickerDataUrl;

        private int viewType;

        private String userNameTxt;

        private String girlNameTxt;

        private String stickerImgUrl;

        private int stickerSs;

        private int showType;

        public int getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isRefreshImage() {
            return refreshImage;
        }

        public void setRefreshImage(boolean refreshImage) {
            this.refreshImage = refreshImage;
        }

        public String getUserHeadFrame() {
            return userHeadFrame;
        }

        public String getGirlHeadFrame() {
            return girlHeadFrame;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getAnimationUrl() {
            return animationUrl;
        }

        public String getStickerDataUrl() {
            return stickerDataUrl;
        }

        public int getViewType() {
            return viewType;
        }

        public String getUserNameTxt() {
            return userNameTxt;
        }

        public String getGirlNameTxt() {
            return girlNameTxt;
        }

        public String getStickerImgUrl() {
            return stickerImgUrl;
        }

        public int getStickerSs() {
            return stickerSs;
        }

        public int getShowType() {
            return showType;
        }
    }
}
