/*
 * Stand-in for the Tencent speech (AAI) SDK's AudioRecognizeStateListener: the recording and voice
 * flow states of a recognition.
 */
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onNextAudioData(short[] audioData, int length);

    void onStopRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onVoiceFlowStart(AudioRecognizeRequest request, int order);

    void onVoiceFlowFinish(AudioRecognizeRequest request, int order);

    void onVoiceFlowStartRecognize(AudioRecognizeRequest request, int order);

    void onVoiceFlowFinishRecognize(AudioRecognizeRequest request, int order);
}
