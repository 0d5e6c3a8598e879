/*
 * Converts between chat user ids and video ids that begin with a number prefix. It also sends a
 * one-time call invitation through RongIM for a call session and maps a channel type to a call
 * mode. transfromUserId reverses transfromVideoId and transfromCrossVideoId for the prefixes 10,
 * 11 and 12. pushCallMessage builds a CallNewInviteMessage from the session and sends it as a
 * private message with a push text.
 */
package com.melrivel.calllib.utils;

import android.util.Log;

import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.common.CallCommon;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class CallUtils {

    /**
     * substring(5) drops a five-character prefix. Then "11" marks ids that contain "girl_" and
     * "10" marks all other ids. For example, "girl_123" gives "11123", "user_45" gives "1045", and
     * "" gives "100".
     */
    public static String transfromVideoId(String userId) {
        String videoId = "0";
        if (userId.length() > 0) {

            videoId = userId.substring(5);
        }
        if (userId.contains("girl_")) {
            videoId = "11" + videoId;
        } else {
            videoId = "10" + videoId;
        }
        return videoId;
    }

    /**
     * Works like transfromVideoId, except that a "girl_" id with isMaster true gets the prefix
     * "12", so "girl_7" gives "127".
     */
    public static String transfromCrossVideoId(String userId, boolean isMaster) {
        String videoId = "0";
        if (userId.length() > 0) {
            videoId = userId.substring(5);
        }
        if (userId.contains("girl_")) {
            if (isMaster)
                videoId = "12" + videoId;//代表主播
            else
                videoId = "11" + videoId;
        } else {
            videoId = "10" + videoId;
        }
        return videoId;
    }

    /**
     * Reads the first two digits. "1045" gives "user_45", both "11123" and "12123" give
     * "girl_123", other ids come back unchanged, and "" gives "0".
     */
    public static String transfromUserId(String videoId) {
        String userId = "0";
        if (videoId.length() > 0) {
            if (videoId.startsWith("10", 0)) {
                userId = "user_" + videoId.substring(2);
            } else if (videoId.startsWith("11") || videoId.startsWith("12")) {
                userId = "girl_" + videoId.substring(2);
            } else {
                userId = videoId;
            }
        }

        return userId;
    }

    public static void pushCallMessage(final CallCommon.CallChannelType mCallChannelType, final CallSession callSession) {
        // The session flag makes this method send at most once per session. The flag is set before
        // sending, so a failed send is not retried here.
        if (callSession.isPushSingleNotification()) return;
        callSession.setPushSingleNotification(true);
        CallNewInviteMessage inviteMessageContent = new CallNewInviteMessage();
        inviteMessageContent.setCallChannelType(mCallChannelType);
        inviteMessageContent.setMediaType(callSession.getMediaType());
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(callSession.getSelfUserId());
        if (userInfo != null) {
            inviteMessageContent.setUserInfo(userInfo);
        }
        // The push text is the cached display name, or a fixed fallback when no name is cached,
        // followed by a label for the channel type. Any channel type outside the four cases leaves
        // the label empty.
        String tempName = "某人";
        if (userInfo != null && userInfo.getName() != null) {
            tempName = userInfo.getName();
        }
        String content = "";
        switch (mCallChannelType) {
            case CHANNEL_RANDOM_VIDEO:
                content = "随机视频通话";
                break;
            case CHANNEL_RANDOM_AUDIO:
                content = "随机语音通话";
                break;
            case CHANNEL_VIDEO:
                content = "视频通话";
                break;
            case CHANNEL_AUDIO:
                content = "语音通话";
                break;
        }
        String strLog = tempName + "向您发起" + content;

        // The message goes to the session's target as a private message. strLog serves as both the
        // push content and the push data, and each callback only logs.
        Message inviteMessage = Message.obtain(callSession.getTargetId(),
                Conversation.ConversationType.PRIVATE, inviteMessageContent);
        inviteMessage.setUId(callSession.getSelfUserId());
        inviteMessage.setExtra(strLog);
        RongIM.getInstance().sendMessage(inviteMessage, strLog, strLog, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.e("pushCallMessage", message.getUId());
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("pushCallMessage", message.getUId());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("pushCallMessage", errorCode.getMessage());
            }
        });
    }

    /**
     * Every branch returns SINGLE_MODE, so every channel type maps to single mode.
     */
    public static CallCommon.CallModeType getModeType(CallCommon.CallChannelType callChannelType){
        CallCommon.CallModeType mode ;
        switch (callChannelType) {
            case CHANNEL_RANDOM_VIDEO:
                mode = CallCommon.CallModeType.SINGLE_MODE;
                break;
            case CHANNEL_RANDOM_AUDIO:
                mode = CallCommon.CallModeType.SINGLE_MODE;
                break;
            case CHANNEL_VIDEO:
                mode = CallCommon.CallModeType.SINGLE_MODE;
                break;
            case CHANNEL_AUDIO:
                mode = CallCommon.CallModeType.SINGLE_MODE;
                break;
            default:
                mode = CallCommon.CallModeType.SINGLE_MODE;
                break;
        }
        return mode;
    }
}
