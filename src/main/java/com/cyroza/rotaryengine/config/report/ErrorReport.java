/*
 * Holds one failure's details, filled through setters: the time, the stack trace as text, the
 * throwable and the address involved.
 */
package com.cyroza.rotaryengine.config.report;

/**
 * One failure: when, what, and the address involved if any.
 */
public final class ErrorReport {
    private long time;
    private String stackTrace;
    private Throwable exception;
    /**
     * Left null when no address was set.
     */
    private String url;

    public void setTime(long time) {
        this.time = time;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
