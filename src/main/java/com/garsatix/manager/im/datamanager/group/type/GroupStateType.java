/*
 * Defines three group states, each tied to a fixed lowercase string that getType returns
 * unchanged.
 */
package com.garsatix.manager.im.datamanager.group.type;

public enum GroupStateType {
    MANAGER("manager"), MEMBER("member"), NOEXIST("noexist");

    private String type;

    GroupStateType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
