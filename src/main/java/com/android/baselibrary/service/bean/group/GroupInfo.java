/*
 * Group record nested in GroupDetailBean.Data and GroupListBean.Data; unlike those replies it does
 * not extend BaseBean.
 */
package com.android.baselibrary.service.bean.group;

public class GroupInfo {

    private int id;

    private String groupName;

    private int createId;

    private String groupImg;

    private String masterName;

    /**
     * Both the ids and countMember are 0 when absent.
     */
    private int countMember;

    public int getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getCreateId() {
        return createId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getMasterName() {
        return masterName;
    }

    public int getCountMember() {
        return countMember;
    }
}
