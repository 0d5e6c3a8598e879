package com.melrivel.calllib.bussiness.listener;

import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.config.CallEnums;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Callbacks of video chat ("video pro"): users are named by their account id, with the engine's
 * uid where media is concerned. Each remote user's exit is reported through onRemoteUserLeft with
 * a reason. onMediaDisconnected carries a code: 0 when this side left the media channel.
 * The signalling channel's own state is reported only to those who need it (default: nothing).
 */
public interface ISingleCallProListener {
    default void onSigalConnected(CallSession session) {
    }

    default void onSigalConnectedFailed() {
    }

    void onMessageChannelReceive(String channelID, String message);

    void onMediaConnected();

    void onMediaDisconnected(int codeResult);

    void onUserJoin(String userId);

    void onUserLeft(String userId);

    void onRemoteUserLeft(String userId, CallEnums.CallDisconnectedReason reason);

    void onError(CallEnums.CallErrorCode error, int data);

    void onClientRoleChanged(int oldRole, int newRole);

    void onRemoteUserJoined(String userId, int uid);

    void onFirstShowRomoteUserVideo(String userId, int uid);

    void onRanderRomoteUserVideo(String userId, int uid);

    void onRemoteVideoStateChanged(String userId, boolean muted);

    void onFirstLocalVideoFrame();

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);
}
