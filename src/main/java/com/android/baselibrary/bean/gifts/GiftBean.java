/*
 * Reply whose data is a list of gift descriptions. Each Data carries fields that are only read:
 * id, name, price, image, animation and sticker URLs, head frames, name texts, and view and show
 * types. It also has three fields the client may set: selected, count and refreshImage. clone
 * gives a copy whose setter changes do not reach the original.
 */
package com.android.baselibrary.bean.gifts;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GiftBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Cloneable must stay on this class, or super.clone in clone would throw
     * CloneNotSupportedException.
     */
    public static class Data implements Cloneable {

        private int id;

        /**
         * Settable, unlike most fields here, so the client can mark a gift as chosen.
         */
        private boolean selected;

        /**
         * Settable and copied by value in clone, so a copy's count can change without touching the
         * original.
         */
        private int count;

        /**
         * Settable flag that this class only stores and returns.
         */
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

        /**
         * A copy of this gift, so a send works on its own object and not the one the board holds.
         */
        @Override
        public Object clone() {
            // A field-by-field copy; every field is a primitive or a String, so the copy and the
            // original share nothing that can change.
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                // Not reached while the class implements Cloneable; AssertionError marks that
                // case.
                throw new AssertionError(e);
            }
        }
    }
}
