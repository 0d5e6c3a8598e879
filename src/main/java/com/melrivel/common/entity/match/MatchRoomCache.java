package com.melrivel.common.entity.match;

public class MatchRoomCache {

    private String roomType;

    private String channel;

    private String roomId;

    private String masterId;

    public String getRoomType() {
        return roomType;
    }

    public String getChannel() {
        return channel;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getMasterId() {
        return masterId;
    }
}
