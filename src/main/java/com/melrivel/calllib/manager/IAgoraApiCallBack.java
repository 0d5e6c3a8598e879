/*
 * Implements every Agora signaling callback with an empty body, except a few that only write to
 * the Android log: reconnecting and reconnected, an invite received by the peer, message send
 * success or error, and non-null invoke results. It holds no state and forwards no event anywhere
 * else. A subclass can therefore override only the events it handles and keep silent defaults for
 * the rest.
 */
package com.melrivel.calllib.manager;

import android.util.Log;

import io.agora.IAgoraAPI;

public  class IAgoraApiCallBack implements IAgoraAPI.ICallBack {
    @Override
    public void onLoginSuccess(int i, int i1) {

    }

    @Override
    public void onLoginFailed(int i) {

    }

    @Override
    public void onLogout(int i) {

    }

    /**
     * Both reconnect states are logged at error level under the m_agoraAPI tag, and the int
     * argument is not included in the message.
     */
    @Override
    public void onReconnecting(int i) {
        Log.e("m_agoraAPI",  "onReconnecting");
    }

    @Override
    public void onReconnected(int i) {
        Log.e("m_agoraAPI",  "onReconnected");
    }

    @Override
    public void onInviteReceived(String s, String s1, int i, String s2) {

    }

    /**
     * Only the event name is logged; the peer, channel and int arguments are left out.
     */
    @Override
    public void onInviteReceivedByPeer(String s, String s1, int i) {
        Log.e("m_agoraAPI","onInviteReceivedByPeer");

    }

    @Override
    public void onInviteAcceptedByPeer(String s, String s1, int i, String s2) {

    }

    @Override
    public void onInviteRefusedByPeer(String s, String s1, int i, String s2) {

    }

    @Override
    public void onInviteFailed(String s, String s1, int i, int i1, String s2) {

    }

    @Override
    public void onInviteEndByPeer(String s, String s1, int i, String s2) {

    }

    @Override
    public void onInviteEndByMyself(String s, String s1, int i) {

    }

    @Override
    public void onInviteMsg(String s, String s1, int i, String s2, String s3, String s4) {

    }

    /**
     * Success and error share the ICallEngineListener debug tag. The ID is appended with no
     * separator, so ID "m7" logs "onMessageSendSuccessm7".
     */
    @Override
    public void onMessageSendSuccess(String messageID) {
        Log.d("ICallEngineListener",  "onMessageSendSuccess"+messageID);
    }

    /**
     * The error code ecode is not written to the log; only the message ID is.
     */
    @Override
    public void onMessageSendError(String messageID, int ecode) {
        Log.d("ICallEngineListener",  "onMessageSendError"+messageID);
    }

    @Override
    public void onMessageSendProgress(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onMessageInstantReceive(String s, int i, String s1) {

    }

    @Override
    public void onMessageChannelReceive(String s, String s1, int i, String s2) {

    }

    @Override
    public void onMessageAppReceived(String s) {

    }

    @Override
    public void onLog(String s) {

    }

    /**
     * Android's Log throws on a null message, so a null result returns early without logging
     * anything.
     */
    @Override
    public void onInvokeRet(String s, String requestID, String s2) {
        if(s2 == null) return;
        Log.e("onInvokeRet",s2);
    }

    @Override
    public void onMsg(String s, String s1, String s2) {

    }

    @Override
    public void onError(String s, int i, String s2) {

    }

    @Override
    public void onQueryUserStatusResult(String s, String s1) {

    }

    @Override
    public void onDbg(String s, byte[] bytes) {

    }

    @Override
    public void onBCCall_result(String s, String s1, String s2) {

    }
    @Override
    public void onUserAttrResult(String s, String s1, String s2) {

    }

    @Override
    public void onUserAttrAllResult(String s, String s1) {

    }

    @Override
    public void onChannelJoined(String s) {

    }

    @Override
    public void onChannelJoinFailed(String s, int i) {

    }

    @Override
    public void onChannelLeaved(String s, int i) {

    }

    @Override
    public void onChannelUserJoined(String s, int i) {

    }

    @Override
    public void onChannelUserLeaved(String s, int i) {

    }

    @Override
    public void onChannelUserList(String[] strings, int[] ints) {

    }

    @Override
    public void onChannelQueryUserNumResult(String s, int i, int i1) {

    }

    @Override
    public void onChannelAttrUpdated(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onChannelQueryUserIsIn(String s, String s1, int i) {

    }
}
