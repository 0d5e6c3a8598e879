/*
 * Receives reconnect taps and hide and back events from MatchReconnectModule.
 */
package com.melrivel.match.module.reconnect;

public interface IMatchReconnectModule {

    void onReconnect();

    void onReconnectHidden();

    void onReconnectBack();
}
