/*
 * Uploads stored log files to the configured report URL on a background executor. send() checks
 * the module state and, if uploads are allowed, queues a SendTask that calls sendLogs. sendLogs
 * lists files through LogStorage, filters them with the SendPolicy and uploads them in batches
 * through LogUploader while holding the FileLocks that LogStorage also takes for writing. If no
 * batch succeeds, it uploads a freshly written heartbeat file instead. Outcome codes and timing go
 * into a LogRecord that is handed to the listener.
 */
package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.config.codec.Compressor;
import com.cyroza.rotaryengine.error.SdkException;
import com.cyroza.rotaryengine.config.report.ErrorCodes;
import com.cyroza.rotaryengine.config.report.ErrorReport;
import com.cyroza.rotaryengine.config.report.LogRecord;
import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.util.Logger2;
import com.cyroza.rotaryengine.util.Utils2;
import com.cyroza.rotaryengine.util.thread.ThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;

public final class LogSender {
    /**
     * Static, so every LogSender queues its send tasks on the same executor.
     */
    private static final Executor executor = new ThreadExecutor("log-sender-thread");
    final LogStorage logStorage;
    final String reportUrl;
    final SdkModule sdkModule;
    private final LogConfig config;
    final SendPolicy sendPolicy;

    LogSender(LogStorage storage, LogConfig config) {
        this.sdkModule = config.getSdkModule();
        this.logStorage = storage;
        this.reportUrl = config.getReportUrl();
        this.config = config;
        SendPolicy sendPolicy = config.getSendPolicy();
        // A config without a policy falls back to the module's DefaultSendPolicy.
        if (sendPolicy == null) {
            this.sendPolicy = new DefaultSendPolicy(this.sdkModule);
        } else {
            this.sendPolicy = sendPolicy;
        }
    }

    /**
     * Two-stage filtering: the policy first judges each file on its own, then filters the
     * remaining list as a whole.
     */
    private List filterSendable(List files) {
        List result = new ArrayList();

        for (File file : (List<File>) files) {
            if (this.sendPolicy.canSend(file)) {
                result.add(file);
            }
        }

        return this.sendPolicy.filter(result);
    }

    static Executor getExecutor() {
        return executor;
    }

    static void sendLogs(LogSender logSender, ConfUpdateListener listener) {
        // Mode 3 sets both bits of listLogFiles, so tagged and untagged files are both listed,
        // newest first.
        ArrayList files = logSender.logStorage.getLogFiles(3);

        LogRecord logRecord = new LogRecord();
        logRecord.setTimestamp(System.currentTimeMillis());
        logRecord.setSdkVersion(logSender.sdkModule.getSdkInfo().getVersion());
        logRecord.setDeviceState(Utils2.getDeviceState(logSender.sdkModule.getContext()));
        logRecord.prepare();
        logRecord.setUrl(logSender.reportUrl);
        // "00000" stays as the code unless an upload failure in uploadFiles overwrites it.
        logRecord.setCode("00000");
        // Timing starts after the record is filled, so the duration covers filtering and uploading
        // only.
        long startTime = System.currentTimeMillis();
        List list = logSender.filterSendable(files);
        boolean uploaded = false;
        if (!list.isEmpty()) {
            ArrayList batch = new ArrayList();
            // Example: 7 files with batch size 3 are sent as 3, 3 and 1; a batch size of 0 or less
            // sends all files in one batch.
            int batchSize = (new UploadConfig(logSender.sdkModule.getConfig())).getBatchSize();

            while (!list.isEmpty()) {
                if (list.size() > batchSize && batchSize > 0) {
                    // Takes the first batchSize entries; removeAll below drops them, so the next
                    // pass starts from the following files.
                    for(int i = 0; i < batchSize; ++i) {
                        batch.add(list.get(i));
                    }
                } else {
                    batch.addAll(list);
                }

                // A single successful batch is enough to mark the run as uploaded, even if later
                // batches fail.
                if (logSender.uploadFiles(batch, logRecord)) {
                    uploaded = true;
                }

                // Clearing the batch after removeAll is needed because the same list object is
                // reused for the next pass.
                list.removeAll(batch);
                batch.clear();
            }
        }

        // The flag passed to onUploaded tells the policy whether the upload was real log files
        // (false) or the heartbeat (true).
        if (uploaded) {
            logSender.sendPolicy.onUploaded(false);
        } else {
            // When nothing was uploaded, an overwritten heartbeat file is sent on its own, so the
            // server still hears from this device.
            File file = logSender.logStorage.writeHeartBeat("heart_beat");
            if (file != null && file.exists()) {
                ArrayList listToUpload = new ArrayList();
                listToUpload.add(file);
                List sendableFiles = logSender.filterSendable(listToUpload);
                if (!sendableFiles.isEmpty()) {
                    boolean uploadSuccess = false;
                    try {
                        String reportUrl = logSender.reportUrl;
                        Lock fileLock;
                        // The lock is chosen by the file's parent path; the heartbeat sits
                        // directly in the log directory, so this normally picks the default lock.
                        if (logSender.logStorage.belongsToTag(file)) {
                            fileLock = FileLocks.getTagLock();
                        } else {
                            fileLock = FileLocks.getDefaultLock();
                        }

                        // With no lock available the heartbeat is not uploaded and uploadSuccess
                        // stays false.
                        if (fileLock != null) {
                            fileLock.lock();

                            try {
                                LogUploader.upload(reportUrl, file, logSender.sdkModule, logSender.encodeHeader());
                            } finally {
                                fileLock.unlock();
                            }

                            // Reached only when upload returned without an exception, so failed
                            // attempts are not marked as sent.
                            logSender.sendPolicy.markSent(file);
                            uploadSuccess = true;
                        }
                    } catch (IOException e) {
                        Logger2.warn("LogSender", "catch a IOException", e);
                    } catch (SdkException e) {
                        Logger2.warn("LogSender", "catch a ResponseError", e);
                    }

                    if (uploadSuccess) {
                        logSender.sendPolicy.onUploaded(true);
                    }
                }
            }

        }

        // The listener gets the record even when nothing was sent or every upload failed.
        logRecord.setDuration(System.currentTimeMillis() - startTime);
        if (listener != null) {
            listener.onConfLoaded(logRecord);
        }

    }

