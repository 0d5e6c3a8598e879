/*
 * Writes log lines into size-capped, numbered files under a log directory and lists stored files
 * for upload. Each instance derives its file names from the package name and the config tag or
 * name. writeLog prunes old files, rolls to a new numbered file at 20480 bytes, and appends
 * encoded content while holding the default FileLock. A static list of directories, filled by
 * LogConfigBuilder.build, lets getLogFiles gather files from every registered stream, newest
 * first. LogSender consumes that list and the heartbeat file.
 */
package com.cyroza.rotaryengine.config;

import android.text.TextUtils;

import com.cyroza.rotaryengine.config.codec.Compressor;
import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;

public class LogStorage {
    /**
     * Process-wide list of registered log directories; every access is synchronized on
     * LogStorage.class.
     */
    private static final List sLogDirs = new ArrayList();
    private final int maxFileCount;
    private final String logTag;
    private final String fallbackTag;
    private final String logDir;
    private final String packageName;
    private String primaryLogPath;
    private String secondaryLogPath;

    public LogStorage(LogConfig config) {
        SdkModule sdkModule = config.getSdkModule();
        this.logTag = config.getTag();
        this.fallbackTag = config.getName();
        this.logDir = config.getLogDir();
        int maxCount = config.getMaxCount();
        // A max count of 0 falls back to 100 files.
        this.maxFileCount = maxCount == 0 ? 100 : maxCount;
        this.packageName = sdkModule.getContext().getPackageName();
        this.primaryLogPath = this.initLogPath(this.logTag);
        // writeLog appends to this path, which comes from the config name, and moves it forward
        // when the file rolls over.
        this.secondaryLogPath = this.initLogPath(this.fallbackTag);
    }

    private static String getAvailableFileName(String dir, String fileName, long newContentSize) {
        File file = new File(dir, fileName);
        // 20480 bytes is the per-file cap: for example, an existing 20000-byte file plus 600 new
        // bytes reaches 20600, so a later numbered name is chosen.
        if (file.exists() && file.length() + newContentSize >= 20480L) {
            fileName = getNextFileName(dir, fileName, newContentSize, false);
        }

        return fileName;
    }

    /**
     * Starts after the parsed index and keeps incrementing; for example, from "p_t_0.log" it tries
     * "p_t_1.log", then "p_t_2.log", and so on.
     */
    private static String getNextFileName(String dir, String fileName, long newContentSize, boolean forceNext) {
        LogFileName logFileName = LogFileName.parse(fileName);
        int index = logFileName.getIndex();

        boolean shouldSkip;
        do {
            ++index;
            fileName = logFileName.buildName(index);
            File file = new File(dir, fileName);
            boolean exists = file.exists();
            // forceNext skips every existing file; otherwise an existing file is reused if the new
            // content still fits under the cap.
            if (forceNext) {
                shouldSkip = exists;
            } else {
                shouldSkip = exists && file.length() + newContentSize >= 20480L;
            }
        } while(shouldSkip);

        return fileName;
    }

    /**
     * Recurses into subdirectories; mode bit 1 keeps paths that contain logTag, bit 2 keeps paths
     * that don't, and mode 3 keeps both.
     */
    private ArrayList listLogFiles(File directory, int mode) {
        ArrayList result = new ArrayList();
        File[] files = directory.listFiles();
        // listFiles returns null for an unreadable or non-directory path, which gives an empty
        // list.
        if (files == null) {
            return result;
        } else {
            for (File file : files) {
                if (file.isDirectory()) {
                    result.addAll(this.listLogFiles(file, mode));
                } else {
                    String path = file.getAbsolutePath();
                    if ((mode & 1) != 0 && path.contains(this.logTag)) {
                        result.add(file);
                    }

                    if ((mode & 2) != 0 && !path.contains(this.logTag)) {
                        result.add(file);
                    }
                }
            }

            return result;
        }
    }

    static void registerLogDir(String logDir) {
        synchronized(LogStorage.class) {
            if (sLogDirs.indexOf(logDir) == -1) {
                sLogDirs.add(logDir);
            }

        }
    }

    private String initLogPath(String tag) {
        String logDir = this.logDir;
        File dirFile = new File(logDir);
        if (!dirFile.exists()) {
            // The directory is created up front so the size checks and later writes have a place
            // to go.
            dirFile.mkdirs();
        }

        if (TextUtils.isEmpty(tag)) {
            tag = this.fallbackTag;
        }

        // Dots and colons in the package name become underscores: package "com.x:svc" with tag "t"
        // gives "com_x_svc_t_0.log" before any roll-over.
        String fileName = this.packageName.replaceAll("[.:]", "_") + "_" + tag + "_0.log";
        fileName = getAvailableFileName(logDir, fileName, 0L);
        return logDir + File.separator + fileName;
    }

