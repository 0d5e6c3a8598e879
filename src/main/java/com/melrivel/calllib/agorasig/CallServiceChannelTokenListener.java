/*
 * Receives CallService.fetchAttendeePrivileges results: the token, or a failure without detail.
 */
package com.melrivel.calllib.agorasig;

public interface CallServiceChannelTokenListener {

    void onGetAttendeePrivileges(String token);
    void onWebFailed();
}
