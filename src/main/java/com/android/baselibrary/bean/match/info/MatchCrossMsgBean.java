/*
 * Bundles a MatchCrossInfo with a sex value and channel_name, wheat_user and user_id strings.
 * Every field has a setter, so a caller builds the whole object through them.
 */
package com.android.baselibrary.bean.match.info;

public class MatchCrossMsgBean {

    private MatchCrossInfo crossInfo;

    /**
     * sex exists both here and inside crossInfo; setting one does not change the other.
     */
    private int sex;

    private String channel_name;

    private String wheat_user;

    private String user_id;

    public MatchCrossInfo getCrossInfo() {
        return crossInfo;
    }

    public void setCrossInfo(MatchCrossInfo crossInfo) {
        this.crossInfo = crossInfo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getWheat_user() {
        return wheat_user;
    }

    public void setWheat_user(String wheat_user) {
        this.wheat_user = wheat_user;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
