/*
 * Installs itself as the JVM-wide default uncaught-exception handler on construction, records each
 * crash's time and stack trace in an ErrorReport, and then forwards the crash to the handler that
 * was the default before it. The previous handler is read by a field initializer, which runs
 * before the constructor body replaces it.
 */
package com.cyroza.rotaryengine.config.crash;

import android.text.TextUtils;

import com.cyroza.rotaryengine.config.report.ErrorReport;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private String filterTag;

    public CrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    public final synchronized void setFilterTag(String str) {
        // Setting the same non-null tag again changes nothing; passing null clears the tag.
        if (this.filterTag != null && str != null && str.equals(this.filterTag)) {
            return;
        }
        this.filterTag = str;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        ErrorReport errorReport = new ErrorReport();
        errorReport.setTime(System.currentTimeMillis());
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.close();
        String stackTrace = stringWriter.toString();
        errorReport.setStackTrace(stackTrace);
        if (!TextUtils.isEmpty(stackTrace)) {
            String tag = this.filterTag;
            if (tag != null) {
                stackTrace.contains(tag);
            }
        }
        this.defaultHandler.uncaughtException(thread, th);
    }
}
