package com.melrivel.common.event;

/**
 * Carries one integer type, fixed when the event is built.
 */
public class HomeListEvent {

    private int type;

    public HomeListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
