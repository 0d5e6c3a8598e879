package com.melrivel.callkit.base.event;

/**
 * Posted (tag "IMCountEvent") when the unread IM count changes.
 */
public class IMCountEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
