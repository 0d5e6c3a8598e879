package com.melrivel.callkit.base.event;

/**
 * Posted (tag "CallLockScreenEvent") when the screen locks during a call.
 */
public class CallLockScreenEvent {
}
