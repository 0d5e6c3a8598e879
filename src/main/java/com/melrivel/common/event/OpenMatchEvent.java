package com.melrivel.common.event;

/**
 * Carries a single action string, set through its setter and null until then.
 */
public class OpenMatchEvent {

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
