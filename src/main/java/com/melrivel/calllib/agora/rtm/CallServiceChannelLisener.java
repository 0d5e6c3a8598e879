/*
 * Callbacks for fetchSingleChannelName: the name on success, onWebFailed on any failure.
 */
package com.melrivel.calllib.agora.rtm;

public interface CallServiceChannelLisener {
    void onWebFailed();

    void onGetChannelName(String channelName);
}
