/*
 * A singleton relay for the user's side of video chat: the call layer is given this object as its
 * listener, and each callback is passed on to the page most recently set with setCallListener. The
 * page is held through a WeakReference, so it can be collected without unregistering; after that,
 * callbacks find null and are dropped without effect. Each forwarding method reads the reference
 * once into a local variable and then calls through it only if that value is non-null. A page must
 * call setCallListener before the events it needs arrive, because callbacks that come earlier are
 * not queued.
 */
package com.melrivel.callkit.proxy;

import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.config.CallEnums;

import java.lang.ref.WeakReference;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The user's side of video chat: the call layer's video-chat callbacks, handed on to the open
 * video-chat page (held weakly; with none open they are dropped).
 */
public class SingleVideoProProxy implements ISingleCallProListener {

    private static SingleVideoProProxy instance;
    /**
     * Null until the first setCallListener; every later call replaces the reference, so only the
     * newest page receives events. Passing null acts the same as no listener.
     */
    private WeakReference<ISingleCallProListener> mCallListener;

    public static synchronized SingleVideoProProxy getInstance() {
        if (instance == null) {
            instance = new SingleVideoProProxy();
        }
        return instance;
    }

    public void setCallListener(ISingleCallProListener listener) {
        mCallListener = new WeakReference<>(listener);
    }

    /**
     * Returns null both when no listener was ever set and when the page has been collected.
     */
    private ISingleCallProListener listener() {
        return mCallListener == null ? null : mCallListener.get();
    }

    @Override
    public void onSigalConnected(CallSession session) {
        // The referent is read once, so the null check and the call use the same object even if
        // the reference is cleared in between.
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onSigalConnected(session);
    }

    @Override
    public void onSigalConnectedFailed() {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onSigalConnectedFailed();
    }

    @Override
    public void onMessageChannelReceive(String channelID, String message) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onMessageChannelReceive(channelID, message);
    }

    @Override
    public void onMediaConnected() {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onMediaConnected();
    }

    @Override
    public void onMediaDisconnected(int codeResult) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onMediaDisconnected(codeResult);
    }

    @Override
    public void onUserJoin(String userId) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onUserJoin(userId);
    }

    @Override
    public void onUserLeft(String userId) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onUserLeft(userId);
    }

    /**
     * The reason is passed on unchanged; any interpretation of it is left to the page.
     */
    @Override
    public void onRemoteUserLeft(String userId, CallEnums.CallDisconnectedReason reason) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onRemoteUserLeft(userId, reason);
    }

    /**
     * Errors are also dropped when no page is held, so nothing here reacts to them by itself.
     */
    @Override
    public void onError(CallEnums.CallErrorCode error, int data) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onError(error, data);
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onClientRoleChanged(oldRole, newRole);
    }

    @Override
    public void onRemoteUserJoined(String userId, int uid) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onRemoteUserJoined(userId, uid);
    }

    @Override
    public void onFirstShowRomoteUserVideo(String userId, int uid) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onFirstShowRomoteUserVideo(userId, uid);
    }

    @Override
    public void onRanderRomoteUserVideo(String userId, int uid) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onRanderRomoteUserVideo(userId, uid);
    }

    @Override
    public void onRemoteVideoStateChanged(String userId, boolean muted) {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onRemoteVideoStateChanged(userId, muted);
    }

    /**
     * Passed on like every other event; this relay keeps no state of its own beyond the page
     * reference.
     */
    @Override
    public void onFirstLocalVideoFrame() {
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onFirstLocalVideoFrame();
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // The stats object is passed on as received.
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onRtcStats(stats);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // Quality values are passed through unchanged, in the call layer's own order: uid, then
        // send quality, then receive quality.
        ISingleCallProListener listener = listener();
        if (listener != null) listener.onNetworkQuality(uid, txQuality, rxQuality);
    }
}
