/*
 * One yes-or-no check, answered by isFlagSet on each call.
 */
package com.cyroza.rotaryengine.core;

public interface FlagChecker {
    boolean isFlagSet();
}
