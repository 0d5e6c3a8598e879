/*
 * Carries one group chat message: a type code, text content, two arrays of ids, details of one
 * joining member, and a list of removed names. It is a plain holder with no validation. Each
 * getter returns exactly what the matching setter stored, and every field starts as 0 or null.
 */
package com.android.baselibrary.service.bean.group;

import java.util.ArrayList;

public class GroupMessageBean{

    private int msgType;//消息类型
    private String content;
    /**
     * The arrays and the removeName list are kept by reference, so a caller that edits a returned
     * array also changes the data held in this bean.
     */
    private int [] userids;
    private int [] girlids;
    private String joinName;// 群成员名称
    private int joinType;//群成员类型
    private int joinId;//群成员id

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

    public  ArrayList<String> getRemoveName() {
        return removeName;
    }

    public void setRemoveName( ArrayList<String> removeName) {
        this.removeName = removeName;
    }



}
