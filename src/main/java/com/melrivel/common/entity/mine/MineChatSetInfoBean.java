/*
 * Wraps a ChatSetting whose three int prices have setters, so a loaded setting can be edited in
 * place, while identity_verification is read-only.
 */
package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;

public class MineChatSetInfoBean extends BaseBean {

    private ChatSetting data;

    public ChatSetting getData() {
        return data;
    }

    public static class ChatSetting {

        /**
         * The price setters store any int unchecked, including zero or negative values.
         */
        private int txt_price;

        private int voice_price;

        private int video_price;

        /**
         * Has no setter, so it keeps whatever value was filled in at load.
         */
        private boolean identity_verification;

        public int getTxt_price() {
            return txt_price;
        }

        public void setTxt_price(int txt_price) {
            this.txt_price = txt_price;
        }

        public int getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(int voice_price) {
            this.voice_price = voice_price;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        public boolean isIdentity_verification() {
            return identity_verification;
        }
    }
}
