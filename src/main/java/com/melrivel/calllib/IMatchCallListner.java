/*
 * Callbacks for a match call, with the same signalling and media events as the audio listener plus
 * video events. The first frame and the rendering of a remote user's video are keyed by username
 * and user id. There is also an error for a failed first service start and a notice when RTM
 * reconnects. The two deprecated methods must still be implemented.
 */
package com.melrivel.calllib;

import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.common.CallCommon;

import java.util.List;

public interface IMatchCallListner {
    @Deprecated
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

    @Deprecated
    void onReLoginSigalSucessToJoin();


    void onRemoteUserLeft(String mediaId);

    void onRemoteUserJoined(String username, String userId);

    void onFirstShowRomoteUserVideo(String username, String userId);

    void onRanderRomoteUserVideo(String username, String userId);

    void onFirstStartServiceError();

    void onRtmReconnected();
}
