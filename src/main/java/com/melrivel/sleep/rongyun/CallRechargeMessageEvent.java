package com.melrivel.sleep.rongyun;

/**
 * 通话没钱消息
 */

public class CallRechargeMessageEvent {
    public static final String TAG = "CallRechargeMessageEvent";
}
