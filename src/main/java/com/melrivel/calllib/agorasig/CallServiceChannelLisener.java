/*
 * Receives CallService.fetchChannelName results: the channel name, or a failure without detail.
 */
package com.melrivel.calllib.agorasig;

public interface CallServiceChannelLisener {
    void onGetChannelName(String channelName);
    void onWebFailed();
}
