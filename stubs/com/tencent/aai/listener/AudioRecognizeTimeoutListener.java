/*
 * Stand-in for the Tencent speech (AAI) SDK's AudioRecognizeTimeoutListener: no voice within the
 * allowed time.
 */
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeTimeoutListener {
    void onFirstVoiceFlowTimeout(AudioRecognizeRequest request);

    void onNextVoiceFlowTimeout(AudioRecognizeRequest request);
}
