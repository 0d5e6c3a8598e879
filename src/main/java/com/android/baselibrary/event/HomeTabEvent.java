/*
 * Immutable event carrying one int type, fixed at construction.
 */
package com.android.baselibrary.event;

public class HomeTabEvent {

    private int type;

    public HomeTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
