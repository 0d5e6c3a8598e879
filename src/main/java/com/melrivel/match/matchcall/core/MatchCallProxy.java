/*
 * Relays call-library events to a single registered IMatchCallProxy, through one shared instance
 * that implements the library's listener interface. Each callback checks the current target and
 * passes the same arguments on. An event that arrives while no target is set is dropped, not
 * queued. setIMatchCallProxy replaces any earlier target and unLisenterMatchCallProxy clears it,
 * so a receiver must register before the events it needs. Errors and the signal and media
 * disconnect callbacks are also written to the async log.
 */
package com.melrivel.match.matchcall.core;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.calllib.bussiness.listener.IMatchCallListener;
import com.melrivel.calllib.config.CallEnums;

import java.util.List;

public class MatchCallProxy implements IMatchCallListener {
    /**
     * Created lazily on the first getInstance call. The synchronized static method makes
     * concurrent first calls share one instance.
     */
    private static MatchCallProxy mInstance;

    public synchronized static MatchCallProxy getInstance() {
        if (mInstance == null) {
            mInstance = new MatchCallProxy();
        }
        return mInstance;
    }

    /**
     * Holds only one receiver at a time, so a second set overwrites the first.
     */
    private IMatchCallProxy iMatchCallProxy;

    public void setIMatchCallProxy(IMatchCallProxy iMatchCallProxy) {
        this.iMatchCallProxy = iMatchCallProxy;
    }

    public void unLisenterMatchCallProxy() {
        this.iMatchCallProxy = null;
    }

    @Override
    public void onFirstStartServiceError() {
        // This null check is repeated in each forwarder, so with no target the event is simply
        // discarded.
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onFirstStartServiceError();
        }
    }

    @Override
    public void onSigalConnected() {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onSigalConnected();
        }
    }

    @Override
    public void onMediaConnected() {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onMediaConnected();
        }
    }

    @Override
    public void onMediaReConnected() {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onMediaReConnected();
        }
    }

    /**
     * The listener method is named onRtmReconnected, but the target's method for the same event is
     * onRtmReconnect.
     */
    @Override
    public void onRtmReconnected() {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onRtmReconnect();
        }
    }

    @Override
    public void onUserJoin(String liveUserId) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onUserJoin(liveUserId);
        }
    }

    @Override
    public void onUserLeft(String liveUserId) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onUserLeft(liveUserId);
        }
    }

    @Override
    public void onSigalChannelUserList(List<String> uidList) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onSigalChannelUserList(uidList);
        }
    }

    @Override
    public void onRemoteUserJoined(String liveUserId, int mediaId) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onRemoteUserJoined(liveUserId, mediaId);
        }
    }

    @Override
    public void onRanderRomoteUserVideo(String liveUserId, int mediaId) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onRanderRomoteUserVideo(liveUserId, mediaId);
        }
    }

    @Override
    public void onFirstShowRomoteUserVideo(String liveUserId, int mediaId) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onFirstShowRomoteUserVideo(liveUserId, mediaId);
        }
    }

    @Override
    public void onRemoteUserLeft(String liveUserId) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onRemoteUserLeft(liveUserId);
        }
    }

    @Override
    public void onError(CallEnums.CallErrorCode errorCode, int sdbError) {
        // The log line is written before the null check, so the error code and the numeric SDK
        // error are recorded even when no target is registered.
        AsyncBaseLogs.makeLog(getClass(), "callLib - onError_" + errorCode + "_" + sdbError);
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onError(errorCode, sdbError);
        }
    }

    @Override
    public void onFetchChannelDataFailed() {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onFetchChannelDataFailed();
        }
    }

    @Override
    public void onSigalConnectedFailed() {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onSigalConnectedFailed();
        }
    }

    /**
     * IMatchCallProxy declares no disconnect method, so this event goes no further than the log.
     */
    @Override
    public void onSigalDisconnected() {
        AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalDisconnected");
    }

    /**
     * Like the signal disconnect, a media disconnect is only logged and not forwarded.
     */
    @Override
    public void onMediaDisconnected() {
        AsyncBaseLogs.makeLog(getClass(), "callLib - onMediaDisconnected");
    }

    @Override
    public void onMessageChannelReceive(String liveUserId, String message) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onMessageChannelReceive(liveUserId, message);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onMediaLoss() {
        if (iMatchCallProxy != null) {
            iMatchCallProxy.onMediaLoss();
        }
    }
}
