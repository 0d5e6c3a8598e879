package com.melrivel.common.event;

/**
 * Carries one integer type, set once in the constructor.
 */
public class HomeTabEvent {

    private int type;

    public HomeTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
