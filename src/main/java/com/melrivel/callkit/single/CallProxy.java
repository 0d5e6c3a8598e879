/*
 * Singleton relay that implements ISingleCallListener and forwards each overridden callback to a
 * single listener held through a WeakReference. setCallListener replaces the target. Each callback
 * reads the reference afresh and drops the event silently if no listener has been set or the
 * listener has been garbage-collected. Nothing is queued or replayed, so events that arrive with
 * no live listener are lost. Callbacks are forwarded on whatever thread invokes the proxy.
 */
package com.melrivel.callkit.single;

import com.melrivel.calllib.ISingleCallListener;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.common.CallCommon;

import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.common.RLog;

import java.lang.ref.WeakReference;

/**
 * 单人通话监听的代理，通过弱引用转发回调
 */

public class CallProxy implements ISingleCallListener {
    /**
     * Log tag used by setCallListener and onCallDisconnected.
     */
    private static final String TAG = "CallProxy";
    private static CallProxy mInstance = null;
    /**
     * Because the reference is weak, the caller must keep its own strong reference to the
     * listener, or it may stop receiving events.
     */
    private WeakReference<ISingleCallListener> mCallListener;

    /**
     * Synchronized lazy creation, so only one proxy is ever built.
     */
    public static synchronized CallProxy getInstance() {
        if (mInstance == null)
            mInstance = new CallProxy();

        return mInstance;
    }

    public void setCallListener(ISingleCallListener listener) {
        RLog.d(TAG, "setCallListener listener = " + listener);
        // Passing null still creates a reference whose get returns null, so all callbacks are
        // dropped after that.
        mCallListener = new WeakReference<>(listener);
    }


    @Override
    public void onCallOutgoing(CallSession callProfile) {
        // Reads the reference once into a local, so the null check and the call use the same
        // object even if it is collected in between.
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            listener.onCallOutgoing(callProfile);
        }
    }

    @Override
    public void onCallConnected(CallSession callProfile) {
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            listener.onCallConnected(callProfile);
        }
    }

    @Override
    public void onCallDisconnected(CallSession callProfile, CallCommon.CallDisconnectedReason reason) {
        // Logs the reference before forwarding, so disconnects are traced even when no listener is
        // alive.
        RLog.d(TAG, "CallProxy onCallDisconnected mCallListener = " + mCallListener);

        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            listener.onCallDisconnected(callProfile, reason);
        }
    }

    @Override
    public void onRemoteUserJoined(String userId, CallCommon.CallMediaType callMediaType) {
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            // User id and media type pass through unchanged.
            listener.onRemoteUserJoined(userId, callMediaType);
        }
    }

    @Override
    public void onAcceptOutgoing(CallSession callSession) {
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            listener.onAcceptOutgoing(callSession);
        }
    }

    @Override
    public void onError(CallCommon.CallErrorCode error, int requestID) {
        // The error code and request id pass through unchanged.
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            listener.onError(error, requestID);
        }
    }

    @Override
    public void onMessageChannelReceive(String channelName, String msg) {
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            // The channel name and raw message string are forwarded without parsing.
            listener.onMessageChannelReceive(channelName, msg);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            // The quality values are passed as received, with no mapping.
            listener.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, boolean muted) {
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            listener.onRemoteVideoStateChanged(uid, muted);
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            // Carries no data; only the event itself is relayed.
            listener.onFirstLocalVideoFrame();
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        ISingleCallListener listener = mCallListener != null ? mCallListener.get() : null;
        if (listener != null) {
            // Passes the engine's RtcStats object through as received.
            listener.onRtcStats(stats);
        }
    }
}
