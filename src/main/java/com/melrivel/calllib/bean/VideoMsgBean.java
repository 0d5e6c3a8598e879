/*
 * Plain holder of eight fields with a getter and setter each. These are the same first eight
 * fields as CallMsgCmdBean, without the list row kind, reply, VIP and guard data. Ints read 0 and
 * strings null until set.
 */
package com.melrivel.calllib.bean;

/**
 * A message sent over the call's signalling channel (JSON): its command type (CallBaseMessageCmd), the sender, the receiver, the text and the command's extra payload.
 */
public class VideoMsgBean {
    /**
     * 0 until set; no range check is made on it.
     */
    private int type;
    private String userId;
    private String userName;
    private String userHead;
    private String targetId;
    private String message;
    /**
     * An opaque string to this class; any structure it has is read elsewhere.
     */
    private String extra;
    private int versionCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

}
