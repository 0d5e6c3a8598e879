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
    private static final String TAG = "CallProxy";
    private static CallProxy mInstance = null;
    /**
     * Held weakly, so the proxy does not keep the listener alive. Once the listener is collected,
     * every callback is silently dropped.
     */
    private WeakReference<ISingleCallListener> mCallListener;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CallProxy getInstance() {
        if (mInstance == null)
            mInstance = new CallProxy();

        return mInstance;
    }

    public void setCallListener(ISingleCallListener listener) {
        RLog.d(TAG, "setCallListener listener = " + listener);
        // Passing null stops forwarding, because get() then returns null.
        mCallListener = new WeakReference<>(listener);
    }


    @Override
    public void onCallOutgoing(CallSession callProfile) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onCallOutgoing(callProfile);
        }
    }

    @Override
    public void onCallConnected(CallSession callProfile) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onCallConnected(callProfile);
        }
    }

    @Override
    public void onCallDisconnected(CallSession callProfile, CallCommon.CallDisconnectedReason reason) {
        // Logs even when no listener is attached, so a dropped disconnect still leaves a trace.
        RLog.d(TAG, "CallProxy onCallDisconnected mCallListener = " + mCallListener);

        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onCallDisconnected(callProfile, reason);
        }
    }

    @Override
    public void onRemoteUserJoined(String userId, CallCommon.CallMediaType callMediaType) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onRemoteUserJoined(userId, callMediaType);
        }
    }

    @Override
    public void onAcceptOutgoing(CallSession callSession) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onAcceptOutgoing(callSession);
        }
    }

    @Override
    public void onError(CallCommon.CallErrorCode error, int requestID) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onError(error, requestID);
        }
    }

    @Override
    public void onMessageChannelReceive(String channelName, String msg) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onMessageChannelReceive(channelName, msg);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, boolean muted) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onRemoteVideoStateChanged(uid, muted);
        }
    }

    @Override
    public void onFirstLocalVideoFrame() {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onFirstLocalVideoFrame();
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (mCallListener != null && mCallListener.get() != null) {
            mCallListener.get().onRtcStats(stats);
        }
    }
}
