/*
 * The ten strings of an invitation, with getters and setters and no checks. Any field can be null
 * when the JSON or the intent lacked it. The class declares no serialVersionUID, so Java derives
 * one from the class's shape. Changing the fields can therefore make an older serialized copy fail
 * to deserialize.
 */
package com.melrivel.match.matchcall.message;

import java.io.Serializable;

/**
 * A match-room invitation: the host (matchmaker) who invites, the girl on the wheat, the room to
 * join and when it was sent. Carried as the IM match message's extra (JSON) and in push intents.
 */
public class MatchMessageBean implements Serializable {

    private String hostId;
    private String hostName;
    private String hostHead;
    private String girlId;
    private String girlName;
    private String girlHead;
    /**
     * roomId, roomName and channelName together name the room to join. Nothing here ties them to
     * one another.
     */
    private String roomId;
    private String roomName;
    private String channelName;
    /**
     * Kept as a string. Nothing in this class parses it or checks its format.
     */
    private String sendTime;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostHead() {
        return hostHead;
    }

    public void setHostHead(String hostHead) {
        this.hostHead = hostHead;
    }

    public String getGirlId() {
        return girlId;
    }

    public void setGirlId(String girlId) {
        this.girlId = girlId;
    }

    public String getGirlName() {
        return girlName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }

    public String getGirlHead() {
        return girlHead;
    }

    public void setGirlHead(String girlHead) {
        this.girlHead = girlHead;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
