/*
 * Enumerates the data load states, each holding an integer code that callers read and can
 * overwrite at runtime.
 */
package com.garsatix.manager.im.datamanager.group.type;

/**
 * Load states carry the integer codes 1 to 4.
 */
public enum DataLoadType {

    LOADING(1), SUCCESS(2), ERROR(3), EMPTY(4);

    private int loadType = 0;

    DataLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * Each enum constant exists once, so a code set here is what every later getLoadType call on
     * that state returns.
     */
    public void setLoadType(int mode) {
        this.loadType = mode;
    }
}
