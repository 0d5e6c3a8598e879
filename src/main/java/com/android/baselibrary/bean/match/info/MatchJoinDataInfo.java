/*
 * Describes a room to join: the person's picture and name, the channel, room id, host name and
 * picture, creator id and type. Every field except headImg and name has a setter, so a caller can
 * fill in the room side of an entry it already holds.
 */
package com.android.baselibrary.bean.match.info;

/**
 * MatchIsPairingBean imports a class of the same name from another package, so its channel field
 * does not hold this type.
 */
public class MatchJoinDataInfo {

    private String headImg;

    private String name;

    private String channel_name;

    private int roomId;

    private String hostName;

    private String hostHeadImg;

    private int createId;

    /**
     * A raw int; no meaning is attached to its values here.
     */
    private int type;

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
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

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
