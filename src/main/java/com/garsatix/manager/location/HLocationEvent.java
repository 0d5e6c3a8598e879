package com.garsatix.manager.location;

/**
 * Posted under "HLocationEvent" after the location permission was answered: mode 1 granted,
 * 0 refused.
 */
public class HLocationEvent {

    private final int mode;

    public HLocationEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
