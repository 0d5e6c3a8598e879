/*
 * Event type with no payload; only a TAG string naming the class.
 */
package com.android.baselibrary.event;

/**
 * 会员状态
 */
public class VipEvent {
    public static final String TAG = "VipEvent";
}
