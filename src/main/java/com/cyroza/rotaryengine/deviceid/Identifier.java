/*
 * Single-method abstraction for something that yields an identifier string.
 */
package com.cyroza.rotaryengine.deviceid;

public interface Identifier {
    String getValue();
}
