/*
 * Holds one group message: text content, an int msgType, two int id arrays, a joining member's
 * name, type and id, and a list of removed names. It neither extends BaseBean nor implements
 * Serializable, and each method reads or writes one field.
 */
package com.android.baselibrary.bean.group;

import java.util.ArrayList;

public class GroupMessageBean {
    private String content;

    private int msgType;
    /**
     * Both arrays are stored and returned by reference, never copied, so editing the array from
     * getUserids or getGirlids changes this bean too. Each is null until set.
     */
    private int[] userids;
    private int[] girlids;

    private String joinName;
    private int joinType;
    private int joinId;
    private ArrayList<String> removeName;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int[] getUserids() {
        return userids;
    }

    public void setUserids(int[] userids) {
        this.userids = userids;
    }

    public int[] getGirlids() {
        return girlids;
    }

    public void setGirlids(int[] girlids) {
        this.girlids = girlids;
    }

    public String getJoinName() {
        return joinName;
    }

    public void setJoinName(String joinName) {
        this.joinName = joinName;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getJoinId() {
        return joinId;
    }

    public void setJoinId(int joinId) {
        this.joinId = joinId;
    }

    public ArrayList<String> getRemoveName() {
        return removeName;
    }

    public void setRemoveName(ArrayList<String> removeName) {
        this.removeName = removeName;
    }
}
