/*
 * Stand-in for the Tencent speech (AAI) SDK's AudioRecognizeTemplate: engine model and result type
 * of a recognition.
 */
package com.tencent.aai.model.type;

public class AudioRecognizeTemplate {
    public AudioRecognizeTemplate(String engineModelType, int resType) {
    }
}
