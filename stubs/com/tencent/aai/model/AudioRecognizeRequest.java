/*
 * Stand-in for the Tencent speech (AAI) SDK's com.tencent.aai.model.AudioRecognizeRequest: one
 * recognition's audio source and options, with its id.
 */
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.model.type.AudioRecognizeTemplate;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecognizeRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int requestId = NEXT_ID.getAndIncrement();
    private final PcmAudioDataSource source;

    private AudioRecognizeRequest(PcmAudioDataSource source) {
        this.source = source;
    }

    public int getRequestId() {
        return requestId;
    }

    public PcmAudioDataSource getPcmAudioDataSource() {
        return source;
    }

    public static class Builder {
        private PcmAudioDataSource source;

        public Builder pcmAudioDataSource(PcmAudioDataSource source) {
            this.source = source;
            return this;
        }

        /**
         * This stub ignores the template and the filter settings below, which the Tencent builder
         * applies to the request.
         */
        public Builder template(AudioRecognizeTemplate template) {
            return this;
        }

        public Builder setFilterDirty(int filterDirty) {
            return this;
        }

        public Builder setFilterModal(int filterModal) {
            return this;
        }

        public Builder setFilterPunc(int filterPunc) {
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(source);
        }
    }
}
