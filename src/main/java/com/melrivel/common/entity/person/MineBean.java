/*
 * Response for the account's own profile: Data gathers names, age, province, video and voice
 * prices, VIP details reused from VipStatusBean.Data, level, balance and several flags. Only
 * video_status, audit_head_img, iscall, active_video and receive_video have setters, so those five
 * are the fields local code can change on a held copy. Boolean flags use isX getters, the rest
 * getX.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;

public class MineBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int video_status;

        private String audit_head_img;

        private String kefu;

        /**
         * Typed as the base library's VIP status data, so a change to that class changes what this
         * field can hold.
         */
        private VipStatusBean.Data vip_info;

        private int age;

        private String province;

        private boolean head_img_default;

        private int pair;

        private int is_matchmaker;

        private int iscall;

        private int active_video;

        private int receive_video;

        private String username;

        private String nickname;

        /**
         * Both prices are ints, so a fractional price cannot be held here.
         */
        private int video_price;

        private int voice_price;

        private boolean baseinfo_isok;

        private boolean marriage_condition_isok;

        /**
         * Read through getLevel, declared last among the getters; like the other ints it reads 0
         * when absent.
         */
        private int level;
        /** coins left (the server's mydata answer carries it; UserCardInfo.refreshBlance stores it) */
        private int balance;

        public int getVideo_status() {
            return video_status;
        }

        /**
         * Changes only this in-memory object; nothing here sends the value anywhere, so other
         * copies keep the old value.
         */
        public void setVideo_status(int video_status) {
            this.video_status = video_status;
        }

        public String getAudit_head_img() {
            return audit_head_img;
        }

        /**
         * After a local set this string may differ from what the server last sent until the
         * profile is fetched again.
         */
        public void setAudit_head_img(String audit_head_img) {
            this.audit_head_img = audit_head_img;
        }

        public String getKefu() {
            return kefu;
        }

        public VipStatusBean.Data getVip_info() {
            return vip_info;
        }

        public int getAge() {
            return age;
        }

        public String getProvince() {
            return province;
        }

        public boolean isHead_img_default() {
            return head_img_default;
        }

        public int getPair() {
            return pair;
        }

        public int getIs_matchmaker() {
            return is_matchmaker;
        }

        public int getIscall() {
            return iscall;
        }

        /**
         * Like the other four setters, this only rewrites the field on this object.
         */
        public void setIscall(int iscall) {
            this.iscall = iscall;
        }

        public int getActive_video() {
            return active_video;
        }

        public void setActive_video(int active_video) {
            this.active_video = active_video;
        }

        public int getReceive_video() {
            return receive_video;
        }

        public void setReceive_video(int receive_video) {
            this.receive_video = receive_video;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public int getVideo_price() {
            return video_price;
        }

        public int getVoice_price() {
            return voice_price;
        }

        public boolean isBaseinfo_isok() {
            return baseinfo_isok;
        }

        public boolean isMarriage_condition_isok() {
            return marriage_condition_isok;
        }

        public int getBalance() {
            return balance;
        }

        public int getLevel() {
            return level;
        }
    }
}
