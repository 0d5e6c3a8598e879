/*
 * Stand-in for the Tencent speech (AAI) SDK's com.tencent.aai.audio.data.PcmAudioDataSource: where
 * a recognition reads its 16-bit PCM audio from. The app's data source implements it.
 */
package com.tencent.aai.audio.data;

public interface PcmAudioDataSource {
    /** Called when a recognition starts reading. */
    void start();

    /** Copies up to length samples into buffer; returns how many were copied (0 when none wait). */
    int read(short[] buffer, int length);

    /** Called when a recognition stops reading. */
    void stop();
}
