package com.android.baselibrary.logger;

import com.android.baselibrary.util.FileUtils;
import com.melrivel.common.config.Constants;

import java.io.File;

/**
 * Prunes old log files: the daily logs of a folder older than a week, and other files (crash logs,
 * uploads) last written more than a week ago.
 */
public class LogDeleteStrategy {

    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    /** daily logs named <name>_<yyyy-MM-dd>.txt: by the day in the name */
    public void delBeForeWeeksLogs(String dir) {
        File[] files = new File(FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + dir).listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - WEEK;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
        for (File file : files) {
            String name = file.getName();
            int at = name.lastIndexOf('_');
            if (at < 0 || !name.endsWith(".txt")) {
                continue;
            }
            try {
                if (format.parse(name.substring(at + 1, name.length() - 4)).getTime() < limit) {
                    file.delete();
                }
            } catch (java.text.ParseException ignored) {
            }
        }
    }

    /** any other files: by the time they were last written */
    public void delBeForeOtherLogs(String dir) {
        File[] files = new File(FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + dir).listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - WEEK;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < limit) {
                file.delete();
            }
        }
    }
}
