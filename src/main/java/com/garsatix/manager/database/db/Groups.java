package com.garsatix.manager.database.db;

/**
 * A group the user is in, as stored locally: its id (userId, the key), name, picture, creator
 * (role; "-1" once the user left), the owner's name (displayName) and member count.
 */
public class Groups {

    private String userId;
    private String name;
    private String portraitUri;
    private String displayName;
    private String role;
    private String memberCount;

    public Groups() {
    }

    public Groups(String userId) {
        this.userId = userId;
    }

    public Groups(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public Groups(String userId, String name, String portraitUri, String displayName, String role, String memberCount) {
        this(userId, name, portraitUri);
        this.displayName = displayName;
        this.role = role;
        this.memberCount = memberCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