    private static void reportError(Exception e, LogRecord logRecord) {
        // Category "3" with "0202" for a malformed URL and "0201" for any other I/O failure.
        logRecord.setCode(ErrorCodes.build("3", e instanceof MalformedURLException ? "0202" : "0201"));
        String url = logRecord.getUrl();
        ErrorReport report = new ErrorReport();
        report.setTime(System.currentTimeMillis());
        report.setException(e);
        report.setUrl(url);
    }

    private boolean uploadFiles(List files, LogRecord record) {
        Exception errorCaught;

        try {
            String reportUrl = this.reportUrl;
            boolean shouldUploadMain = false;
            boolean shouldUploadTagged = false;

            // Decides which locks are needed from the files' parent paths, and stops scanning once
            // both kinds have been seen.
            for (File file : (List<File>) files) {
                if (shouldUploadMain && shouldUploadTagged) {
                    break;
                }

                if (this.logStorage.belongsToTag(file)) {
                    shouldUploadTagged = true;
                } else {
                    shouldUploadMain = true;
                }
            }

            List<Lock> locks = new ArrayList<>();
            // a missing lock leaves the list empty, so nothing is uploaded
            collectLocks:
            {
                // Locks are always collected default first, then tag, so concurrent batch uploads
                // acquire them in the same order.
                if (shouldUploadMain) {
                    Lock fileLock = FileLocks.getDefaultLock();
                    if (fileLock == null) {
                        break collectLocks;
                    }

                    locks.add(fileLock);
                }

                if (shouldUploadTagged) {
                    Lock tagFileLock = FileLocks.getTagLock();
                    if (tagFileLock == null) {
                        locks.clear();
                    } else {
                        locks.add(tagFileLock);
                    }
                }
            }

            // An empty list also covers a batch that needs no lock at all, such as an empty batch,
            // which then counts as a failure.
            if (locks.isEmpty()) {
                Logger2.error("can't get lock, stop uploadFile");
                return false;
            } else {
                for (Lock lock : locks) {
                    lock.lock();
                }

                try {
                    // All locks stay held for the whole HTTP upload, which blocks LogStorage
                    // writes to those files until it finishes.
                    LogUploader.upload(reportUrl, files, this.sdkModule, this.encodeHeader());
                } finally {
                    for (Lock lock : locks) {
                        lock.unlock();
                    }
                }
            }

            // Marking happens only after a normal return from upload, so a batch that throws is
            // not marked as sent.
            this.sendPolicy.markSent(files);
            return true;
        } catch (MalformedURLException e) {
            errorCaught = e;
            e.printStackTrace();
        } catch (IOException e) {
            errorCaught = e;
            Logger2.warn("LogSender", "catch a IOException", e);
        } catch (SdkException re) {
            record.setCode(re.getMessageText());
            record.setMessage(re.getMessage());
            return false;
        }

        reportError(errorCaught, record);
        return false;
    }

    /**
     * Builds a fresh header for each upload: the header text plus a newline is encoded, then
     * wrapped with flag false, whereas stored log files are wrapped with true.
     */
    final byte[] encodeHeader() {
        String header = this.config.createHeader();
        return Compressor.wrap(Compressor.encode(header.concat("\n")), false);
    }

    final void send(ConfUpdateListener listener) {
        // Sending is skipped silently when there is no context, logging is disabled in the SDK
        // settings, or Utils2.canUpload refuses; otherwise the work moves off the caller's thread.
        if (this.sdkModule.getContext() != null && this.sdkModule.getSdkInfo().getLogSettings().isEnabled() && Utils2.canUpload(this.sdkModule.getContext())) {
            executor.execute(new SendTask(this, listener));
        }

    }
}
