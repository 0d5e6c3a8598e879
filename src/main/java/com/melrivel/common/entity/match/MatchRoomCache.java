/*
 * Remembers a room's type, channel, id and master id as strings, plus a long time cutoff checked
 * by isUseTime.
 */
package com.melrivel.common.entity.match;

/** 上次离开时所在麦位的房间；time 为麦位保留到的时刻（毫秒） */
public class MatchRoomCache {

    private String roomType;

    private String channel;

    private String roomId;

    private String masterId;

    private long time;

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

    public long getTime() {
        return time;
    }

    /**
     * Returns true only while the current time is strictly before time. With time at 1,000,000, a
     * clock of 999,999 gives true and a clock of 1,000,000 gives false.
     */
    public boolean isUseTime() { return System.currentTimeMillis() < time; }
}
