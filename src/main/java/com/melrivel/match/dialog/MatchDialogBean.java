/*
 * Plain values with getters and setters and no logic: the target user's profile (name, head image
 * URL, sex, age, area, price), the room, channel and master ids, the call mode, and five flags.
 * Nothing is checked or given a default. A string left unset reads as null, a number as 0, a flag
 * as false and callModeType as null, so code that reads this bean must accept those values.
 */
package com.melrivel.match.dialog;

import com.melrivel.calllib.config.CallEnums;

/**
 * The user a room dialog or card is about (the one tapped, invited or kicked), with the room it is
 * shown in. Builders hand it back unchanged through their click callbacks.
 */
public class MatchDialogBean {

    /**
     * The ids of the other profile fields all describe this same user. Nothing here checks that
     * they match.
     */
    private String targetId;
    private String userName;
    private String userHeadUrl;
    private int sex;
    private int age;
    private String area;
    private int price;
    /**
     * roomId, channelId and masterId are stored separately. None of them is derived from another.
     */
    private String roomId;
    private String channelId;
    private String masterId;
    /**
     * Stays null until it is set, so a switch on it must allow for null.
     */
    private CallEnums.CallModeType callModeType;
    /**
     * Each flag defaults to false, so a builder that never sets one reads as that flag being off.
     */
    private boolean onOtherMatch;
    private boolean onVip;
    private boolean onWheatCard;
    private boolean onWheatFree;
    /**
     * A separate field from onWheatCard and onWheatFree. Setting any one of these flags leaves the
     * others unchanged.
     */
    private boolean wheat;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public CallEnums.CallModeType getCallModeType() {
        return callModeType;
    }

    public void setCallModeType(CallEnums.CallModeType callModeType) {
        this.callModeType = callModeType;
    }

    public boolean isOnOtherMatch() {
        return onOtherMatch;
    }

    public void setOnOtherMatch(boolean onOtherMatch) {
        this.onOtherMatch = onOtherMatch;
    }

    public boolean isOnVip() {
        return onVip;
    }

    public void setOnVip(boolean onVip) {
        this.onVip = onVip;
    }

    public boolean isOnWheatCard() {
        return onWheatCard;
    }

    public void setOnWheatCard(boolean onWheatCard) {
        this.onWheatCard = onWheatCard;
    }

    public boolean isOnWheatFree() {
        return onWheatFree;
    }

    public void setOnWheatFree(boolean onWheatFree) {
        this.onWheatFree = onWheatFree;
    }

    public boolean isWheat() {
        return wheat;
    }

    public void setWheat(boolean wheat) {
        this.wheat = wheat;
    }
}
