/*
 * Event type with no payload; only a TAG string naming the class.
 */
package com.android.baselibrary.event;

/**
 * 微信登录
 */
public class WeixinLoginBackEvent {

    public static final String TAG = "WeixinLoginBackEvent";
}
