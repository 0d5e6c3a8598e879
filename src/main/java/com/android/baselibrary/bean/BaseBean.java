/*
 * Envelope that the reply beans here extend, each adding its own data beside code and msg; the
 * setters let callers build or change one.
 */
package com.android.baselibrary.bean;

/** 接口返回的外层：code 为 200 时成功，msg 为提示信息 */
public class BaseBean {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
