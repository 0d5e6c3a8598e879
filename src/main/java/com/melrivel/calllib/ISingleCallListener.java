/*
 * Callbacks for a one-to-one call's lifecycle: outgoing, accepted, connected, and disconnected
 * with a reason. They also deliver in-call data: channel messages, per-uid network quality, remote
 * video mute state, remote join with its media type, the first local frame and the engine's
 * RtcStats.
 */
package com.melrivel.calllib;

import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.common.CallCommon;

import io.agora.rtc.IRtcEngineEventHandler;

public interface ISingleCallListener {
    void onCallOutgoing(CallSession session);
    void onCallConnected(CallSession session);
    void onCallDisconnected(CallSession session, CallCommon.CallDisconnectedReason reason);
    void onMessageChannelReceive(String message, String username);
    void onNetworkQuality(int uid, int txQuality, int rxQuality);
    void onError(CallCommon.CallErrorCode error, int data);
    void onAcceptOutgoing(CallSession session);
    void onRemoteVideoStateChanged(String uid, boolean muted);
    void onRemoteUserJoined(String uid, CallCommon.CallMediaType callMediaType);
    void onFirstLocalVideoFrame();

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}
