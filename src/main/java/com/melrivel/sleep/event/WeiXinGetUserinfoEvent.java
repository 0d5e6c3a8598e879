/*
 * Wraps a single code string, fixed at construction and read through its getter.
 */
package com.melrivel.sleep.event;

public class WeiXinGetUserinfoEvent {

    private String code;

    public WeiXinGetUserinfoEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
