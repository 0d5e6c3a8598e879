/*
 * Marker event class that holds only its name as a TAG constant.
 */
package com.garsatix.mediator.centercall;

public class MatchOutEvent {


    public static final String TAG = "MatchOutEvent";
}
