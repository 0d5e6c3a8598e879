/*
 * Runs one LogSender.sendLogs pass on the sender executor. It does nothing when the report URL is
 * null, which happens when no upload base URL is configured, and it logs any RuntimeException so
 * the exception does not escape into the executor thread.
 */
package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.util.Logger2;

final class SendTask implements Runnable {
    private final ConfUpdateListener callback;
    final LogSender logSender;

    public SendTask(LogSender logSender, ConfUpdateListener callback) {
        this.logSender = logSender;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.logSender.reportUrl != null) {
            try {
                LogSender.sendLogs(this.logSender, this.callback);
            } catch (RuntimeException e) {
                Logger2.error("LogSender", "catch a RuntimeException", e);
            }

        }
    }
}
