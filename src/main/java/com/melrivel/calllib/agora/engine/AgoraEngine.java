/*
 * Thin wrapper over Agora's RtcEngine. create builds the engine with an event handler that
 * forwards engine events to an ICallEngineListener, and most other methods pass straight through
 * to the held engine, returning its result code. String media ids from the call layer are
 * converted to the engine's int uids before any per-user call. create must come before any other
 * use, and destroy ends it.
 */
package com.melrivel.calllib.agora.engine;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraEngine {
  /**
   * Set only by a successful create and cleared by destroy. Every wrapper except setLogFile
   * dereferences it unchecked, so calling them before create or after destroy throws
   * NullPointerException.
   */
  private RtcEngine rtcEngine;

  public RtcEngine getRtcEngine() {
    return rtcEngine;
  }
  /**
   * Converts the call layer's string id to the engine uid: null gives 0 and "1024" gives 1024. A
   * non-numeric string, or one beyond the int range, makes Integer.parseInt throw
   * NumberFormatException, so every per-user wrapper can throw on bad ids.
   */
  private int translateMediaId(String mediaId){
    int newMediaId = 0;
    if(mediaId!=null) {
      newMediaId = Integer.parseInt(mediaId);
    }
    return newMediaId;
  }

  /**
   * The handler wraps the caller's listener, so all engine events reach it through this one object
   * for the engine's lifetime.
   */
  public void create(Context context, String key, ICallEngineListener callEngineListener) {
    AgoraEventHandler agoraEventHandler = new AgoraEventHandler(callEngineListener);
    try {
      rtcEngine = RtcEngine.create(context, key, agoraEventHandler);
    } catch (Exception e) {
      // Any creation failure becomes an unchecked exception carrying the full stack trace.
      // rtcEngine keeps its previous value in that case.
      throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
    }
  }

  public SurfaceView createRendererView(Context context) {
    return RtcEngine.CreateRendererView(context);
  }

  public void setupLocalVideo(SurfaceView localSurfaceView) {
    // The local view uses the same render mode value as remote views and passes uid 0 for the
    // local user.
    rtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));

  }



  public int adjustRecordingSignalVolume(int volume){
    return rtcEngine.adjustRecordingSignalVolume(volume);
  }
  public void setupRemoteVideo(SurfaceView localSurfaceView, String mediaId) {
    int vtoUid = translateMediaId(mediaId);
    rtcEngine.setupRemoteVideo(new VideoCanvas(localSurfaceView, 1, vtoUid));
  }

  public int setClientRole(int clientRole) {
    return rtcEngine.setClientRole(clientRole);
  }

  public int enableVideo() {
    return rtcEngine.enableVideo();
  }

  public int disableVideo() {
    return rtcEngine.disableVideo();
  }
  public int disableAudio(){
    return rtcEngine.disableAudio();
  }
  public int startPreview() {
    return rtcEngine.startPreview();
  }

  public int stopPreview() {
    return rtcEngine.stopPreview();
  }

  public int joinChannel(String key, String channelName, String info, String mediaId) {

    // A null mediaId becomes uid 0, which lets the engine assign a uid itself.
    int vtoUid = translateMediaId(mediaId);
    rtcEngine.joinChannel(key, channelName, info, vtoUid);
    // The engine's join result is discarded, so callers always get 0 and join failures show up
    // only through the event handler.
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

  public int muteLocalAudioStream(boolean demute) {
    // The flag goes straight to the engine's mute argument: true stops sending local audio.
    return rtcEngine.muteLocalAudioStream(demute);
  }

  public int muteAllRemoteAudioStreams(boolean demute) {
    return rtcEngine.muteAllRemoteAudioStreams(demute);
  }

  public int muteRemoteAudioStream(String mediaId,boolean demute) {
    int vtoUid = translateMediaId(mediaId);
    // A null mediaId becomes uid 0 here as well.
    return rtcEngine.muteRemoteAudioStream(vtoUid, demute);
  }

  public int setEnableSpeakerphone(boolean enabled) {
    return rtcEngine.setEnableSpeakerphone(enabled);
  }

  public int startAudioRecording(String filePath){
    return rtcEngine.startAudioRecording(filePath,1);
  }

  public int stopAudioRecording(){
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

  public void monitorConnectionEvent(boolean monitor) {
  }

  public boolean isSpeakerphoneEnabled() {
    return rtcEngine.isSpeakerphoneEnabled();
  }

  public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
    return rtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
  }

  public int enableAudio() {
    return rtcEngine.enableAudio();
  }

  public int setAudioProfile(int profile, int scenario){
    return rtcEngine.setAudioProfile(profile,scenario);
  }
  public int enableAudioVolumeIndication(int interval, int smooth){
    return rtcEngine.enableAudioVolumeIndication(interval, smooth,true);
  }
  public int setParameters(String options){
    return rtcEngine.setParameters(options);
  }


  public int setVideoProfile(int profile) {
    return rtcEngine.setVideoProfile(profile, false);
  }

  public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
    return rtcEngine.setVideoEncoderConfiguration(configuration);
  }

  public int setLocalRenderMode(int mode) {
    return rtcEngine.setLocalRenderMode(mode, 0);
  }

  public int setRemoteRenderMode(String userid, int mode) {
    int vtoUid = translateMediaId(userid);
    return rtcEngine.setRemoteRenderMode(vtoUid, mode, 1);
  }

  public void switchView(String mediaId, String mediaId1) {
    translateMediaId(mediaId);
    translateMediaId(mediaId1);
  }

  public int enableDualStreamMode(boolean enabled) {
    return rtcEngine.enableDualStreamMode(enabled);
  }


  public int switchCamera() {
    return rtcEngine.switchCamera();
  }

  public int requestNormalUser() {
    return 0;
  }

  public int requestWhiteBoard() {
    return 0;
  }

  public int muteLocalVideoStream(boolean mute) {
    return rtcEngine.muteLocalVideoStream(mute);
  }

  public int enableLocalVideo(boolean enabled) {
    return rtcEngine.enableLocalVideo(enabled);
  }

  public int muteAllRemoteVideoStreams(boolean enabled) {
    return rtcEngine.muteAllRemoteVideoStreams(enabled);
  }

  public int muteRemoteVideoStream(String mediaId, boolean enabled) {
    int vtoUid = translateMediaId(mediaId);
    return rtcEngine.muteRemoteVideoStream(vtoUid, enabled);
  }

  //Log
  public int setLogFile(String filePath) {
    // This is the only wrapper that tolerates a missing engine, returning -1 before create or
    // after destroy.
    if(rtcEngine!=null) {
      return rtcEngine.setLogFile(filePath);
    }
    return -1;
  }

  public int setLogFilter(int filter) {
    return rtcEngine.setLogFilter(filter);
  }

  public int startServerRecording(String recordingKey) {
    // This goes through the same local audio recording call as startAudioRecording, with
    // recordingKey used as the file path.
    return rtcEngine.startAudioRecording(recordingKey,1);
  }

  public int stopServerRecording(String recordingKey) {
    // The key is not used; this stops whatever audio recording is running.
    return rtcEngine.stopAudioRecording();
  }

  public int getServerRecordingStatus() {

    return 0;
  }

  public void setUserType(int type) {
  }

  public void answerDegradeNormalUserToObserver(String uid) {
  }

  public int answerUpgradeObserverToNormalUser(String uid, boolean accept) {
    return 0;
  }

  public int answerHostControlUserDevice(String uid, int device, boolean isOpen,
                                         boolean accept) {
    return 0;
  }

  public int startChannelMediaRelay(ChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
     return rtcEngine.startChannelMediaRelay(channelMediaRelayConfiguration);
  }

  public int updateChannelMediaRelay(ChannelMediaRelayConfiguration channelMediaRelayConfiguration) {
    return rtcEngine.updateChannelMediaRelay(channelMediaRelayConfiguration);
  }

  public int stopChannelMediaRelay() {
     return rtcEngine.stopChannelMediaRelay();
  }

  public void destroy() {
    // The field is cleared before the engine is released, so later calls fail on the null field
    // rather than reaching a destroyed engine.
    rtcEngine = null;
    RtcEngine.destroy();
  }
}
