/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.RtmClientListener: connection state, peer
 * messages and token expiry, called on the client's callback thread.
 */
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
}
