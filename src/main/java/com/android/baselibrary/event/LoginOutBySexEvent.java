/*
 * Event type with no payload; only a TAG string naming the class.
 */
package com.android.baselibrary.event;

/**
 * 性别设置错误退出登录
 */
public class LoginOutBySexEvent {

    public static final String TAG = "LoginOutBySexEvent";
}
