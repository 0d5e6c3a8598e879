/*
 * Lets any non-empty regular file be uploaded, returns the candidate list unchanged in a new list,
 * deletes files once they are marked sent and records each upload time in the module's prefs.
 */
package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.core.SdkModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends every non-empty log file; a sent file is removed, and the time of the last upload kept.
 */
final class DefaultSendPolicy implements SendPolicy {
    private final SdkModule sdkModule;

    DefaultSendPolicy(SdkModule sdkModule) {
        this.sdkModule = sdkModule;
    }

    @Override
    public boolean canSend(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    @Override
    public List filter(List files) {
        // A new list holding the same files, so the caller can change it without touching the
        // argument.
        return new ArrayList(files);
    }

    @Override
    public void markSent(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void markSent(List files) {
        for (Object file : files) {
            markSent((File) file);
        }
    }

    @Override
    public void onUploaded(boolean heartbeatOnly) {
        // A heartbeat-only upload writes its own key, so the two times are kept apart.
        sdkModule.getPrefs().putLong(heartbeatOnly ? "last_heartbeat_time" : "last_log_upload_time", System.currentTimeMillis());
    }
}
