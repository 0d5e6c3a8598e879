/*
 * Callbacks for an audio call session, split into two sides. The signalling side covers connect,
 * connect failure, disconnect, channel messages, the member list and login loss. The media side
 * covers connect, disconnect, loss, user join and leave, volume indication and role changes.
 * Sessions arrive as CallSession, and users are named by media id strings. Implementers must
 * supply every method, including the deprecated one.
 */
package com.melrivel.calllib;

import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.common.CallCommon;

import java.util.List;

public interface IAudioCallLisenter {
    void onSignalLoginLoss();

    void onUserJoin(String mediaId);
    void onUserLeft(String mediaId);

    void onSigalConnected(CallSession session);
    void onSigalConnectedFailed(CallSession session);
    void onSigalDisconnected(CallSession session);
    void onMessageChannelReceive(String message, String username);

    void onMediaConnected(CallSession session);
    void onMediaDisconnected(CallSession session);
    void onMediaLoss();


    void onSigalChannelUserList(List<String> allUser);

    void onError(CallCommon.CallErrorCode error, int data);

    void onClientRoleChanged(int oldRole, int newRole);

    void onAudioVolumeIndication(List<String> speakerInfo);

    @Deprecated
    void onReLoginSigalSucessToJoin();


    void onRemoteUserJoined(String mediaId);

    void onRemoteUserLeft(String mediaId);

    void onRanderRomoteUserAudio(String username, String userId);
}
