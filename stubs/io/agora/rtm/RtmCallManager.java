/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.RtmCallManager: call invitations between clients
 * of the in-process RTM registry. An invitation reaches its callee at once if the callee is logged
 * in, else when the callee logs in within 30 seconds (else the caller gets PEER_OFFLINE); an
 * invitation that is neither accepted, refused nor cancelled within 60 seconds of reaching the
 * callee fails on both sides. Events arrive on each client's callback thread.
 */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RtmCallManager {
    private static final int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
    private static final int LOCAL_INVITATION_ERR_PEER_NO_RESPONSE = 2;
    private static final int REMOTE_INVITATION_ERR_INVITATION_EXPIRE = 3;
    private static final int INVITATION_API_CALL_ERR_INVALID_ARGUMENT = 1;
    private static final int INVITATION_API_CALL_ERR_NOT_STARTED = 2;
    private static final int INVITATION_API_CALL_ERR_ALREADY_END = 3;
    private static final int INVITATION_API_CALL_ERR_ALREADY_SENT = 5;

    private static final long CALLEE_OFFLINE_WAIT_MS = 30_000;
    private static final long ANSWER_WAIT_MS = 60_000;

    private final RtmClient client;
    private volatile RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (client.userId == null) {
                client.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (invitation == null || invitation.getCalleeId() == null || invitation.getCalleeId().isEmpty()) {
                client.fail(callback, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "no callee");
                return;
            }
            if (invitation.state != LocalInvitation.NEW) {
                client.fail(callback, INVITATION_API_CALL_ERR_ALREADY_SENT, "invitation already sent");
                return;
            }
            invitation.caller = this;
            invitation.callerId = client.userId;
            invitation.state = LocalInvitation.WAITING_FOR_CALLEE;
            client.succeed(callback, null);
            // Only clients logged in to this process's registry count as online here, whereas the
            // SDK reaches callees through Agora's RTM service wherever they are logged in.
            if (RtmClient.ONLINE.containsKey(invitation.getCalleeId())) {
                deliver(invitation);
            } else {
                List<LocalInvitation> waiting = RtmClient.WAITING.get(invitation.getCalleeId());
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    RtmClient.WAITING.put(invitation.getCalleeId(), waiting);
                }
                waiting.add(invitation);
                invitation.timer = client.schedule(() -> calleeStayedOffline(invitation), CALLEE_OFFLINE_WAIT_MS);
            }
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (invitation == null || invitation.caller != this) {
                client.fail(callback, INVITATION_API_CALL_ERR_NOT_STARTED, "invitation not sent");
                return;
            }
            if (!underWay(invitation, callback)) {
                return;
            }
            boolean received = invitation.state == LocalInvitation.RECEIVED_BY_CALLEE;
            end(invitation);
            client.succeed(callback, null);
            emit(l -> l.onLocalInvitationCanceled(invitation));
            if (received) {
                RemoteInvitation remote = invitation.remote;
                remote.callee.emit(l -> l.onRemoteInvitationCanceled(remote));
            }
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, true);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, false);
    }

    private void answer(RemoteInvitation invitation, ResultCallback<Void> callback, boolean accept) {
        synchronized (RtmClient.LOCK) {
            if (invitation == null || invitation.callee != this) {
                client.fail(callback, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "not an invitation to this client");
                return;
            }
            LocalInvitation local = invitation.local;
            if (!underWay(local, callback)) {
                return;
            }
            end(local);
            client.succeed(callback, null);
            String response = invitation.getResponse();
            if (accept) {
                emit(l -> l.onRemoteInvitationAccepted(invitation));
                local.caller.emit(l -> l.onLocalInvitationAccepted(local, response));
            } else {
                emit(l -> l.onRemoteInvitationRefused(invitation));
                local.caller.emit(l -> l.onLocalInvitationRefused(local, response));
            }
        }
    }

    /** Whether the invitation can still be cancelled or answered; if not, fails the callback. */
    private boolean underWay(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation.state == LocalInvitation.ENDED) {
            client.fail(callback, INVITATION_API_CALL_ERR_ALREADY_END, "invitation already ended");
            return false;
        }
        if (invitation.state == LocalInvitation.NEW) {
            client.fail(callback, INVITATION_API_CALL_ERR_NOT_STARTED, "invitation not sent");
            return false;
        }
        return true;
    }

    /** Hands a sent invitation to its callee, who is logged in now. Called with the lock held. */
    void deliver(LocalInvitation invitation) {
        if (invitation.timer != null) {
            invitation.timer.cancel(false);
        }
        RtmCallManager callee = RtmClient.ONLINE.get(invitation.getCalleeId()).getRtmCallManager();
        RemoteInvitation remote = new RemoteInvitation(invitation, callee);
        invitation.remote = remote;
        invitation.state = LocalInvitation.RECEIVED_BY_CALLEE;
        callee.emit(l -> l.onRemoteInvitationReceived(remote));
        emit(l -> l.onLocalInvitationReceivedByPeer(invitation));
        invitation.timer = client.schedule(() -> unanswered(invitation), ANSWER_WAIT_MS);
    }

    private void calleeStayedOffline(LocalInvitation invitation) {
        synchronized (RtmClient.LOCK) {
            if (invitation.state != LocalInvitation.WAITING_FOR_CALLEE) return;
            end(invitation);
            emit(l -> l.onLocalInvitationFailure(invitation, LOCAL_INVITATION_ERR_PEER_OFFLINE));
        }
    }

    private void unanswered(LocalInvitation invitation) {
        synchronized (RtmClient.LOCK) {
            if (invitation.state != LocalInvitation.RECEIVED_BY_CALLEE) return;
            end(invitation);
            RemoteInvitation remote = invitation.remote;
            emit(l -> l.onLocalInvitationFailure(invitation, LOCAL_INVITATION_ERR_PEER_NO_RESPONSE));
            remote.callee.emit(l -> l.onRemoteInvitationFailure(remote, REMOTE_INVITATION_ERR_INVITATION_EXPIRE));
        }
    }

    private static void end(LocalInvitation invitation) {
        if (invitation.state == LocalInvitation.WAITING_FOR_CALLEE) {
            List<LocalInvitation> waiting = RtmClient.WAITING.get(invitation.getCalleeId());
            if (waiting != null) {
                waiting.remove(invitation);
            }
        }
        if (invitation.timer != null) {
            invitation.timer.cancel(false);
            invitation.timer = null;
        }
        invitation.state = LocalInvitation.ENDED;
    }

    private void emit(Consumer<RtmCallEventListener> event) {
        client.post(() -> {
            RtmCallEventListener current = listener;
            if (current != null) {
                event.accept(current);
            }
        });
    }
}
