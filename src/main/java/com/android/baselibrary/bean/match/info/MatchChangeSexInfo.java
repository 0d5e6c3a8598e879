/*
 * A settable pair of room_id and channel_name strings. Unlike the BaseBean subclasses here, it has
 * setters, so callers can build one themselves.
 */
package com.android.baselibrary.bean.match.info;

public class MatchChangeSexInfo {

    private String room_id;

    private String channel_name;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}
