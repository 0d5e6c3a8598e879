/*
 * Callbacks for fetchAgoraToken: the RTM token, or an integer failure code.
 */
package com.melrivel.calllib.agora.rtm;

public interface CallServiceTokenLisener {
    void onFailed(int code);

    void onGetAgoraToken(String rtmToken);
}
