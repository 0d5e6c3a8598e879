package com.garsatix.manager.user;

/**
 * Posted under "UserActiveVideoEvent" when the user's video-call switch changed.
 */
public class UserActiveVideoEvent {
    private int status;

    public UserActiveVideoEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
