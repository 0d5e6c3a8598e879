package com.garsatix.manager.group.event;

/**
 * Posted under "ImDataAddEvent" when the user joined or made a group.
 */
public class ImDataAddEvent {

    private String groupId;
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
