/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.SendMessageOptions. The in-process client keeps
 * no history and holds nothing for offline peers, so both options are read as off.
 */
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
    public boolean enableHistoricalMessaging;
}
