/*
 * Holds only a public string constant named after the class.
 */
package com.melrivel.callkit.event;

/**
 * 描述：接听电话之后的接收消息
 */
public class CallEvent {
    public static final String TAG = "CallEvent";
}
