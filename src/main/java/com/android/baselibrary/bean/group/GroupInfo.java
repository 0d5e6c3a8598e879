/*
 * Group fields named as the reply names them, with snake_case getters and camelCase twins that
 * return the same fields.
 */
package com.android.baselibrary.bean.group;

public class GroupInfo {

    private int id;

    private String group_name;

    private int create_id;

    private String group_img;

    private String masterName;

    private int countMember;

    public int getId() {
        return id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getCreate_id() {
        return create_id;
    }

    public String getGroup_img() {
        return group_img;
    }

    public String getMasterName() {
        return masterName;
    }

    public int getCountMember() {
        return countMember;
    }

    /**
     * Returns the same create_id value as getCreate_id, so either getter may be used; the two
     * getters below pair the same way.
     */
    public int getCreateId() { return create_id; }

    public String getGroupName() { return group_name; }

    public String getGroupImg() { return group_img; }
}
