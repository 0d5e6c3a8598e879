/*
 * Holds user-related result data: two boolean flags, an audit image string, a go_pair_room flag,
 * an int type and two UserBean references, user and girl, each with plain accessors.
 */
package com.android.baselibrary.bean.user;

import java.io.Serializable;

/**
 * Under Java serialization, the user and girl references are written too, so serializing fails
 * with NotSerializableException if either is non-null and its class is not Serializable.
 */
public class DataBean implements Serializable {
    private boolean isfirst;
    private boolean isbindWechat;
    private String auditImage;
    /**
     * Has a getter, isGo_pair_room, but no setter. No method here assigns it, so it reads false
     * unless it is filled without the accessors.
     */
    private boolean go_pair_room;

    public boolean isGo_pair_room() {
        return go_pair_room;
    }

    public String getAuditImage() {
        return auditImage;
    }

    public void setAuditImage(String auditImage) {
        this.auditImage = auditImage;
    }

    /**
     * These getters use a get prefix (getIsbindWechat, getIsfirst) rather than is, and the setters
     * match that spelling.
     */
    public boolean getIsbindWechat() {
        return isbindWechat;
    }

    public void setIsbindWechat(boolean isbindWechat) {
        this.isbindWechat = isbindWechat;
    }

    public boolean getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    private int type;
    private UserBean user;
    private UserBean girl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getGirl() {
        return girl;
    }

    public void setGirl(UserBean girl) {
        this.girl = girl;
    }
}
