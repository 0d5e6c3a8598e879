package com.cyroza.rotaryengine.config;

import java.io.File;
import java.util.List;

/**
 * Decides which log files go out and what happens to them once sent.
 */
public interface SendPolicy {
    boolean canSend(File file);

    /** Returns a list the caller may change. */
    List filter(List files);

    void markSent(File file);

    void markSent(List files);

    void onUploaded(boolean heartbeatOnly);
}
