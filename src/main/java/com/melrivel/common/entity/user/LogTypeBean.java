/*
 * Holds one integer, logtype, with no BaseBean wrapper and no setter.
 */
package com.melrivel.common.entity.user;

public class LogTypeBean {

    private int logtype;

    public int getLogtype() {
        return logtype;
    }
}
