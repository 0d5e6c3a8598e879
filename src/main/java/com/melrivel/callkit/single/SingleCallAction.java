package com.melrivel.callkit.single;

/**
 * Which way a one-to-one call screen was opened: the intent extra "callAction" carries the name,
 * and valueOf reads it back.
 */
public enum SingleCallAction {
    ACTION_OUTGOING_CALL,
    ACTION_INCOMING_CALL;

    public String getName() {
        return name();
    }
}