    public final ArrayList getLogFiles(int mode) {
        ArrayList result = new ArrayList();

        ArrayList dirs;
        synchronized(LogStorage.class) {
            // The registry is copied under the lock, so the slow disk scan below runs without
            // holding it.
            dirs = new ArrayList(sLogDirs);
        }

        for (String dirPath : (ArrayList<String>) dirs) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                result.addAll(this.listLogFiles(dir, mode));
            }
        }

        // Sorting only matters for two or more files; the copy means a failed sort leaves result
        // untouched.
        if (result.size() > 1) {
            ArrayList sortedResult = new ArrayList(result);

            try {
                Collections.sort(sortedResult, new LogFileComparator(this));
                result = sortedResult;
            } catch (IllegalArgumentException ignored) {
                // keep the unsorted list if the comparison turns out inconsistent
            }
        }

        return result;
    }

    /**
     * Checks the parent directory path, not the file name, for logTag; null or parentless files
     * are never tagged.
     */
    final boolean belongsToTag(File dir) {
        if (dir == null) {
            return false;
        } else {
            String parentPath = dir.getParent();
            return TextUtils.isEmpty(parentPath) ? false : parentPath.contains(this.logTag);
        }
    }

    final void writeLog(String content) {
        if (!TextUtils.isEmpty(content)) {
            ArrayList logFiles = this.getLogFiles(2);
            int fileCount = logFiles.size();
            // Keeps the file count under the cap by deleting the last tenth of the newest-first
            // list, which is the oldest files: 100 files at a cap of 100 delete the last 10, and
            // fewer than 10 files delete none.
            if (fileCount >= this.maxFileCount) {
                int toDelete = fileCount / 10;

                for(int i = fileCount - toDelete; i < logFiles.size(); ++i) {
                    File file = (File)logFiles.get(i);
                    file.delete();
                }
            }

            // Without a default lock the line is dropped; with one, the roll-over decision and the
            // append happen under the same lock that LogSender holds while uploading.
            Lock lock = FileLocks.getDefaultLock();
            if (lock != null) {
                lock.lock();

                try {
                    byte[] content2Compress = Compressor.encode(content.concat("\n"));
                    long fileSize = (long)content2Compress.length;
                    String filePath = this.secondaryLogPath;
                    File file = new File(filePath);
                    String logDir = file.getParent();
                    String originalFileName = file.getName();
                    String nextFileName = null;
                    // A line that would push the current file to 20480 bytes or more moves the
                    // write to the next file with room.
                    boolean oversized = file.length() + fileSize >= 20480L;
                    if (oversized) {
                        nextFileName = getAvailableFileName(logDir, originalFileName, fileSize);
                        file = new File(logDir, nextFileName);
                    }

                    boolean hasContent = file.exists() && file.length() > 0L;
                    // A non-empty file that fails Compressor's check is deleted, and the write
                    // moves to the next name that does not exist yet.
                    if (hasContent && Compressor.isInvalid(file)) {
                        file.delete();
                        nextFileName = getNextFileName(logDir, originalFileName, fileSize, true);
                        file = new File(logDir, nextFileName);
                    }

                    if (!TextUtils.isEmpty(nextFileName)) {
                        filePath = logDir + File.separator + nextFileName;
                        // Storing the new path lets later calls keep appending there instead of
                        // checking the full file again.
                        this.secondaryLogPath = filePath;
                    }

                    // Only a file that does not exist yet gets the wrapped prefix, so each file
                    // starts with it exactly once.
                    boolean needHeader = !(new File(filePath)).exists();
                    if (needHeader) {
                        content2Compress = Compressor.wrap(content2Compress, true);
                    }

                    FileUtils2.writeBytes(content2Compress, new File(filePath), true);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }

            }
        }
    }

    /**
     * Overwrites heart_beat.log directly in the log directory with the given text, under the
     * default lock. The File is returned even if the write failed, so callers check that it
     * exists.
     */
    final File writeHeartBeat(String heartbeat) {
        if (TextUtils.isEmpty(heartbeat)) {
            return null;
        } else {
            Lock lock = FileLocks.getDefaultLock();
            if (lock == null) {
                return null;
            } else {
                File logDir = new File(this.logDir);
                File heartbeatFile = new File(logDir, "heart_beat.log");
                lock.lock();

                try {
                    byte[] content = Compressor.encode(heartbeat);
                    content = Compressor.wrap(content, true);
                    FileUtils2.writeBytes(content, heartbeatFile, false);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }

                return heartbeatFile;
            }
        }
    }
}
