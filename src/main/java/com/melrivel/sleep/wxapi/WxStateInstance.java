/*
 * Holds one shared string for the whole process; getInstance creates the holder lazily under a
 * class lock.
 */
package com.melrivel.sleep.wxapi;

/**
 * 记录微信授权的用途："LOGIN"（登录）或 "BIND"（绑定），WXEntryActivity 按它转发授权结果。
 */
public class WxStateInstance {

    private static WxStateInstance instance;
    /**
     * Starts as an empty string rather than null, so it matches neither purpose until set.
     */
    private String state = "";

    public static WxStateInstance getInstance() {
        synchronized (WxStateInstance.class) {
            if (instance == null) {
                instance = new WxStateInstance();
            }
        }
        return instance;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
