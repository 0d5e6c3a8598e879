/*
 * Declares a single no-argument refresh callback with no result.
 */
package com.cyroza.rotaryengine.wcc.core;

public interface Refreshable {
    void refresh();
}
