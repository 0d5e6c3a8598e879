package com.melrivel.callkit.base.event;

/**
 * Posted (tag "BackGroundEvent") when the app goes to the background, with the unread IM count.
 */
public class BackGroundEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
