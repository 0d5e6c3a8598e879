package com.melrivel.calllib.adapter.iim.rtm;

import com.melrivel.calllib.manager.CallLoginManager;

/**
 * The signalling (RTM) login as the rooms see it: whether it is up, the account it logged in
 * with, and the token it logged in with (the history service asks for it).
 */
public class AgoraLoginManager {

    private static AgoraLoginManager instance;
    private String mRtmToken;

    public static synchronized AgoraLoginManager getInstance() {
        if (instance == null) {
            instance = new AgoraLoginManager();
        }
        return instance;
    }

    public boolean isRTMLogin() {
        return CallLoginManager.getInstance().isLogin();
    }

    public String getMyAgoraId() {
        return CallLoginManager.getInstance().getMyAgoraId();
    }

    public String getmRtmToken() {
        return mRtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.mRtmToken = rtmToken;
    }
}
