package com.garsatix.manager.im.datamanager.group.event;

/**
 * Posted with tag "IMGroupDelEvent" when the user leaves or loses a group.
 */
public class IMGroupDelEvent {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
