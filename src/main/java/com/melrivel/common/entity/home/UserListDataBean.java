/*
 * Describes one listed user, combining profile fields, three room references, a room info object,
 * a picture list and video-chat settings. It implements Serializable, as do its nested RoomInfo
 * and the shown picture and banner types. Several fields have setters, so a loaded entry can be
 * changed in place. HomeSearchBean.ListBean builds instances through setId and setUsername.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import java.io.Serializable;
import java.util.List;

/** 首页列表里的一个用户（男用户或女用户） */
public class UserListDataBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
     * removing a member changes it, and copies serialized earlier no longer read back.
     */
    private int id;

    private String username;

    private String nickname;

    /**
     * headImg and headimgurl are independent fields. Only headImg has a setter, and nothing keeps
     * the two in step.
     */
    private String headImg;

    private String headimgurl;

    private int age;

    private String info;

    private int type;

    private long modifyTime;

    private long serviceTime;

    private MatchBannerInfo banner;

    private String ip_location_city;

    /**
     * When non-null, pairRoom, vedioRoom and voiceRoom must hold serializable objects, or Java
     * serialization of this bean fails with NotSerializableException.
     */
    private MatchRoomInfo pairRoom;

    private MatchRoomInfo vedioRoom;

    private MatchRoomInfo voiceRoom;

    private RoomInfo roomInfo;

    private List<UserListImageBean> listImg;

    /**
     * waitVedio, videoPrice, autoAccpet and waitChannel have setters, so their current values can
     * differ from what was first loaded.
     */
    private int waitVedio;

    private int videoStatus;

    private int price;

    private int videoPrice;

    private boolean autoAccpet;

    /** the channel of the host's video-chat room while she waits in it */
    private String waitChannel;

    /** the host's greeting when a video chat with her starts */
    private String send_msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getAge() {
        return age;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public MatchBannerInfo getBanner() {
        return banner;
    }

    public String getIp_location_city() {
        return ip_location_city;
    }

    public MatchRoomInfo getPairRoom() {
        return pairRoom;
    }

    public MatchRoomInfo getVedioRoom() {
        return vedioRoom;
    }

    public MatchRoomInfo getVoiceRoom() {
        return voiceRoom;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public List<UserListImageBean> getListImg() {
        return listImg;
    }

    public int getWaitVedio() {
        return waitVedio;
    }

    public void setWaitVedio(int waitVedio) {
        this.waitVedio = waitVedio;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public int getPrice() {
        return price;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public boolean isAutoAccpet() {
        return autoAccpet;
    }

    public void setAutoAccpet(boolean autoAccpet) {
        this.autoAccpet = autoAccpet;
    }

    public String getWaitChannel() {
        return waitChannel;
    }

    public void setWaitChannel(String waitChannel) {
        this.waitChannel = waitChannel;
    }

    public String getSend_msg() {
        return send_msg;
    }

    /**
     * This nested class is Serializable itself, so a non-null roomInfo does not block serializing
     * the outer bean.
     */
    public static class RoomInfo implements Serializable {

        private int room_type;

        public int getRoom_type() {
            return room_type;
        }
    }
}
