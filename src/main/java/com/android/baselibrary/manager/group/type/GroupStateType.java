package com.android.baselibrary.manager.group.type;

/**
 * 群操作状态枚举
 * MANAGER 群管理
 * MEMBER 在群中
 * NOEXIST 不在群中
 */

public enum GroupStateType {
    /**
     * getType returns these lowercase strings for comparison with string states.
     */
    MANAGER("manager"),
    MEMBER("member"),
    NOEXIST("noexist");

    private String type;
    GroupStateType(String type){
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
