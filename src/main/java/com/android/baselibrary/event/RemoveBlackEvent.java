/*
 * Event type with no payload; only a TAG string naming the class.
 */
package com.android.baselibrary.event;

/**
 * 移除黑名单
 */
public class RemoveBlackEvent {

    public static final String TAG = "RemoveBlackEvent";
}
