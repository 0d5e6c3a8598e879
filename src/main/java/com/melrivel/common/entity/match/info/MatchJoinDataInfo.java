/*
 * A mutable holder in which every field has a plain getter and setter with no checks, so any
 * value, including null strings or zero ids, is stored as given.
 */
package com.melrivel.common.entity.match.info;

public class MatchJoinDataInfo {

    private int createId;

    /**
     * An int here, while MatchRoomCache keeps roomId as a String, so moving a value between them
     * needs an explicit conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private int roomId;

    private int roomType;

    private int type;

    private String channel_name;

    private String hostName;

    private String hostHeadImg;

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
