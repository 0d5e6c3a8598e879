package com.melrivel.calllib.bean;

/**
 * The refusal payload sent with a refused invitation (JSON): why the callee refused, "BUSY_LINE",
 * "REFUSE" or "PERMISSON_REFUSE".
 */
public class RefuseBean {
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
