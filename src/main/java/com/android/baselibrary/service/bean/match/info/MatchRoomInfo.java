/*
 * Holds one match room's state as plain fields: creator and girl ids, status, member counts,
 * timestamps, a head image, an animation flag and a nested ExtInfo. ExtInfo carries the channel
 * name, host and creator details, and the join list of MatchUserNewBean. No method computes or
 * validates anything. Each setter overwrites one field and each getter returns it as stored, so
 * objects and lists are shared with the caller rather than copied.
 */
package com.android.baselibrary.service.bean.match.info;

import java.util.List;

public class MatchRoomInfo {


    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    //女神头像
    private String headImg;

    public int getCurrentOnVoice() {
        return currentOnVoice;
    }

    public void setCurrentOnVoice(int currentOnVoice) {
        this.currentOnVoice = currentOnVoice;
    }

    //当前在续人数
    private int currentOnVoice;

    //房间成员数
    private int joinCount;


    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    /**
     * create_id and createId are two independent fields. Setting one leaves the other at its
     * previous value, which is 0 by default, so readers must use whichever one the source filled.
     */
    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    private int create_id;

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    //是否播放动画
    private boolean isAnimation = false;

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    private int createId;
    private int createIdType;

    /**
     * createIdType is a bare int with no range check. Whatever number is set is returned
     * unchanged.
     */
    public int getCreateIdType() {
        return createIdType;
    }

    public void setCreateIdType(int createIdType) {
        this.createIdType = createIdType;
    }

    /**
     * createTime and modifyTime are longs with no unit or conversion applied here. A value set as
     * 1000 reads back as 1000.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private long createTime;

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * This field is null until setExtInfo is called, so callers reading channel, host or join data
     * must check it first.
     */
    private ExtInfo extInfo;

    public int getGirlId() {
        return girlId;
    }

    public void setGirlId(int girlId) {
        this.girlId = girlId;
    }

    private int girlId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    private long modifyTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private int userId;

    /**
     * ExtInfo is a non-static inner class, so building one directly needs an outer room instance,
     * as room.new ExtInfo().
     */
    public class ExtInfo {
        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        private String channel_name;

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getHostHeadImg() {
            return hostHeadImg;
        }

        public void setHostHeadImg(String hostHeadImg) {
            this.hostHeadImg = hostHeadImg;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        private String hostName;
        private String hostHeadImg;
        private int age;

        /**
         * headImg and headimg differ only in letter case and are separate fields with their own
         * accessors. The outer class also has a headImg, so three head-image values can coexist
         * and disagree.
         */
        private String headImg;
        /**
         * name and nick_name are also separate fields. Setting one never fills the other.
         */
        private String name;
        private String headimg;
        private String nick_name;
        private int height;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<MatchUserNewBean> getJoin() {
            return join;
        }

        public void setJoin(List<MatchUserNewBean> join) {
            this.join = join;
        }

        /**
         * The join list is stored by reference and getJoin returns null if it was never set.
         * Changes made through the returned list affect this ExtInfo.
         */
        private List<MatchUserNewBean> join;

        public String getCreate_head_img() {
            return create_head_img;
        }

        public void setCreate_head_img(String create_head_img) {
            this.create_head_img = create_head_img;
        }

        /**
         * create_head_img is another independent image string, unrelated to the other head-image
         * fields in this class and the outer one.
         */
        private String create_head_img;
    }
}
