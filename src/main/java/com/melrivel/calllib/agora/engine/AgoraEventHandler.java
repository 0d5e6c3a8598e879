/*
 * Adapts the Agora RTC engine's callback class to ICallEngineListener. The engine invokes the
 * overridden callbacks, and each one passes its arguments to the single listener given at
 * construction, or does nothing when that listener is null. The handler keeps no state besides the
 * listener, so it filters, buffers and reorders nothing. Events reach the listener in the order
 * and on the thread in which the engine calls them. Engine callbacks not overridden here keep the
 * base class behaviour and never reach the listener.
 */
package com.melrivel.calllib.agora.engine;

import android.graphics.Rect;

import io.agora.rtc.IRtcEngineEventHandler;

public class AgoraEventHandler extends IRtcEngineEventHandler {
    /**
     * Set once in the constructor and never reassigned, so a handler built with null stays silent
     * for its whole life; to change the target, build a new handler.
     */
    private ICallEngineListener engineListener;

    /**
     * Identity mapping: the engine uid comes back unchanged, e.g. 12345 in gives 12345 out. Only
     * the join, rejoin, user joined/offline/mute and first remote video frame/decoded callbacks
     * route uids through here. Network quality, video size, remote video state, stream message,
     * injected stream, first remote audio frame and active speaker pass the engine's uid directly,
     * so changing this method alters some uid values but not others.
     */
    private int translateUid(int uid) {
        return uid;
    }

    /**
     * Null is accepted; every callback then checks the field and drops the event.
     */
    public AgoraEventHandler(ICallEngineListener mCallEngineListener) {
        super();
        engineListener = mCallEngineListener;
    }

    /**
     * The uid goes through translateUid; the channel name and elapsed value go on exactly as the
     * engine gave them.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (null != engineListener) {
            engineListener.onJoinChannelSuccess(channel, translateUid(uid), elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        if (null != engineListener) {
            engineListener.onRejoinChannelSuccess(channel, translateUid(uid), elapsed);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        if (null != engineListener) {
            engineListener.onConnectionStateChanged(state, reason);
        }
    }

    @Override
    public void onWarning(int warn) {
        if (null != engineListener) {
            engineListener.onWarning(warn);
        }
    }

    @Override
    public void onError(int err) {
        if (null != engineListener) {
            engineListener.onError(err);
        }
    }

    @Override
    public void onApiCallExecuted(int error, String api, String result) {
        if (null != engineListener) {
            engineListener.onApiCallExecuted(error, api, result);
        }
    }

    /**
     * Passes the engine's RtcStats object itself, not a copy.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
        if (null != engineListener) {
            engineListener.onLeaveChannel(stats);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        if (null != engineListener) {
            engineListener.onRtcStats(stats);
        }
    }

    /**
     * The speakers array is handed on by reference, as the engine supplied it.
     */
    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        if (null != engineListener) {
            engineListener.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (null != engineListener) {
            engineListener.onUserJoined(translateUid(uid), elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (null != engineListener) {
            engineListener.onUserOffline(translateUid(uid), reason);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        if (null != engineListener) {
            engineListener.onUserMuteAudio(translateUid(uid), muted);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        if (null != engineListener) {
            engineListener.onFirstRemoteVideoFrame(translateUid(uid), width, height, elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if (null != engineListener) {
            engineListener.onFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    /**
     * Still forwarded although the listener marks this method deprecated, so implementations keep
     * receiving it whenever the engine reports it.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (null != engineListener) {
            engineListener.onFirstRemoteVideoDecoded(translateUid(uid), width, height, elapsed);
        }
    }

    @Override
    public void onConnectionLost() {
        if (null != engineListener) {
            engineListener.onConnectionLost();
        }
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
        if (null != engineListener) {
            engineListener.onCameraFocusAreaChanged(rect);
        }
    }

    /**
     * The uid skips translateUid here, so it reaches the listener exactly as the engine reported
     * it.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (null != engineListener) {
            engineListener.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        if (null != engineListener) {
            engineListener.onLastmileQuality(quality);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        if (null != engineListener) {
            engineListener.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        if (null != engineListener) {
            engineListener.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        if (null != engineListener) {
            engineListener.onVideoSizeChanged(uid, width, height, rotation);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        if (null != engineListener) {
            engineListener.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    /**
     * The data array is passed by reference and not parsed; the uid bypasses translateUid.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        if (null != engineListener) {
            engineListener.onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        if (null != engineListener) {
            engineListener.onStreamMessageError(uid, streamId, error, missed, cached);
        }
    }

    @Override
    public void onMediaEngineLoadSuccess() {
        if (null != engineListener) {
            engineListener.onMediaEngineLoadSuccess();
        }
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        if (null != engineListener) {
            engineListener.onMediaEngineStartCallSuccess();
        }
    }

    @Override
    public void onRequestToken() {
        if (null != engineListener) {
            engineListener.onRequestToken();
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        if (null != engineListener) {
            engineListener.onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if (null != engineListener) {
            engineListener.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        if (null != engineListener) {
            engineListener.onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onActiveSpeaker(int uid) {
        if (null != engineListener) {
            engineListener.onActiveSpeaker(uid);
        }
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        if (null != engineListener) {
            engineListener.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        if (null != engineListener) {
            engineListener.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onStreamPublished(String url, int error) {
        if (null != engineListener) {
            engineListener.onStreamPublished(url, error);
        }
    }

    @Override
    public void onStreamUnpublished(String url) {
        if (null != engineListener) {
            engineListener.onStreamUnpublished(url);
        }
    }

    @Override
    public void onTranscodingUpdated() {
        if (null != engineListener) {
            engineListener.onTranscodingUpdated();
        }
    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {
        if (null != engineListener) {
            engineListener.onStreamInjectedStatus(url, uid, status);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        if (null != engineListener) {
            engineListener.onLocalVideoStateChanged(localVideoState, error);
        }
    }

    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {
        if (null != engineListener) {
            engineListener.onChannelMediaRelayStateChanged(state, code);
        }
    }

    @Override
    public void onChannelMediaRelayEvent(int code) {
        if (null != engineListener) {
            engineListener.onChannelMediaRelayEvent(code);
        }
    }
}
