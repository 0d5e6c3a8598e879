/*
 * Callbacks for a video-chat session. They report the signalling connect result, channel messages,
 * media connect and disconnect, and user join and leave. A remote user's exit comes with a
 * disconnect reason. Role changes, remote video events keyed by username and user id, engine
 * statistics and network quality are also reported. Signalling failure and media disconnect carry
 * no session.
 */
package com.melrivel.calllib;

import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.common.CallCommon;

import io.agora.rtc.IRtcEngineEventHandler;

public interface ISingleCallProLisenter {
    void onSigalConnected(CallSession session);
    void onSigalConnectedFailed();
    void onMessageChannelReceive(String message, String username);

    void onMediaConnected(CallSession session);
    void onMediaDisconnected();


    void onUserJoin(String mediaId);
    void onUserLeft(String mediaId);
    void onRemoteUserLeft(String mediaId, CallCommon.CallDisconnectedReason reason);


    void onError(CallCommon.CallErrorCode error, int data);

    void onClientRoleChanged(int oldRole, int newRole);

    void onRemoteUserJoined(String username, String userId);
    void onFirstShowRomoteUserVideo(String username, String userId);
    void onRanderRomoteUserVideo(String username, String userId);
    void onRemoteVideoStateChanged(String uid, boolean muted);

    void onFirstLocalVideoFrame();
    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
    void onNetworkQuality(int uid, int txQuality, int rxQuality);
}
