/*
 * Receives CallService.fetchAgoraToken results: the token, or an integer failure code.
 */
package com.melrivel.calllib.agorasig;

public interface CallServiceTokenLisener {
    void onGetAgoraToken(String agoraToken);
    void onFailed(int errorCode);
}
