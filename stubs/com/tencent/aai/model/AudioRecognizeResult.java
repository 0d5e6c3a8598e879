/*
 * Stand-in for the Tencent speech (AAI) SDK's com.tencent.aai.model.AudioRecognizeResult: a piece
 * of recognized text (the stand-in recognizes none, so none is made).
 */
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private String text;
    private String voiceId;
    private int sliceType;

    public String getText() {
        return text;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public int getSliceType() {
        return sliceType;
    }
}
