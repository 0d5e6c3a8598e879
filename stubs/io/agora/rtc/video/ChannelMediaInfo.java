/*
 * Stand-in for the Agora RTC SDK 3.x io.agora.rtc.video.ChannelMediaInfo: a channel, its token and
 * the uid that a relayed stream uses there.
 */
package io.agora.rtc.video;

public class ChannelMediaInfo {
    public final String channelName;
    public final String token;
    public final int uid;

    public ChannelMediaInfo(String channelName, String token, int uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }
}
