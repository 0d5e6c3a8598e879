package com.garsatix.manager.user;

/**
 * The logged-in account's kind: NOMAL_USER is a normal user (login data.type 0), MARK_USER a host
 * (data.type 1).
 */
public enum UserType {
    NOMAL_USER(0),
    MARK_USER(1);

    private final int type;

    UserType(int type) {
        this.type = type;
    }

    /** the login's data.type: 0 normal user, 1 host */
    public int getType() {
        return type;
    }
}
