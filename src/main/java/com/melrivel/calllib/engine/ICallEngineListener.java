/*
 * Declares the callbacks the call library's engine layer reports to, mirroring Agora's engine
 * events and reusing the SDK's stats, volume, user-info and Rect types. An implementation receives
 * calls only for the events that AgoraEventHandler overrides and forwards; the rest are not called
 * through that handler. Implementations must supply every method, since none has a default body.
 */
package com.melrivel.calllib.engine;

import android.graphics.Rect;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;

/**
 * Uids are plain ints, as AgoraEventHandler forwards them. Some pass through its identity
 * translateUid and some arrive raw, with equal values either way.
 */
public interface ICallEngineListener {
    void onWarning(int warn);

    void onError(int err);

    void onApiCallExecuted(int err, String api, String result);

    void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover);

    void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover);

    /**
     * The same stats type also arrives once through onLeaveChannel when the channel is left.
     */
    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onAudioMixingStateChanged(int state, int reasonCode);

    void onAudioRouteChanged(int routing);

    void onRequestToken();

    /**
     * Pairs with onUserOffline for the same uid. Both receive it through translateUid, so a
     * listener can key its user table on it.
     */
    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onStreamPublished(String url, int error);

    void onStreamUnpublished(String url);

    void onTranscodingUpdated();

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onClientRoleChanged(int oldRole, int newRole);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    /**
     * AgoraEventHandler still forwards this despite the deprecation, alongside
     * onFirstRemoteVideoFrame.
     */
    @Deprecated
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed);

    void onCameraFocusAreaChanged(Rect rect);

    void onCameraExposureAreaChanged(Rect rect);

    void onUserInfoUpdated(int uid, UserInfo userInfo);

    void onUserMuteAudio(int uid, boolean muted);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    void onChannelMediaRelayStateChanged(int state, int code);

    void onChannelMediaRelayEvent(int code);

    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onLocalUserRegistered(int uid, String userAccount);

    void onTokenPrivilegeWillExpire(String token);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onMediaEngineStartCallSuccess();

    void onMediaEngineLoadSuccess();

    void onStreamMessageError(int uid, int streamId, int error, int missed, int cached);

    /**
     * data is the array the SDK delivered, passed on by reference.
     */
    void onStreamMessage(int uid, int streamId, byte[] data);

    void onConnectionLost();

    void onFirstLocalAudioFrame(int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onFirstRemoteAudioDecoded(int uid, int elapsed);

    void onActiveSpeaker(int uid);

    void onAudioEffectFinished(int soundId);

    /**
     * The codes are the SDK's raw connection state and reason values.
     */
    void onConnectionStateChanged(int state, int reason);

    void onRtmpStreamingStateChanged(String url, int state, int errCode);

    void onNetworkTypeChanged(int type);

    void onLocalAudioStateChanged(int state, int error);

    void onLocalVideoStateChanged(int localVideoState, int error);

    void onStreamInjectedStatus(String url, int uid,int status);
}
