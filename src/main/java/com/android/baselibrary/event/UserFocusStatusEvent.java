/*
 * Carries no data; an instance tells listeners something by its class alone.
 */
package com.android.baselibrary.event;

public class UserFocusStatusEvent {
}
