/*
 * Bit-flag start-up state; markInitialized sets the lowest bit under the class lock.
 */
package com.cyroza.rotaryengine.init;

public final class InitFlags {
    private static int initState = 0;

    public static synchronized void markInitialized() {
        initState |= 1;
    }
}
