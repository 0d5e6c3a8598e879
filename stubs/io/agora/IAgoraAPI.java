/*
 * Stand-in for the legacy Agora Signaling SDK's IAgoraAPI: only its ICallBack interface, which the
 * project's no-op callback base implements. No signalling engine is behind it (RTM stands in for
 * signalling).
 */
package io.agora;

/**
 * Only the callback interface is declared here; the Signaling SDK's IAgoraAPI also declares the
 * login, call invitation, messaging and channel methods whose results arrive through these
 * callbacks.
 */
public interface IAgoraAPI {

    interface ICallBack {
        void onLoginSuccess(int uid, int fd);

        void onLoginFailed(int ecode);

        void onLogout(int ecode);

        void onReconnecting(int nretry);

        void onReconnected(int fd);

        void onInviteReceived(String channelID, String account, int uid, String extra);

        void onInviteReceivedByPeer(String channelID, String account, int uid);

        void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra);

        void onInviteRefusedByPeer(String channelID, String account, int uid, String extra);

        void onInviteFailed(String channelID, String account, int uid, int ecode, String extra);

        void onInviteEndByPeer(String channelID, String account, int uid, String extra);

        void onInviteEndByMyself(String channelID, String account, int uid);

        void onInviteMsg(String channelID, String account, int uid, String msgType, String msgData, String extra);

        void onMessageSendSuccess(String messageID);

        void onMessageSendError(String messageID, int ecode);

        void onMessageSendProgress(String account, String messageID, String type, String info);

        void onMessageInstantReceive(String account, int uid, String msg);

        void onMessageChannelReceive(String channelID, String account, int uid, String msg);

        void onMessageAppReceived(String msg);

        void onLog(String txt);

        void onInvokeRet(String callID, String err, String resp);

        void onMsg(String from, String t, String msg);

        void onError(String name, int ecode, String desc);

        void onQueryUserStatusResult(String name, String status);

        void onDbg(String a, byte[] b);

        void onBCCall_result(String reason, String json_ret, String callID);

        void onUserAttrResult(String account, String name, String value);

        void onUserAttrAllResult(String account, String value);

        void onChannelJoined(String channelID);

        void onChannelJoinFailed(String channelID, int ecode);

        void onChannelLeaved(String channelID, int ecode);

        void onChannelUserJoined(String account, int uid);

        void onChannelUserLeaved(String account, int uid);

        void onChannelUserList(String[] accounts, int[] uids);

        void onChannelQueryUserNumResult(String channelID, int ecode, int num);

        void onChannelAttrUpdated(String channelID, String name, String value, String type);

        void onChannelQueryUserIsIn(String channelID, String account, int isIn);
    }
}
