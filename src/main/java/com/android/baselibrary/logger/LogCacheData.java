/*
 * Immutable log entry: all four values are final and set once in the constructor. Under the Java
 * memory model, a finished entry can be handed to another thread without extra locking.
 */
package com.android.baselibrary.logger;

/**
 * A business log entry held in memory until storage may be written.
 */
public class LogCacheData {

    private final String className;
    private final String event;
    /**
     * May hold null; nothing here checks it.
     */
    private final String params;
    private final long time;

    public LogCacheData(String className, String event, String params, long time) {
        this.className = className;
        this.event = event;
        this.params = params;
        this.time = time;
    }

    public String getClassName() {
        return className;
    }

    public String getEvent() {
        return event;
    }

    public String getParams() {
        return params;
    }

    public long getTime() {
        return time;
    }
}
