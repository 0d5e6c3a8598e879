/*
 * Stand-in for the Tencent speech (AAI) SDK's com.tencent.aai.AAIClient. No recognition service is
 * reachable here, so no voice is ever recognized: a recognition reads and drops the audio of its
 * data source on its own thread until it is stopped, the client is released, or (with silence
 * detection on) the silence time-out passes, which reports no first voice; then it ends with no
 * text.
 */
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.type.AudioRecognizeConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AAIClient {
    private static final long READ_INTERVAL_MS = 40;

    private final Set<Integer> stopped = Collections.synchronizedSet(new HashSet<Integer>());
    private volatile boolean released;

    /**
     * This stub checks only the context and ignores the ids, keys, token and credential provider,
     * which the Tencent client uses to sign its requests to the service.
     */
    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey,
                     String token, LocalCredentialProvider credentialProvider) {
        if (context == null) {
            throw new IllegalArgumentException("AAIClient needs a context");
        }
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener,
                                    AudioRecognizeTimeoutListener timeoutListener,
                                    AudioRecognizeConfiguration configuration) {
        if (released || request == null) {
            return;
        }
        Thread recognizer = new Thread(() -> recognize(request, resultListener, stateListener, timeoutListener, configuration),
                "aai-recognizer");
        recognizer.setDaemon(true);
        recognizer.start();
    }

    public boolean stopAudioRecognize(int requestId) {
        stopped.add(requestId);
        return true;
    }

    public void release() {
        released = true;
    }

    private void recognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                           AudioRecognizeStateListener stateListener,
                           AudioRecognizeTimeoutListener timeoutListener,
                           AudioRecognizeConfiguration configuration) {
        PcmAudioDataSource source = request.getPcmAudioDataSource();
        long silenceLimit = configuration != null && configuration.isSilentDetectTimeOut()
                ? configuration.getAudioFlowSilenceTimeOut() : Long.MAX_VALUE;
        long started = System.currentTimeMillis();
        if (stateListener != null) {
            stateListener.onStartRecord(request);
        }
        if (source != null) {
            source.start();
        }
        short[] buffer = new short[640];
        // The audio read here is never sent anywhere, unlike the Tencent client, which sends it to
        // the recognition service.
        while (!released && !stopped.contains(request.getRequestId())) {
            if (source != null) {
                int read = source.read(buffer, buffer.length);
                if (read > 0 && stateListener != null) {
                    stateListener.onNextAudioData(buffer, read);
                }
            }
            if (System.currentTimeMillis() - started >= silenceLimit) {
                if (timeoutListener != null) {
                    timeoutListener.onFirstVoiceFlowTimeout(request);
                }
                break;
            }
            try {
                Thread.sleep(READ_INTERVAL_MS);
            } catch (InterruptedException e) {
                break;
            }
        }
        stopped.remove(request.getRequestId());
        if (source != null) {
            source.stop();
        }
        if (stateListener != null) {
            stateListener.onStopRecord(request);
        }
        if (resultListener != null) {
            // This stub always ends with empty text, where the Tencent client reports the text the
            // service recognized.
            resultListener.onSuccess(request, "");
        }
    }
}
