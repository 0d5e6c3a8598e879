/*
 * Thrown by a fallback source when it cannot serve a config request.
 */
package com.cyroza.rotaryengine.sdk.settings;

public final class ConfUnavailableException extends Exception {
    public ConfUnavailableException() {
        super("sdk conf unavailable");
    }
}
