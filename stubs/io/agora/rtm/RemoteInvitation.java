/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.RemoteInvitation: a call invitation as its
 * callee sees it; the response set here reaches the caller when the callee accepts or refuses.
 */
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String channelId;
    private final String content;
    private String response;

    final LocalInvitation local;
    final RtmCallManager callee;

    RemoteInvitation(LocalInvitation local, RtmCallManager callee) {
        this.local = local;
        this.callee = callee;
        callerId = local.callerId;
        channelId = local.getChannelId();
        content = local.getContent();
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    String getResponse() {
        return response;
    }
}
