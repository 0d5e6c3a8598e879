/*
 * Event type with no payload; only a TAG string naming the class.
 */
package com.android.baselibrary.event;

/**
 * 微信分享
 */
public class WeixinShareEvent {

    public static final String TAG = "WeixinShareEvent";

}
