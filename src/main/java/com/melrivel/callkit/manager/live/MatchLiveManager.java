package com.melrivel.callkit.manager.live;

import com.melrivel.common.entity.match.MatchRoomCache;

/**
 * The room the user was on the mic in when the app last stopped, so the main screen can offer to
 * rejoin it; cleared once offered or out of time.
 */
public class MatchLiveManager {

    private static MatchLiveManager instance;
    private MatchRoomCache matchWheatCache;

    public static synchronized MatchLiveManager getInstance() {
        if (instance == null) {
            instance = new MatchLiveManager();
        }
        return instance;
    }

    public MatchRoomCache getMatchWheatCache() {
        return matchWheatCache;
    }

    public void clearMatchWheat() {
        matchWheatCache = null;
    }
}
