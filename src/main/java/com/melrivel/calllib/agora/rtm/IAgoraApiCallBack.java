/*
 * Callback contract for signalling events on invites, peer messages, channel membership, errors
 * and reconnection, each carrying channel IDs, accounts, uids and codes as given by the caller.
 * Subclasses must implement every abstract method. The deprecated methods have empty bodies, so a
 * subclass gets silent no-ops unless it overrides them. Nothing here holds state or dispatches
 * events; whatever code calls these methods decides their order and threading.
 */
package com.melrivel.calllib.agora.rtm;

/**
 * Being a class, not an interface, it takes up a subclass's single superclass slot, so an
 * implementation that already extends another class must delegate to a separate subclass.
 */
public abstract class IAgoraApiCallBack {

    public abstract void onQueryUserStatusResult(String userId, String status);

    public abstract void onInviteReceivedByPeer(String channelID, String account, int uid);

    public abstract void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra);

    public abstract void onInviteRefusedByPeer(String channelID, String account, int uid, String extra);

    public abstract void onInviteFailed(String channelID, String account, int uid, int ecode, String extra);

    public abstract void onInviteEndByPeer(String channelID, String account, int uid, String extra, int ecode);

    public abstract void onInviteEndByMyself(String channelID, String account, int uid);

    public abstract void onInviteReceived(String channelID, String account, int uid, String extra);

    public abstract void onMessageInstantReceive(String account, int uid, String msg);

    public abstract void onMessageChannelReceive(String channelID, String account, int uid, String msg);

    public abstract void onChannelJoined(String channelID);

    public abstract void onChannelJoinFailed(String channelID, int ecode);

    public abstract void onChannelLeaved(String channelID, int ecode);

    public abstract void onChannelUserJoined(String account, String channelID);

    public abstract void onChannelUserLeaved(String account, String channelID);

    public abstract void onChannelUserList(String[] users);

    public abstract void onAcceptFailed(String peer, String s);

    public abstract void onError(int err, String detail);

    public abstract void onConnectFailedInterrupted();

    public abstract void onReconnecting(int nretry, int errorCode);

    public abstract void onReconnected(int fd);

    /**
     * Empty body: this hook and the other deprecated ones below do nothing unless a subclass
     * overrides them, so subclasses compile without defining them.
     */
    @Deprecated
    public void onInvokeRet(String error, String channelID, String req_id) {
    }

    @Deprecated
    public void onMessageAppReceived(String msg) {
    }

    @Deprecated
    public void onMessageSendSuccess(String messageID) {
    }

    @Deprecated
    public void onMessageSendProgress(String account, String messageID, String error, String msg) {
    }

    @Deprecated
    public void onMessageSendError(String messageID, int ecode) {

    }

    @Deprecated
    public void onInviteMsg(String account, String channelID, int uid, String fromID, String toID, String evt) {
    }

    @Deprecated
    public void onChannelAttrUpdated(String channelID, String account, String uid, String evt) {
    }

    @Deprecated
    public void onChannelQueryUserIsIn(String channelID, String userID, int isIn) {
    }

    @Deprecated
    public void onChannelQueryUserNumResult(String channelID, int err, int num) {
    }

}
