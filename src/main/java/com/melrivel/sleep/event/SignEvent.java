/*
 * Holds one mutable sign-info string; it stays null until the setter is called.
 */
package com.melrivel.sleep.event;

public class SignEvent {

    private String signInfo;

    public String getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }
}
