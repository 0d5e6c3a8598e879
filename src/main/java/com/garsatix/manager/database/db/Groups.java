/*
 * Plain entity for one cached group row, which GroupsDao reads and writes field by field. All six
 * fields are strings, including the member count. groupsId is the table's primary key and must be
 * set before an insert.
 */
package com.garsatix.manager.database.db;

/**
 * A group the user belongs to, as cached in the groups table: role holds the creator's id ("-1"
 * once the user was removed), displayName the group master's name.
 */
public class Groups {
    private String groupsId;
    private String name;
    private String portraitUri;
    private String displayName;
    /**
     * Stored as text: the creator's id, or "-1" after removal, as the class comment says.
     */
    private String role;
    /**
     * Kept as a string, so callers have to parse it when they need a number.
     */
    private String memberCount;

    public Groups() {
    }

    /**
     * Key-only form, for example to load or delete by id; the other fields stay null and are
     * stored as NULL columns.
     */
    public Groups(String groupsId) {
        this.groupsId = groupsId;
    }

    /**
     * Master name, role and member count stay null with this form.
     */
    public Groups(String groupsId, String name, String portraitUri) {
        this.groupsId = groupsId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getGroupsId() {
        return groupsId;
    }

    public void setGroupsId(String groupsId) {
        this.groupsId = groupsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
