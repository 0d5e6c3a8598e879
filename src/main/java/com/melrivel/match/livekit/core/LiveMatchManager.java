package com.melrivel.match.livekit.core;

import android.content.Context;

import com.melrivel.conversation.MatchDispatchManager;

/**
 * Static entry points that main screens use to open a match room; each hands over to
 * MatchDispatchManager, which runs the guards and starts the room through its implicit action.
 */
public class LiveMatchManager {

    public static void matchMakerStart(Context context, boolean isMatch, String roomName, String channelName, String roomId, String matchUserId, String matchName, String matchHeadUrl) {
        MatchDispatchManager.matchMakerStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, null);
    }

    public static void matchExclusiveStart(Context context, boolean isMatch, String roomName, String channelName, String roomId, String matchUserId, String matchName, String matchHeadUrl) {
        MatchDispatchManager.matchExclusiveStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, null);
    }

    public static void matchPartyStart(Context context, boolean isMatch, String roomName, String channelName, String roomId, String matchUserId, String matchName, String matchHeadUrl) {
        MatchDispatchManager.matchPartyStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, null);
    }
}
