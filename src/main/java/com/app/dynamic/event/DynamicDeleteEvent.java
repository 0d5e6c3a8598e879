package com.app.dynamic.event;

/**
 * Posted under "DynamicDeleteEvent" when a moment is deleted; type tells which screen deleted it.
 */
public class DynamicDeleteEvent {
    private int dynamic_id;
    private int type;

    public DynamicDeleteEvent(int dynamic_id, int type) {
        this.dynamic_id = dynamic_id;
        this.type = type;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public int getType() {
        return type;
    }
}
