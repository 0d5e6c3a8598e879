package com.melrivel.callkit.base.event;

/**
 * Posted (tag "CallJoinEvent") when a one-to-one call has been joined.
 */
public class CallJoinEvent {
}
