package com.melrivel.calllib.bussiness.listener;

import com.melrivel.calllib.bussiness.listener.base.IBaseCallListener;

import java.util.List;

/**
 * These are callbacks for a match call. Unlike the audio listener, joins and first video frames
 * also carry a videoStatus, and there is a separate refresh of the user list. The events with an
 * empty default are not passed on by the call layer, and the room proxy handles none of them.
 */
public interface IMatchCallListener extends IBaseCallListener {


    default void onSigalChannelRefreshUserList(List<String> userList) {
    }

    void onSigalChannelUserList(List<String> userList);

    void onUserJoin(String account);

    void onUserLeft(String account);

    default void onUserMuteAudio(String userId, int muted, boolean force) {
    }

    void onFirstShowRomoteUserVideo(String userId, int videoStatus);

    void onRemoteUserJoined(String userId, int videoStatus);

    void onRemoteUserLeft(String userId);

    void onMessageChannelReceive(String account, String msg);

    void onClientRoleChanged(int oldRole, int newRole);

    void onRanderRomoteUserVideo(String userId,int streamType);
}
