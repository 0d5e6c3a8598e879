/*
 * Extends configuration listening with queries on whether logging is enabled.
 */
package com.cyroza.rotaryengine.logswitch;

public interface LogSwitchFilter extends ConfigListener {
    boolean isLogEnabled();

    boolean isLogEnabledFor(int log);
}
