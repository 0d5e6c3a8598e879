/*
 * Receiving side of the RTC engine events. AgoraEventHandler calls these methods with the engine's
 * arguments and runs the uid through translateUid only for the join, rejoin, user and
 * first-video-frame events, where that leaves the value unchanged. Statistics and info types from
 * IRtcEngineEventHandler arrive as the objects the engine supplied. As a plain interface without
 * default methods, it needs an implementation to provide every method.
 */
package com.melrivel.calllib.agora.engine;

import android.graphics.Rect;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;

public interface ICallEngineListener {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onLastmileQuality(int quality);

    void onLocalUserRegistered(int uid, String userAccount);

    void onUserInfoUpdated(int uid, UserInfo userInfo);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onNetworkTypeChanged(int type);

    void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onLocalAudioStateChanged(int state, int error);

    void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed);

    void onFirstRemoteAudioDecoded(int uid, int elapsed);

    void onAudioMixingStateChanged(int state, int errorCode);

    void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover);

    void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserMuteAudio(int uid, boolean muted);

    void onConnectionStateChanged(int state, int reason);

    /**
     * The uid here is the engine's raw value; the handler does not pass it through translateUid.
     */
    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    /**
     * Error and warning codes come from the engine unchanged; no mapping happens on the way.
     */
    void onError(int error);

    void onRequestToken();

    void onWarning(int warn);

    void onApiCallExecuted(int error, String api, String result);

    void onCameraFocusAreaChanged(Rect rect);

    void onCameraExposureAreaChanged(Rect rect);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onAudioRouteChanged(int routing);

    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    /**
     * Deprecated here, yet AgoraEventHandler still calls it whenever the engine reports a first
     * decoded remote frame, so implementations must still handle it.
     */
    @Deprecated
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onFirstLocalAudioFrame(int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onActiveSpeaker(int uid);

    void onClientRoleChanged(int oldRole, int newRole);

    void onConnectionLost();

    void onMediaEngineLoadSuccess();

    void onMediaEngineStartCallSuccess();

    void onAudioEffectFinished(int soundId);

    void onRtmpStreamingStateChanged(String url, int state, int errCode);

    void onTranscodingUpdated();

    void onStreamInjectedStatus(String url, int uid, int status);

    /**
     * The data is the engine's array itself; the handler neither copies nor decodes it, so any
     * parsing happens in the implementation.
     */
    void onStreamMessage(int uid, int streamId, byte[] data);

    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);

    void onTokenPrivilegeWillExpire(String token);

    void onStreamPublished(String url, int error);

    void onStreamUnpublished(String url);

    void onLocalVideoStateChanged(int localVideoState, int error);

    void onChannelMediaRelayStateChanged(int state, int code);

    void onChannelMediaRelayEvent(int code);
}
