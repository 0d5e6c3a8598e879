/*
 * Wraps one Agora RtcEngine behind call methods that take user and media ids as decimal strings,
 * while the SDK receives ints. create must run first: it builds the engine with an
 * AgoraEventHandler that relays SDK events to the supplied listener, and it sets the field the
 * other methods dereference. Most methods forward straight to the engine and return its status
 * code unchanged. Methods that take an id first convert it through translateMediaId. destroy
 * releases the SDK engine and clears the field; after that, calls that reach the engine throw
 * until create runs again, while setLogFile returns -1.
 */
package com.melrivel.calllib.engine;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraEngine {

    /**
     * Null until create succeeds and again after destroy. While it is null, every method that
     * dereferences it throws NullPointerException, except setLogFile, which checks for null first.
     */
    private RtcEngine rtcEngine;

    /**
     * Gives callers the underlying engine for SDK calls not wrapped here; returns null before
     * create or after destroy.
     */
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Parses a decimal string id into the int uid the SDK expects: "1024" becomes 1024 and null
     * becomes 0. A non-numeric or out-of-range string such as "abc" or "3000000000" throws
     * NumberFormatException to the caller.
     */
    private int translateMediaId(String mediaId) {
        return mediaId != null ? Integer.parseInt(mediaId) : 0;
    }

    /**
     * The handler is built before the engine so the SDK holds it from creation on. Any exception
     * from RtcEngine.create is rethrown unchecked with its stack trace appended to the message, so
     * callers need no checked handling, but an init failure ends the calling path.
     */
    public void create(Context context, String appId, ICallEngineListener engineListener) {
        AgoraEventHandler handler = new AgoraEventHandler(engineListener);

        try {
            rtcEngine = RtcEngine.create(context, appId, handler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * RtcEngine.destroy is static and tears down the SDK's engine. Nulling the field afterwards
     * makes later calls fail fast instead of reaching a destroyed engine.
     */
    public void destroy() {
        RtcEngine.destroy();
        rtcEngine = null;
    }

    public SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    /**
     * Uid 0 is passed for the local canvas. Hidden mode fills the view and crops whatever
     * overflows instead of letterboxing.
     */
    public void setupLocalVideo(SurfaceView localView) {
        rtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    public int adjustRecordingSignalVolume(int volume) {
        return rtcEngine.adjustRecordingSignalVolume(volume);
    }

    /**
     * The string id is converted so the canvas binds to the remote user with that uid; a null id
     * binds uid 0.
     */
    public void setupRemoteVideo(SurfaceView remoteView, String mediaId) {
        int localMediaId = translateMediaId(mediaId);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, localMediaId));
    }

    public int setClientRole(int role) {
        return rtcEngine.setClientRole(role);
    }

    public int enableVideo() {
        return rtcEngine.enableVideo();
    }


    public int disableVideo() {
        return rtcEngine.disableVideo();
    }


    public int disableAudio() {
        return rtcEngine.disableAudio();
    }


    public int startPreview() {
        return rtcEngine.startPreview();
    }

    public int stopPreview() {
        return rtcEngine.stopPreview();
    }


    /**
     * A null userId becomes uid 0, which the SDK takes as a request to assign a uid itself. The
     * assigned value arrives later through onJoinChannelSuccess.
     */
    public int joinChannel(String token, String channel, String info, String userId) {
        int localMediaId = translateMediaId(userId);
        rtcEngine.joinChannel(token, channel, info, localMediaId);
        return 0;
    }

    public int leaveChannel() {
        return rtcEngine.leaveChannel();
    }


    public int setChannelProfile(int profile) {
        return rtcEngine.setChannelProfile(profile);
    }

    public int startEchoTest() {
        return rtcEngine.startEchoTest();
    }

    public int stopEchoTest() {
        return rtcEngine.stopEchoTest();
    }


    public int muteLocalAudioStream(boolean isMute) {
        return rtcEngine.muteLocalAudioStream(isMute);
    }


    public int muteAllRemoteAudioStreams(boolean isMute) {
        return rtcEngine.muteAllRemoteAudioStreams(isMute);
    }

    public int muteRemoteAudioStream(String mediaId, boolean isMute) {
        int localMediaId = translateMediaId(mediaId);
        return rtcEngine.muteRemoteAudioStream(localMediaId, isMute);
    }


    public int setEnableSpeakerphone(boolean isEarset) {
        return rtcEngine.setEnableSpeakerphone(isEarset);
    }

    /**
     * Passes a fixed argument of 1 alongside the caller's path, which is handed through unchanged.
     */
    public int startAudioRecording(String recordingPath) {
        return rtcEngine.startAudioRecording(recordingPath, 1);
    }

    public int stopAudioRecording() {
        return rtcEngine.stopAudioRecording();
    }

    public String getCallId() {
        return rtcEngine.getCallId();
    }

    public int rate(String callId, int rating, String description) {
        return rtcEngine.rate(callId, rating, description);
    }

    public int complain(String callId, String description) {
        return rtcEngine.complain(callId, description);
    }

    public void monitorHeadsetEvent(boolean monitor) {
        rtcEngine.monitorHeadsetEvent(monitor);
    }

    public void monitorBluetoothHeadsetEvent(boolean monitor) {
        rtcEngine.monitorBluetoothHeadsetEvent(monitor);
    }

    public boolean isSpeakerphoneEnabled() {
        return rtcEngine.isSpeakerphoneEnabled();
    }

    // The volume is ignored; audio is routed to the speakerphone by default.
    public int setSpeakerphoneVolume(int volume) {
        return rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
    }

    public int enableAudio() {
        return rtcEngine.enableAudio();
    }


    public int setAudioProfile(int profile, int scenario) {
        return rtcEngine.setAudioProfile(profile, scenario);
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return rtcEngine.enableAudioVolumeIndication(interval, smooth, true);
    }


    public int setParameters(String option) {
        return rtcEngine.setParameters(option);
    }


    /**
     * Calls the SDK overload with false for its width/height swap flag, so the profile's
     * dimensions are used as given.
     */
    public int setVideoProfile(int profile) {
        return rtcEngine.setVideoProfile(profile, false);
    }


    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return rtcEngine.setVideoEncoderConfiguration(config);
    }

    public int setLocalRenderMode(int mode) {
        return rtcEngine.setLocalRenderMode(mode);
    }


    public int setRemoteRenderMode(String mediaId, int mode) {
        int userMediaId = translateMediaId(mediaId);
        return rtcEngine.setRemoteRenderMode(userMediaId, mode);
    }

    public void switchView(String mediaId1, String mediaId2) {
        translateMediaId(mediaId1);
        translateMediaId(mediaId2);
    }


    public int switchCamera() {
        return rtcEngine.switchCamera();
    }


    public int muteLocalVideoStream(boolean mute) {
        return rtcEngine.muteLocalVideoStream(mute);
    }

    public int muteAllRemoteVideoStreams(boolean mute) {
        return rtcEngine.muteAllRemoteVideoStreams(mute);
    }

    public int muteRemoteVideoStream(String mediaId, boolean mute) {
        int mediaId1 = translateMediaId(mediaId);
        return rtcEngine.muteRemoteVideoStream(mediaId1, mute);
    }

    /**
     * The one wrapper that checks for a missing engine: before create or after destroy it returns
     * -1 without touching the SDK instead of throwing.
     */
    public int setLogFile(String filePath) {
        if (rtcEngine != null) {
            return rtcEngine.setLogFile(filePath);
        }
        return -1;
    }


    public int setLogFilter(int filter) {
        return rtcEngine.setLogFilter(filter);
    }


    /**
     * Makes the same SDK call as startAudioRecording, including the fixed argument 1.
     */
    public int startServerRecording(String recordingPath) {
        return rtcEngine.startAudioRecording(recordingPath, 1);
    }

    public int stopServerRecording(String recordingPath) {
        return rtcEngine.stopAudioRecording();
    }

    public int getServerRecordingStatus() {
        return 0;
    }

    public void monitorConnectionEvent(boolean monitor) {

    }

    public void answerDegradeNormalUserToObserver(String userId) {

    }

    public int requestNormalUser() {
        return 0;
    }

    public int requestWhiteBoard() {
        return 0;
    }

    public int answerHostControlUserDevice(String userId, int type, boolean control, boolean enable) {
        return 0;
    }

    public int answerUpgradeObserverToNormalUser(String userId, boolean accept) {
        return 0;
    }

    public void setUserType(int type) {

    }
}
