package com.melrivel.callkit.base.event;

/**
 * Posted (tag "IMCountClearEvent") to clear the unread IM count.
 */
public class IMCountClearEvent {
}
