/*
 * The short saveLog stamps the entry with the current time and passes it to the long one. The long
 * one only queues a task, so the caller returns at once and never sees a write failure. The queued
 * task makes the folder if needed, picks the day file from the given time and appends one line.
 */
package com.android.baselibrary.logger;

import com.android.baselibrary.util.FileUtils;
import com.melrivel.common.config.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends log lines to one file per folder, name and day: <root><LOCAL_DIRPATH><dir>/<name>_<yyyy-MM-dd>.txt,
 * each line "time class event params". Writing happens on one background thread, in call order.
 */
public class LogSaveStrategy {

    /**
     * One thread for the life of this object runs the tasks one at a time, so lines from
     * concurrent callers never interleave within a file. The thread is never shut down here.
     */
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();

    public void saveLog(String dir, String name, String className, String event, String params) {
        saveLog(System.currentTimeMillis(), dir, name, className, event, params);
    }

    public void saveLog(final long time, final String dir, final String name, final String className, final String event, final String params) {
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                File folder = new File(FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + dir);
                // If the folder is missing and cannot be made, the entry is dropped silently.
                if (!folder.exists() && !folder.mkdirs()) {
                    return;
                }
                // The day and the stamp both come from time, not from the moment of writing, in
                // the device's default time zone. For example, an entry timed 23:59:59.900 goes to
                // that day's file even if the task runs after midnight.
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
                String stamp = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date(time));
                // The true argument opens the file in append mode, so a day's entries accumulate.
                // Try-with-resources closes the writer even when write throws.
                try (FileWriter writer = new FileWriter(new File(folder, name + "_" + day + ".txt"), true)) {
                    // A null params adds nothing, so the line ends after the event, as in
                    // "12:00:00.000 Foo click".
                    writer.write(stamp + " " + className + " " + event + (params == null ? "" : " " + params) + "\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
