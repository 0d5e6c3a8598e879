/*
 * A read-only pair of headImg and name, used by GuardUserInfoBean for both guard and guards.
 */
package com.melrivel.common.entity.match.info;

public class MatchNewUserBean {

    private String headImg;

    private String name;

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }
}
