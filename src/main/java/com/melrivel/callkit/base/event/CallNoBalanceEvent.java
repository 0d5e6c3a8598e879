package com.melrivel.callkit.base.event;

/**
 * Posted (tag "CallNoBalanceEvent") when a call ends because the balance ran out.
 */
public class CallNoBalanceEvent {
}
