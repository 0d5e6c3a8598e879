package com.garsatix.manager.user;

/**
 * The logged-in account's kind: NOMAL_USER is a normal user (login data.type 0), MARK_USER a host
 * (data.type 1).
 */
public enum UserType {
    NOMAL_USER,
    MARK_USER
}
