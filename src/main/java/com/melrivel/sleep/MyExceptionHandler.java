/*
 * Uncaught-exception handler that logs the thread name and full stack trace, then passes the
 * exception to the handler that was the default when this object was constructed.
 */
package com.melrivel.sleep;

import android.content.Context;

import com.android.baselibrary.logger.AsyncBaseLogs;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局未捕获异常：写入日志，再交给原来的处理器（系统默认处理：结束进程）。
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public MyExceptionHandler(Context context) {
        // Captures the previous default handler, so this object must be constructed before it is
        // installed as the default.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        AsyncBaseLogs.makeLog(getClass(), "crash in " + thread.getName() + ":" + writer);
        // With no previous handler, processing stops here after logging.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
