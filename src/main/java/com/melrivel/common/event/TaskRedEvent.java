package com.melrivel.common.event;

/**
 * Mutable pair of integers, type and action, set through setters; each reads 0 until set.
 */
public class TaskRedEvent {

    private int type;

    private int action;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
