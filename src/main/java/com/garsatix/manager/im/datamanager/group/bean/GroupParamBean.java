/*
 * Mutable holder filled through setters, with every value kept as a string, including the member
 * count. Any field that is never set stays null.
 */
package com.garsatix.manager.im.datamanager.group.bean;

/**
 * What GroupManager needs to add or refresh a group: ids, name, image, master and member count.
 */
public class GroupParamBean {
    private String groupId;
    private String creatId;
    private String groupName;
    private String groupImg;
    private String masterName;
    /**
     * A string like Groups' memberCount, so it can be copied across without conversion.
     */
    private String memberCount;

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

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
