/*
 * Holds a flag and a map for ConfProcessor results, exposing only the map.
 */
package com.cyroza.rotaryengine.vxx.storage;

import java.util.Map;

public final class ResultHolder {
    private boolean enabled = false;
    private Map map;

    public final Map getMap() {
        return map;
    }
}
