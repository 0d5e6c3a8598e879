/*
 * Event carrying two strings, a message and an extra value, each null until its setter is called.
 */
package com.android.baselibrary.event;

/**
 * 匹配提醒事件
 */
public class MatchAlertEvent {

    public static final String TAG = "MatchAlertEvent";

    private String extra;
    private String msg;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
