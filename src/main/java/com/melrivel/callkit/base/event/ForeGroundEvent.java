package com.melrivel.callkit.base.event;

/**
 * Posted (tag "ForeGroundEvent") when the app comes back to the foreground, with the unread IM count.
 */
public class ForeGroundEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
