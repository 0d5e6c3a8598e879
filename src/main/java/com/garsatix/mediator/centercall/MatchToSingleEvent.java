/*
 * Marker event class that holds only its name as a TAG constant.
 */
package com.garsatix.mediator.centercall;

public class MatchToSingleEvent {


    public static final String TAG = "MatchToSingleEvent";
}
