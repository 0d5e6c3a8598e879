/*
 * Immutable event with a single int type set by its constructor.
 */
package com.android.baselibrary.event;

public class MatchListEvent {

    private int type;

    public MatchListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
