/*
 * Plain Serializable holder for one group's image, creator id and type, member count, name, id and
 * masterName, with a getter and setter for each and no other logic.
 */
package com.android.baselibrary.bean.user;

import java.io.Serializable;

public class GroupInfoBean implements Serializable {
    private String group_img;
    private int create_id;
    /**
     * An int, so it reads 0 both for a group with no members and for a value that was never set.
     */
    private int count_member;
    private int create_type;
    private String group_name;
    private int id;
    /**
     * The only camel-case field here; the others use underscores, and each accessor mirrors its
     * field's spelling.
     */
    private String masterName;

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getGroup_img() {
        return group_img;
    }

    public void setGroup_img(String group_img) {
        this.group_img = group_img;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public int getCount_member() {
        return count_member;
    }

    public void setCount_member(int count_member) {
        this.count_member = count_member;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


}
