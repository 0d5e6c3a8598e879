/*
 * Describes one item of a room list, which can be a room, a banner or a searched user. The kind is
 * held in itemType, which defaults to LAYOUT_MARK_MATCH and is exposed through getItemType for
 * MultiItemEntity. Room data sits in many plain fields, several of them twice under snake_case and
 * camelCase names, plus an inner ExtInfo with display details and a join list. A banner item uses
 * bannerDataList and a user item uses userBean. Beyond plain setters, state changes only through
 * addClickNum.
 */
package com.android.baselibrary.bean.match.info;

import com.android.baselibrary.bean.match.list.MatchSearchRoomBean;
import com.android.baselibrary.recycleradapter.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchRoomInfo implements Serializable, MultiItemEntity {
    /**
     * setItemType accepts any int, not only these three values, and nothing here rejects other
     * values.
     */
    public static final int LAYOUT_MARK_MATCH = 0;
    public static final int LAYOUT_MARK_BANNER = 1;
    public static final int LAYOUT_MARK_USER = 2;

    /**
     * 动态类型 0房间 1:banner 2: 搜索用户列表
     */
    private int itemType = MatchRoomInfo.LAYOUT_MARK_MATCH;
    private String headImg;
    private String name;
    private int currentOnVoice;
    /**
     * 点击次数
     */
    private int clickNum = 0;
    /**
     * girlId and girl_id are separate fields, as are createId and create_id, and userId and
     * user_id. No method copies one into the other, so a value set through setGirlId reads back
     * only from getGirlId.
     */
    private int girlId;
    /**
     * Both times are longs; no unit is fixed and no conversion is done here.
     */
    private long modifyTime;
    private long createTime;
    /**
     * 房间唯一ID
     */
    private int id;
    /**
     * 房主ID
     */
    private int userId;
    private int seq;
    private int createId;
    private int status;
    private int joinCount;
    private int createIdType;

    /**
     * Null until set, so getExtInfo() needs a null check before its names or join list are read.
     */
    private ExtInfo extInfo;
    private boolean isAnimation;

    /**
     * 房间类型
     */
    private int type;
    private int sole_pair_room_score;
    /**
     * 用户ID
     */
    private int user_id;
    private int girl_id;
    private int create_id;

    private MatchSearchRoomBean.SearchUserBean userBean;


    /**
     * 房间数据封装类作为 ItemType 为 banner 时的数据源
     */
    private List<MatchBannerInfo> bannerDataList = new ArrayList<>();
    /**
     * 是否被曝光
     */
    private boolean isVisible = false;


    /**
     * Returns itemType unchanged. A room built without setItemType reports LAYOUT_MARK_MATCH.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Starts as an empty ArrayList, so room items hold an empty list rather than null.
     * setBannerDataList keeps the list passed in, not a copy.
     */
    public List<MatchBannerInfo> getBannerDataList() {
        return bannerDataList;
    }

    public void setBannerDataList(List<MatchBannerInfo> bannerDataList) {
        this.bannerDataList = bannerDataList;
    }

    public int getClickNum() {
        return clickNum;
    }

    /**
     * Adds one per call, while setClickNum sets the count outright, for example back to 0. Past
     * Integer.MAX_VALUE the int wraps to a negative value.
     */
    public void addClickNum() {
        this.clickNum++;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    /**
     * Starts false. setVisible stores the flag as given, and nothing in this class changes it on
     * its own.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getCurrentOnVoice() {
        return currentOnVoice;
    }

    public void setCurrentOnVoice(int currentOnVoice) {
        this.currentOnVoice = currentOnVoice;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    public int getCreateId() {
        return createId;
    }

    public int getCreateIdType() {
        return createIdType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public int getGirlId() {
        return girlId;
    }

    public int getId() {
        return id;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public void setCreateIdType(int createIdType) {
        this.createIdType = createIdType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setGirlId(int girlId) {
        this.girlId = girlId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSole_pair_room_score() {
        return sole_pair_room_score;
    }

    public void setSole_pair_room_score(int sole_pair_room_score) {
        this.sole_pair_room_score = sole_pair_room_score;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGirl_id() {
        return girl_id;
    }

    public void setGirl_id(int girl_id) {
        this.girl_id = girl_id;
    }

    public MatchSearchRoomBean.SearchUserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(MatchSearchRoomBean.SearchUserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * Inner, non-static class, so each instance holds a hidden reference to its MatchRoomInfo, and
     * Java serialization writes that room along with it. Creating one by hand takes room.new
     * ExtInfo().
     */
    public class ExtInfo implements Serializable {

        /**
         * headImg and headimg differ only in case but are separate fields, read by getHeadImg and
         * getHeadimg. Likewise name and nick_name are separate, so setting one never changes the
         * other.
         */
        private String headImg;
        private String headimg;
        private String name;
        private String nick_name;
        /**
         * height and age read 0 when unset; no unit or range is checked.
         */
        private int height;
        private int age;
        private String channel_name;
        private String create_head_img;
        private String hostName;
        private String hostHeadImg;

        /**
         * Null until set, unlike bannerDataList, so getJoin() needs a null check before iterating.
         * setJoin keeps the list passed in, not a copy.
         */
        private List<MatchUserNewBean> join;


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

        public String getCreate_head_img() {
            return create_head_img;
        }

        public void setCreate_head_img(String create_head_img) {
            this.create_head_img = create_head_img;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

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


    }
}
