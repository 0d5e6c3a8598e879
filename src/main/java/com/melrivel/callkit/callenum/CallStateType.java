/*
 * Enumerates multi-user call states, each holding an int code from 0 to 5 in a private field.
 */
package com.melrivel.callkit.callenum;

/**
 * 通话状态记录
 */

public enum CallStateType {
    MULTI_DEAFAULT(0),
    MULTI_MATCHING(1),
    MULTI_CHANGING(2),
    MULTI_SAMEAS_SUCCESS(3),
    MULTI_SUCCESS(4),
    MULTI_SINGLE_LEAVE(5);

    private int type;

    CallStateType(int type) {
        this.type = type;
    }
}
