package com.melrivel.calllib.bussiness.listener;

import com.melrivel.calllib.bussiness.listener.base.IBaseCallListener;

import java.util.List;

/**
 * These are callbacks for an audio call. Users are identified by String account or userId, except
 * in onStreamMessage, which takes an int userId. The events with an empty default are not passed
 * on by the call layer, and the audio room proxy handles none of them.
 */
public interface IAudioCallListener extends IBaseCallListener {

    void onSigalChannelUserList(List<String> userList);

    void onUserJoin(String account);

    void onUserLeft(String account);

    void onMessageChannelReceive(String account, String msg);

    void onClientRoleChanged(int oldRole, int newRole);

    void onAudioVolumeIndication(List<String> speakers);

    void onRemoteUserJoined(String userId);

    void onRemoteUserLeft(String userId);

    default void onAudioMixingStateChanged(int state,int errorCode) {
    }

    void onRanderRomoteUserAudio(String userId,int streamType);

    default void onStreamMessage(int userId, int streamId, byte[] data) {
    }
}
