/*
 * Holds one cross-room offer: the source room id, a countdown, sex, an id, the room to link and
 * its host, and the offered room's name and picture. Most fields have setters, so a caller can
 * fill or update the object itself. from_room_id, room_name and head_img have getters only.
 */
package com.android.baselibrary.bean.match.info;

public class MatchCrossInfo {

    private int from_room_id;

    private int countdown_ss;

    private int sex;

    private String id;

    /**
     * Stored as a long, unlike the int from_room_id.
     */
    private long link_room_id;

    private String host_id;

    /** The name and host's picture of the room the row offers. */
    private String room_name;

    private String head_img;

    public int getFrom_room_id() {
        return from_room_id;
    }

    public int getCountdown_ss() {
        return countdown_ss;
    }

    public void setCountdown_ss(int countdown_ss) {
        this.countdown_ss = countdown_ss;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLink_room_id() {
        return link_room_id;
    }

    public void setLink_room_id(long link_room_id) {
        this.link_room_id = link_room_id;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getHead_img() {
        return head_img;
    }
}
