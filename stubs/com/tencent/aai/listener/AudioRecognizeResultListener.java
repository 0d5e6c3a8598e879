/*
 * Stand-in for the Tencent speech (AAI) SDK's AudioRecognizeResultListener: recognized text, by
 * slice, by segment and in the end, or the failure.
 */
package com.tencent.aai.listener;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public interface AudioRecognizeResultListener {
    void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int order);

    void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int order);

    void onSuccess(AudioRecognizeRequest request, String result);

    void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response);
}
