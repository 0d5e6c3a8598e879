package com.melrivel.calllib.speech.imp;

/**
 * What the speech check reports: each recognised piece of text (with its slice number), a failed
 * start, and the end of the check.
 */
public interface SpeechResultListener {
    void checkSpeechContent(String content, int slice);

    void onSpeechFail();

    void stopSpeechTask();
}
