/*
 * Event type with no payload; only a TAG string naming the class.
 */
package com.android.baselibrary.event;

/**
 * 被踢下线
 */
public class RtmKickoutEvent {
    public static final String TAG = "RtmKickoutEvent";
}
