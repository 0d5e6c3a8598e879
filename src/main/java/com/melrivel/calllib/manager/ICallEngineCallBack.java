/*
 * Implements every ICallEngineListener callback with either an empty body or a debug log line, so
 * engine events are ignored or only traced. Most logging goes to android Log under the tag
 * ICallEngineListener; onLocalAudioStateChanged alone goes through AsyncBaseLogs. No method keeps
 * state or calls back into the engine, so a subclass can override just the events it needs.
 */
package com.melrivel.calllib.manager;

import android.graphics.Rect;
import android.util.Log;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.calllib.agora.engine.ICallEngineListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;

public class ICallEngineCallBack implements ICallEngineListener {

    /**
     * Empty: joining gives no log, unlike rejoining below.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    /**
     * Logs a fixed message; channel and uid are not included.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.d("ICallEngineListener", "onRejoinChannelSuccess,重新加入频道回调");
    }

    /**
     * Logs only the numeric warning code.
     */
    @Override
    public void onWarning(int warn) {
        Log.d("ICallEngineListener", "onWarning "+warn);
    }

    /**
     * Errors are dropped here; err is not logged.
     */
    @Override
    public void onError(int err) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    /**
     * Empty: a remote user leaving is not traced.
     */
    @Override
    public void onUserOffline(int uid, int reason) {

    }

    /**
     * Connection state changes are ignored; only onConnectionLost below logs anything.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    /**
     * Logs without uid or size.
     */
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Log.d("ICallEngineListener", "onFirstRemoteVideoFrame,远端视频显示回调");
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    /**
     * Logs only that the first local frame arrived; width, height and elapsed are dropped.
     */
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Log.d("ICallEngineListener", "onFirstLocalVideoFrame,本地视频显示回调");
    }

    @Override
    @Deprecated
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onConnectionLost() {
        Log.d("ICallEngineListener", "onConnectionLost,连接丢失回调");
    }

    @Override
    public void onApiCallExecuted(int error, String api, String result) {

    }

    /**
     * Empty, as is onRequestToken apart from its log; no token is renewed in this class.
     */
    @Override
    public void onTokenPrivilegeWillExpire(String token) {

    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
        Log.d("ICallEngineListener", "onCameraFocusAreaChanged,相机对焦区域已改变回调");
    }

    @Override
    public void onCameraExposureAreaChanged(Rect rect) {

    }

    /**
     * The txQuality and rxQuality values are not included in the log.
     */
    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        Log.d("ICallEngineListener","onNetworkQuality,频道内网络质量报告回调");
    }

    /**
     * Logs without the quality value.
     */
    @Override
    public void onLastmileQuality(int quality) {
        Log.d("ICallEngineListener","onLastmileQuality,网络质量报告回调");

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

    }

    /**
     * The stats object is not read; the message text includes a literal // sequence.
     */
    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        Log.d("ICallEngineListener","onRemoteVideoStats, //远端视频统计回调");
    }

    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {

    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {

    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    /**
     * Reads stats directly, so stats must not be null; a bitrate of 500 and frame rate of 15 logs
     * a message ending in :500-15.
     */
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        Log.d("ICallEngineListener","onLocalVideoStats,本地视频统计回调:"+stats.sentBitrate+"-"+stats.sentFrameRate);
    }

    /**
     * No separator follows the name and rotation is not logged: uid 7 at 640x480 logs
     * onVideoSizeChanged7-640-480.
     */
    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        Log.d("ICallEngineListener","onVideoSizeChanged"+uid+"-"+width+"-"+height);
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {

    }

    /**
     * Only the new state is logged; uid, reason and elapsed are dropped.
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        Log.d("ICallEngineListener","onRemoteVideoStateChanged,远端视频流状态发生改变回调"+state);
    }

    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {

    }

    @Override
    public void onChannelMediaRelayEvent(int code) {

    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {

    }

    /**
     * The data bytes are not read; only the arrival is logged.
     */
    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        Log.d("ICallEngineListener","onStreamMessage,接收到对方数据流消息的回调");
    }

    /**
     * The error, missed and cached counts are not logged.
     */
    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        Log.d("ICallEngineListener","onStreamMessageError");
    }

    @Override
    public void onMediaEngineLoadSuccess() {
        Log.d("ICallEngineListener","onMediaEngineLoadSuccess");
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        Log.d("ICallEngineListener","onMediaEngineStartCallSuccess");
    }

    @Override
    public void onNetworkTypeChanged(int type) {

    }

    @Override
    public void onRequestToken() {
        Log.d("ICallEngineListener","onRequestToken,Token 已过期回调");
    }

    /**
     * Empty; speaker volumes are discarded.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    /**
     * Appends the routing code after two spaces.
     */
    @Override
    public void onAudioRouteChanged(int routing) {
        Log.d("ICallEngineListener","onAudioRouteChanged,语音路由已变更回调  "+routing);
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        Log.d("ICallEngineListener","onFirstLocalAudioFrame");
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Log.d("ICallEngineListener","onFirstRemoteAudioFrame");
    }

    /**
     * The uid of the active speaker is not logged.
     */
    @Override
    public void onActiveSpeaker(int uid) {
        Log.d("ICallEngineListener","onActiveSpeaker,监测到活跃用户回调");
    }

    /**
     * soundId is not logged.
     */
    @Override
    public void onAudioEffectFinished(int soundId) {
        Log.d("ICallEngineListener","onAudioEffectFinished,音效播放已结束回调");
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {

    }

    /**
     * Uses AsyncBaseLogs.makeLog with the class and callback name, giving text such as state:1
     * error:0.
     */
    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        AsyncBaseLogs.makeLog(getClass(),"onLocalAudioStateChanged","state:"+state+" error:"+error);
    }

    /**
     * Empty, unlike its audio counterpart above, which logs state and error.
     */
    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {

    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {

    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    @Override
    public void onLocalUserRegistered(int uid, String userAccount) {

    }

    @Override
    public void onUserInfoUpdated(int uid, UserInfo userInfo) {

    }

    /**
     * The url and error are not logged.
     */
    @Override
    public void onStreamPublished(String url, int error) {
        Log.d("ICallEngineListener","onStreamPublished");
    }

    @Override
    public void onStreamUnpublished(String url) {
        Log.d("ICallEngineListener","onStreamUnpublished");
    }

    @Override
    public void onTranscodingUpdated() {
        Log.d("ICallEngineListener","onTranscodingUpdated");
    }

    /**
     * The url, uid and status are not logged.
     */
    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {
        Log.d("ICallEngineListener","onStreamInjectedStatus");
    }
}
