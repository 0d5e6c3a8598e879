package com.garsatix.manager.group.event;

/**
 * Posted under "ImDataDelEvent" when the user left a group.
 */
public class ImDataDelEvent {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
