/*
 * Plain data holder with one private field and a getter and setter per field, with no checks and
 * Java's defaults (0, false, null) until set. Its one piece of behaviour is getItemType, which
 * returns the same type code as getType. A multi-type list adapter therefore picks the row layout
 * from the command type, and setting type changes both the command's meaning and its row kind.
 */
package com.melrivel.calllib.bean;

import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.recycleradapter.entity.MultiItemEntity;

/**
 * A command or chat line sent over a room's or call's signalling channel (JSON): its command type (CallBaseMessageCmd), the sender with age, area, VIP and guard state, the receiver, the text, the reply it answers and the command's extra payload. In the room's chat list the type is the row kind.
 */
public class CallMsgCmdBean implements MultiItemEntity {
    /**
     * Read by both getType and getItemType; it is 0 until set.
     */
    private int type;
    private String userId;
    private String userName;
    private String userHead;
    private String targetId;
    private String message;
    private String extra;
    /**
     * Only stored and returned; nothing here compares or checks it.
     */
    private int versionCode;
    private String messageId;
    /**
     * The underscore name is kept in its accessors too, as getBlock_type and setBlock_type.
     */
    private int block_type;
    /**
     * Held as a string; this class does not parse it.
     */
    private String onFree;
    private int sendAge;
    private String sendArea;
    /**
     * False until set, so a message that never sets it reads as not agreed.
     */
    private boolean agree;
    /**
     * The three reply fields describe the user being answered, separate from the sender's userId,
     * userName and userHead; all stay null for a line that answers no one.
     */
    private String replyUserId;
    private String replyUserName;
    private String replyUserHead;
    /**
     * The setters for vipBean and guardBean store the given instance by reference, so later
     * changes to that object show through this bean.
     */
    private VipStatusBean.Data vipBean;
    private MatchGuardBean guardBean;

    /**
     * Same value as getType, so a row's kind follows its command code one to one.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getBlock_type() {
        return block_type;
    }

    public void setBlock_type(int block_type) {
        this.block_type = block_type;
    }

    public String getOnFree() {
        return onFree;
    }

    public void setOnFree(String onFree) {
        this.onFree = onFree;
    }

    public int getSendAge() {
        return sendAge;
    }

    public void setSendAge(int sendAge) {
        this.sendAge = sendAge;
    }

    public String getSendArea() {
        return sendArea;
    }

    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserHead() {
        return replyUserHead;
    }

    public void setReplyUserHead(String replyUserHead) {
        this.replyUserHead = replyUserHead;
    }

    public VipStatusBean.Data getVipBean() {
        return vipBean;
    }

    public void setVipBean(VipStatusBean.Data vipBean) {
        this.vipBean = vipBean;
    }

    public MatchGuardBean getGuardBean() {
        return guardBean;
    }

    public void setGuardBean(MatchGuardBean guardBean) {
        this.guardBean = guardBean;
    }

}
