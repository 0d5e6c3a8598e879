/*
 * Holds the state of one call: channel, target, inviter, own id, media and mode type, join flags
 * for the media and message channels, and a list of participant profiles. Callers fill it through
 * setters. updateUserProfile and getUserProfile both reach the profile list through
 * getParticipantProfileList, which creates the list on first use, so that list is the state they
 * share. Participants are found by userId, then updated in place or appended at the end.
 */
package com.melrivel.calllib.bean;

import com.melrivel.calllib.common.CallCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CallSession {

    /**
     * Copied into every profile that updateUserProfile creates or updates, so a profile keeps the
     * channel name in effect at its last update.
     */
    private String channelName;

    // 呼叫目标 ID
    private String targetId;

    // 当前呼叫类型
    private CallCommon.CallMediaType mediaType;
    private CallCommon.CallModeType callModeType;
    private String selfUserId;
    private String videoUid;
    private String inviterUserId;
    private String extra;

    // 判断是否含有其他模式
    private boolean isContainOtherMode = false;

    public boolean isPushSingleNotification() {
        return isPushSingleNotification;
    }

    public void setPushSingleNotification(boolean pushSingleNotification) {
        isPushSingleNotification = pushSingleNotification;
    }

    private boolean isPushSingleNotification = false;

    public boolean getIsContainOtherMode() {
        return isContainOtherMode;
    }

    public void setIsContainOtherMode(boolean isContainOtherMode) {
        this.isContainOtherMode = isContainOtherMode;
    }

    public void setVideoUid(String videoUid) {
        this.videoUid = videoUid;
    }

    public String getVideoUid() {
        return videoUid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public void setSelfUserId(String selfUserId) {
        this.selfUserId = selfUserId;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(String inviterUserId) {
        this.inviterUserId = inviterUserId;
    }

    /** The inviter's id as the messaging side names it: the same account id here. */
    public String getInviterUserTid() {
        return inviterUserId;
    }

    /**
     * Creates and stores an empty list when none is held, so it never returns null and callers get
     * the live list: adding or removing through it changes the session.
     */
    public List<CallUserProfile> getParticipantProfileList() {
        if (usersProfileList == null)
            usersProfileList = new ArrayList<>();
        return usersProfileList;
    }

    /**
     * Replaces the held list reference; passing null makes the next getParticipantProfileList call
     * start a new empty list. The list must accept add, since updateUserProfile appends to it.
     */
    public void setParticipantUserList(List<CallUserProfile> participantsProfileList) {
        this.usersProfileList = participantsProfileList;
    }

    private List<CallUserProfile> usersProfileList;

    private boolean isWheat = false;
    // 通话是否加入媒体频道
    private boolean isJoinMediaChannel = false;

    // 是否加入信令频道
    private boolean isJoinMessageChannel = false;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /** The target's id as the messaging side names it: the same account id here. */
    public String getTargetTid() {
        return targetId;
    }

    /**
     * Writes the same field as setTargetId, so the last call of either wins.
     */
    public void setTargetTid(String targetTid) {
        this.targetId = targetTid;
    }

    public CallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(CallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public CallCommon.CallModeType getCallModeType() {
        // A null mode is replaced by DEFAULT and stored, so reads never return null, even after
        // setCallModeType(null).
        if (callModeType == null) {
            callModeType = CallCommon.CallModeType.DEFAULT;
        }
        return callModeType;
    }

    public void setCallModeType(CallCommon.CallModeType callModeType) {
        this.callModeType = callModeType;
    }

    public boolean isWheat() {
        return isWheat;
    }

    public void setWheat(boolean wheat) {
        isWheat = wheat;
    }

    public boolean isJoinMediaChannel() {
        return isJoinMediaChannel;
    }

    public void setJoinMediaChannel(boolean joinMediaChannel) {
        isJoinMediaChannel = joinMediaChannel;
    }

    public boolean isJoinMessageChannel() {
        return isJoinMessageChannel;
    }

    public void setJoinMessageChannel(boolean joinMessageChannel) {
        isJoinMessageChannel = joinMessageChannel;
    }

    /**
     * 更新用户资料状态
     */
    public void updateUserProfile(String userId, CallCommon.CallMediaType callMediaType, CallCommon.CallStatus callStatus) {

        // A null userId leaves the list unchanged.
        if (userId != null) {
            CallUserProfile userProfile = null;

            // 确定 userId 的 用户 userProfile 对象
            for (CallUserProfile tempUserProfile : getParticipantProfileList()) {
                // The first profile whose id equals userId is taken; any later entry with the same
                // id is left as it is.
                if (tempUserProfile.getUserId().equals(userId)) {
                    userProfile = tempUserProfile;
                    break;
                }
            }

            if (userProfile == null) {
                userProfile = new CallUserProfile();
                userProfile.setMediaType(callMediaType);
                userProfile.setUserId(userId);
                userProfile.setCallStatus(callStatus);
                userProfile.setChannelName(getChannelName());

                // Walking the iterator to its end makes add insert after the last element, so new
                // participants are appended: with [A, B], updating C gives [A, B, C].
                ListIterator<CallUserProfile> iterator = getParticipantProfileList().listIterator();
                while (iterator.hasNext()) {
                    iterator.next();
                }
                iterator.add(userProfile);
            } else {
                // A matched profile is changed in place and keeps its position, so updating B in
                // [A, B, C] leaves the order as it was.
                userProfile.setMediaType(callMediaType);
                userProfile.setUserId(userId);
                userProfile.setCallStatus(callStatus);

                userProfile.setChannelName(getChannelName());
            }
        }
    }

    /**
     * Returns the first profile with an equal non-null id, or null when userId is null or nothing
     * matches; like the other list users it may create the empty list as a side effect.
     */
    public CallUserProfile getUserProfile(String userId) {
        CallUserProfile userProfile = null;

        if (userId != null) {
            for (CallUserProfile tempUserProfile : getParticipantProfileList()) {
                if (tempUserProfile.getUserId() != null && tempUserProfile.getUserId().equals(userId)) {
                    userProfile = tempUserProfile;
                    break;
                }
            }
        }

        return userProfile;
    }
}
