/*
 * Callbacks for cross-channel media relay: state changes with an error code, and relay events.
 */
package com.melrivel.calllib.bussiness.listener;

public interface IMatchCrossCallListener {
    void onRelayStateChanged(int state, int errorCode);
    void onRelayEvent( int errorCode);
}
