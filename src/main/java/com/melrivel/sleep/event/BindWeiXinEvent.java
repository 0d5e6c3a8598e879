/*
 * Wraps a single code string, fixed at construction and read through its getter.
 */
package com.melrivel.sleep.event;

public class BindWeiXinEvent {

    private String code;

    public BindWeiXinEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
