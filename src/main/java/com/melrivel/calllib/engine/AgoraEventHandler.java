/*
 * Adapts Agora's engine callbacks to the library's ICallEngineListener. Each overridden callback
 * checks the listener and, when it is present, forwards its arguments to the listener method of
 * the same name. The listener is set at construction and never replaced, so a null listener turns
 * every event into a silent no-op rather than a crash. Join, rejoin, user joined/offline,
 * audio-mute and first remote video frame/decoded callbacks route the uid through translateUid.
 * Others, such as network quality, video size, stream message, active speaker and first remote
 * audio frame, pass it raw. Stats objects and arrays reach the listener by reference. Callbacks
 * not overridden here keep the base class behavior and never reach the listener.
 */
package com.melrivel.calllib.engine;

import android.graphics.Rect;

import io.agora.rtc.IRtcEngineEventHandler;

public class AgoraEventHandler extends IRtcEngineEventHandler {

    /**
     * Read by every override and assigned only in the constructor.
     */
    private ICallEngineListener engineListener;

    /**
     * AgoraEngine.create passes its listener argument straight in, so this may be null.
     */
    public AgoraEventHandler(ICallEngineListener listener) {
        this.engineListener = listener;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (engineListener != null) {
            engineListener.onJoinChannelSuccess(channel, translateUid(uid), elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        if (engineListener != null) {
            engineListener.onRejoinChannelSuccess(channel, translateUid(uid), elapsed);
        }
    }

    @Override
    public void onConnectionStateChanged(int stateCode, int reasonCode) {
        if (engineListener != null) {
            engineListener.onConnectionStateChanged(stateCode, reasonCode);
        }
    }

    @Override
    public void onWarning(int warn) {
        if (engineListener != null) {
            engineListener.onWarning(warn);
        }
    }

    @Override
    public void onError(int err) {
        if (engineListener != null) {
            engineListener.onError(err);
        }
    }

    @Override
    public void onApiCallExecuted(int err, String api, String result) {
        if (engineListener != null) {
            engineListener.onApiCallExecuted(err, api, result);
        }
    }

    @Override
    public void onLeaveChannel(io.agora.rtc.IRtcEngineEventHandler.RtcStats stats) {
        if (engineListener != null) {
            engineListener.onLeaveChannel(stats);
        }
    }

    @Override
    public void onRtcStats(io.agora.rtc.IRtcEngineEventHandler.RtcStats stats) {
        if (engineListener != null) {
            engineListener.onRtcStats(stats);
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        if (engineListener != null) {
            engineListener.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (engineListener != null) {
            engineListener.onUserJoined(translateUid(uid), elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (engineListener != null) {
            engineListener.onUserOffline(translateUid(uid), reason);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        if (engineListener != null) {
            engineListener.onUserMuteAudio(translateUid(uid), muted);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        if (engineListener != null) {
            engineListener.onFirstRemoteVideoFrame(translateUid(uid), width, height, elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if (engineListener != null) {
            engineListener.onFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (engineListener != null) {
            engineListener.onFirstRemoteVideoDecoded(translateUid(uid), width, height, elapsed);
        }
    }

    @Override
    public void onConnectionLost() {
        if (engineListener != null) {
            engineListener.onConnectionLost();
        }
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
        if (engineListener != null) {
            engineListener.onCameraFocusAreaChanged(rect);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (engineListener != null) {
            engineListener.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        if (engineListener != null) {
            engineListener.onLastmileQuality(quality);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        if (engineListener != null) {
            engineListener.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        if (engineListener != null) {
            engineListener.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        if (engineListener != null) {
            engineListener.onVideoSizeChanged(uid, width, height, rotation);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        if (engineListener != null) {
            engineListener.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        if (engineListener != null) {
            engineListener.onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        if (engineListener != null) {
            engineListener.onStreamMessageError(uid, streamId, error, missed, cached);
        }
    }


    @Override
    public void onMediaEngineLoadSuccess() {
        if (engineListener != null) {
            engineListener.onMediaEngineLoadSuccess();
        }
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        if (engineListener != null) {
            engineListener.onMediaEngineStartCallSuccess();
        }
    }

    @Override
    public void onRequestToken() {
        if (engineListener != null) {
            engineListener.onRequestToken();
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        if (engineListener != null) {
            engineListener.onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if (engineListener != null) {
            engineListener.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        if (engineListener != null) {
            engineListener.onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onActiveSpeaker(int uid) {
        if (engineListener != null) {
            engineListener.onActiveSpeaker(uid);
        }
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        if (engineListener != null) {
            engineListener.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        if (engineListener != null) {
            engineListener.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onStreamPublished(String url, int error) {
        if (engineListener != null) {
            engineListener.onStreamPublished(url, error);
        }
    }

    @Override
    public void onStreamUnpublished(String url) {
        if (engineListener != null) {
            engineListener.onStreamUnpublished(url);
        }
    }

    @Override
    public void onTranscodingUpdated() {
        if (engineListener != null) {
            engineListener.onTranscodingUpdated();
        }
    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {
        if (engineListener != null) {
            engineListener.onStreamInjectedStatus(url, uid, status);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        if (engineListener != null) {
            engineListener.onLocalVideoStateChanged(localVideoState, error);
        }
    }

    /**
     * Identity mapping: returns the SDK uid unchanged, so 1024 stays 1024. It is the single point
     * through which the join, user and first remote video callbacks route their uids.
     */
    private int translateUid(int uid) {
        return uid;
    }
}
