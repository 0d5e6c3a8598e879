/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.RtmClient, in process. One static registry holds
 * the logged-in clients by user id, the joined channels and the invitations waiting for their
 * callee, so clients in one process reach each other: peer messages, online status, channels and
 * call invitations. A second login under the same user id aborts the first (REMOTE_LOGIN), as the
 * real service does. Tokens are not checked (no service issues or verifies them here). Each client
 * calls its listeners and callbacks on its own callback thread.
 */
package io.agora.rtm;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtmClient {
    static final int ERR_FAILURE = 1;
    static final int ERR_INVALID_ARGUMENT = 3;
    static final int ERR_PEER_UNREACHABLE = 3;
    static final int ERR_NOT_IN_CHANNEL = 5;
    static final int ERR_ALREADY_JOINED = 6;
    static final int ERR_ALREADY_LOGGED_IN = 8;
    static final int ERR_NOT_LOGGED_IN = 102;

    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTING = 2;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_STATE_ABORTED = 5;
    private static final int CONNECTION_CHANGE_REASON_LOGIN = 1;
    private static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    private static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    private static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;

    static final Object LOCK = new Object();
    /** Logged-in clients by user id. */
    static final Map<String, RtmClient> ONLINE = new HashMap<>();
    /** Channel id to the handles of the clients in it. */
    static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();
    /** Callee id to the invitations sent while the callee was not logged in. */
    static final Map<String, List<LocalInvitation>> WAITING = new HashMap<>();

    private final RtmClientListener listener;
    private final ScheduledExecutorService callbacks;
    private final RtmCallManager callManager = new RtmCallManager(this);
    private final List<RtmChannel> channels = new ArrayList<>();
    /** The user id while logged in. */
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
        callbacks = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "rtm-client-callbacks");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * The SDK's createInstance declares a checked Exception; this one declares none and fails only
     * with IllegalArgumentException, for a null context or a null or empty app id.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("RtmClient needs a context and an app id");
        }
        return new RtmClient(listener);
    }

    /**
     * Always returns 0 and writes no log file, unlike the SDK, which sends its own log to the file
     * at the given path.
     */
    public int setLogFile(String filePath) {
        return 0;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null || userId.trim().isEmpty() || userId.length() > 64) {
                fail(callback, ERR_INVALID_ARGUMENT, "invalid user id");
                return;
            }
            if (this.userId != null) {
                fail(callback, ERR_ALREADY_LOGGED_IN, "already logged in");
                return;
            }
            RtmClient previous = ONLINE.get(userId);
            if (previous != null) {
                previous.goOffline(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
            }
            this.userId = userId;
            ONLINE.put(userId, this);
            connectionChanged(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGE_REASON_LOGIN);
            connectionChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
            succeed(callback, null);
            List<LocalInvitation> waiting = WAITING.remove(userId);
            if (waiting != null) {
                for (LocalInvitation invitation : waiting) {
                    invitation.caller.deliver(invitation);
                }
            }
        }
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            } else if (token == null || token.isEmpty()) {
                fail(callback, ERR_INVALID_ARGUMENT, "no token");
            } else {
                succeed(callback, null);
            }
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            goOffline(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
            succeed(callback, null);
        }
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            RtmClient peer = peerId == null ? null : ONLINE.get(peerId);
            if (peer == null) {
                fail(callback, ERR_PEER_UNREACHABLE, "peer not online");
                return;
            }
            final String from = userId;
            if (peer.listener != null) {
                peer.post(() -> peer.listener.onMessageReceived(message, from));
            }
            succeed(callback, null);
        }
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, Boolean> status = new HashMap<>();
            for (String peerId : peerIds) {
                status.put(peerId, ONLINE.containsKey(peerId));
            }
            succeed(callback, status);
        }
    }

    /** Null for an empty id or when this client already holds an unreleased channel of that id. */
    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        synchronized (LOCK) {
            if (channelId == null || channelId.isEmpty() || channelId.length() > 64) {
                return null;
            }
            for (RtmChannel channel : channels) {
                if (channel.getId().equals(channelId)) {
                    return null;
                }
            }
            RtmChannel channel = new RtmChannel(this, channelId, channelListener);
            channels.add(channel);
            return channel;
        }
    }

    /** Counts only the channels that someone is in. */
    public void getChannelMemberCount(List<String> channelIds, ResultCallback<List<RtmChannelMemberCount>> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<RtmChannelMemberCount> counts = new ArrayList<>();
            for (String channelId : channelIds) {
                List<RtmChannel> joined = JOINED.get(channelId);
                if (joined != null && !joined.isEmpty()) {
                    counts.add(new RtmChannelMemberCount(joined.size()));
                }
            }
            succeed(callback, counts);
        }
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    // ---- helpers for the package ----

    void released(RtmChannel channel) {
        channels.remove(channel);
    }

    /** Leaves this client's channels and drops it from the online users. Lock held. */
    private void goOffline(int state, int reason) {
        for (RtmChannel channel : channels) {
            if (channel.joined()) {
                channel.leaveQuietly();
            }
        }
        ONLINE.remove(userId);
        userId = null;
        connectionChanged(state, reason);
    }

    private void connectionChanged(int state, int reason) {
        if (listener != null) {
            post(() -> listener.onConnectionStateChanged(state, reason));
        }
    }

    <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            final ErrorInfo error = new ErrorInfo(code, description);
            post(() -> callback.onFailure(error));
        }
    }

    void post(Runnable event) {
        try {
            callbacks.execute(() -> {
                try {
                    event.run();
                } catch (Throwable t) {
                    Log.e("RtmClient", "callback failed", t);
                }
            });
        } catch (RejectedExecutionException ignored) {
            // no callback thread any more
        }
    }

    ScheduledFuture<?> schedule(Runnable task, long delayMs) {
        return callbacks.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
