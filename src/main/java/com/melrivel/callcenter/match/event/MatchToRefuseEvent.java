/*
 * Marker event class that holds only its name as a TAG constant.
 */
package com.melrivel.callcenter.match.event;

public class MatchToRefuseEvent {

    public static final String TAG = "MatchToRefuseEvent";
}
