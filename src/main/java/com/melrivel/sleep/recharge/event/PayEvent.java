/*
 * Carries only a tag string. RechargeActivity's @Subscriber method listens under this tag to learn
 * that a payment succeeded.
 */
package com.melrivel.sleep.recharge.event;

public class PayEvent {
    public static final String TAG = "PayEvent";
}
