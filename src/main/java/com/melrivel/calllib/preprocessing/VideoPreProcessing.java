package com.melrivel.calllib.preprocessing;

import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;

/**
 * Hands the engine's captured camera frames to one observer (the beauty filter) before they are
 * sent. Frames reach it through onCaptureVideoFrame; with no observer they pass on unchanged.
 */
public class VideoPreProcessing {

    private IVideoFrameListener mVideoFrameListener;

    public synchronized void registerVideoFrameObserver(IVideoFrameListener listener) {
        mVideoFrameListener = listener;
    }

    public synchronized void unRegisterVideoFrameObserver() {
        mVideoFrameListener = null;
    }

    public synchronized void onCaptureVideoFrame(byte[] y, byte[] u, byte[] v, int width, int height, int strideY, int strideU, int strideV, int rotation) {
        if (mVideoFrameListener != null) {
            mVideoFrameListener.onCaptureVideoFrame(y, u, v, width, height, strideY, strideU, strideV, rotation);
            mVideoFrameListener.onCaptureVideoFrame(y, u, v, strideY, strideU, strideV, width, height);
        }
    }
}
