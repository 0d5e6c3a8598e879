/*
 * Plain holder for one record of a dynamic already announced to a receiver, with every field kept
 * as a string. The no-arg constructor leaves all fields null so they can be filled one by one.
 */
package com.garsatix.manager.dynamic.bean;

/**
 * A dynamic already announced to a receiver: one row of recent_dynamic_2.
 */
public class RecentDynamicBean {
    private String messageId;
    private String targetRId;
    private String myRId;
    private String dynamicId;
    /**
     * A string, so ordering by it is textual unless callers parse it.
     */
    private String createTime;

    public RecentDynamicBean() {
    }

    /**
     * Order is messageId, targetRId, myRId, dynamicId, createTime. Both user ids have the same
     * type, so swapping targetRId and myRId still compiles but stores the two sides the wrong way
     * round.
     */
    public RecentDynamicBean(String messageId, String targetRId, String myRId, String dynamicId, String createTime) {
        this.messageId = messageId;
        this.targetRId = targetRId;
        this.myRId = myRId;
        this.dynamicId = dynamicId;
        this.createTime = createTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTargetRId() {
        return targetRId;
    }

    public void setTargetRId(String targetRId) {
        this.targetRId = targetRId;
    }

    public String getMyRId() {
        return myRId;
    }

    public void setMyRId(String myRId) {
        this.myRId = myRId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
