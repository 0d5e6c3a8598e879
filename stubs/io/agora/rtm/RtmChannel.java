/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.RtmChannel: one client's handle on a channel of
 * the in-process RTM registry. Members joining and leaving and channel messages reach the other
 * members' channel listeners on their clients' callback threads.
 */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RtmChannel {
    private final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;
    private RtmChannelMember member;
    private boolean released;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (released) {
                client.fail(callback, RtmClient.ERR_FAILURE, "channel released");
                return;
            }
            if (client.userId == null) {
                client.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (member != null) {
                client.fail(callback, RtmClient.ERR_ALREADY_JOINED, "already joined");
                return;
            }
            List<RtmChannel> joined = RtmClient.JOINED.get(id);
            if (joined == null) {
                joined = new ArrayList<>();
                RtmClient.JOINED.put(id, joined);
            }
            joined.add(this);
            member = new RtmChannelMember(client.userId, id);
            client.succeed(callback, null);
            final RtmChannelMember joining = member;
            final int count = joined.size();
            for (RtmChannel other : joined) {
                if (other != this) {
                    other.emit(l -> l.onMemberJoined(joining));
                }
                other.emit(l -> l.onMemberCountUpdated(count));
            }
        }
    }

    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (member == null) {
                client.fail(callback, RtmClient.ERR_NOT_IN_CHANNEL, "not in channel");
                return;
            }
            leaveQuietly();
            client.succeed(callback, null);
        }
    }

    public void release() {
        synchronized (RtmClient.LOCK) {
            if (member != null) {
                leaveQuietly();
            }
            released = true;
            client.released(this);
        }
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        synchronized (RtmClient.LOCK) {
            if (member == null) {
                client.fail(callback, RtmClient.ERR_NOT_IN_CHANNEL, "not in channel");
                return;
            }
            List<RtmChannelMember> members = new ArrayList<>();
            for (RtmChannel handle : RtmClient.JOINED.get(id)) {
                members.add(handle.member);
            }
            client.succeed(callback, members);
        }
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (member == null) {
                client.fail(callback, RtmClient.ERR_NOT_IN_CHANNEL, "not in channel");
                return;
            }
            final RtmChannelMember from = member;
            for (RtmChannel other : RtmClient.JOINED.get(id)) {
                if (other != this) {
                    other.emit(l -> l.onMessageReceived(message, from));
                }
            }
            client.succeed(callback, null);
        }
    }

    boolean joined() {
        return member != null;
    }

    /** Leaves without a callback to this handle; the other members hear of it. Lock held. */
    void leaveQuietly() {
        List<RtmChannel> joined = RtmClient.JOINED.get(id);
        joined.remove(this);
        final RtmChannelMember leaving = member;
        member = null;
        final int count = joined.size();
        for (RtmChannel other : joined) {
            other.emit(l -> l.onMemberLeft(leaving));
            other.emit(l -> l.onMemberCountUpdated(count));
        }
        if (joined.isEmpty()) {
            RtmClient.JOINED.remove(id);
        }
    }

    private void emit(Consumer<RtmChannelListener> event) {
        if (listener != null) {
            client.post(() -> event.accept(listener));
        }
    }
}
