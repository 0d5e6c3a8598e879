/*
 * Marker event that IMAppContext posts under TAG when a call recharge message arrives for a
 * MARK_USER.
 */
package com.melrivel.sleep.push.manager.rong.event;

/**
 * 通话没钱消息
 */

public class CallRechargeMessageEvent {
    public static final String TAG = "CallRechargeMessageEvent";
}
