package com.melrivel.calllib.speech.data;

import com.tencent.aai.audio.data.PcmAudioDataSource;

import java.util.ArrayDeque;

/**
 * The call's own audio as the recogniser's source: PCM samples written as they come from the
 * engine, read in order by the recogniser while it runs. Samples written while it is stopped are
 * dropped.
 */
public class AudioDataSource implements PcmAudioDataSource {

    private final ArrayDeque<Short> samples = new ArrayDeque<>();
    private boolean reading;

    public synchronized void writeBytePcm(short[] pcm) {
        if (!reading || pcm == null) {
            return;
        }
        for (short sample : pcm) {
            samples.add(sample);
        }
    }

    @Override
    public synchronized void start() {
        reading = true;
        samples.clear();
    }

    @Override
    public synchronized int read(short[] buffer, int length) {
        int count = 0;
        while (count < length && !samples.isEmpty()) {
            buffer[count++] = samples.poll();
        }
        return count;
    }

    @Override
    public synchronized void stop() {
        reading = false;
        samples.clear();
    }
}
