/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.RtmChannelMemberCount: how many users a channel
 * holds.
 */
package io.agora.rtm;

public class RtmChannelMemberCount {
    private final int memberCount;

    RtmChannelMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
