package com.android.baselibrary.permisson;

/**
 * Posted under the "PermissonEvent" tag when a permission request made with request code mode was
 * granted.
 */
public class PermissonEvent {

    private int mode;

    public PermissonEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
