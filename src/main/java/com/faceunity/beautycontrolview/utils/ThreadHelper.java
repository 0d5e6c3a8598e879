/*
 * An eager singleton, created along with the class; execute hands each task to its one executor.
 */
package com.faceunity.beautycontrolview.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One background thread for the beauty module's loading work, tasks run in order.
 */
public final class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "fu-module");
            // A daemon worker does not keep the JVM running while tasks are still pending.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
