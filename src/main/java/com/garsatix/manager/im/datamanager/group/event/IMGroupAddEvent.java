/*
 * Carries one group's id, creatId, name and image as a plain mutable bean with no logic. Each
 * getter returns whatever its setter last stored, and null before any set.
 */
package com.garsatix.manager.im.datamanager.group.event;

/**
 * Posted with tag "IMGroupAddEvent" when the user joins or creates a group.
 */
public class IMGroupAddEvent {
    private String groupId;
    /**
     * Kept exactly as given; nothing here checks or parses it.
     */
    private String creatId;
    private String groupName;
    private String groupImg;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreatId() {
        return creatId;
    }

    public void setCreatId(String creatId) {
        this.creatId = creatId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }
}
