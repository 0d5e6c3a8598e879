/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.LocalInvitation: a call invitation as its caller
 * sees it, made by RtmCallManager.createLocalInvitation.
 */
package io.agora.rtm;

import java.util.concurrent.ScheduledFuture;

public class LocalInvitation {
    static final int NEW = 0;
    static final int WAITING_FOR_CALLEE = 1;
    static final int RECEIVED_BY_CALLEE = 2;
    static final int ENDED = 3;

    private final String calleeId;
    private String content;
    private String channelId;

    // Kept by RtmCallManager while the invitation is under way.
    RtmCallManager caller;
    String callerId;
    RemoteInvitation remote;
    int state = NEW;
    ScheduledFuture<?> timer;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
