/*
 * Holds only a tag string constant for events of this kind, with no other fields.
 */
package com.melrivel.sleep.recharge.event;

public class RechargeEvent {
    public static final String TAG = "RechargeEvent";

}
