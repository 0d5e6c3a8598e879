/*
 * Callbacks for the string-uid fetchAttendeePrivileges: the token on success, onWebFailed
 * otherwise.
 */
package com.melrivel.calllib.agora.rtm;

public interface CallServiceChannelTokenListener {
    void onWebFailed();

    void onGetAttendeePrivileges(String token);
}
