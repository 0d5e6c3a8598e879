package com.melrivel.calllib.bussiness.listener;

import com.tencent.trtc.TRTCCloudDef;

/**
 * Camera frames on their way out, for the beauty filter: each listener overrides the callbacks
 * its engine delivers (the YUV planes with or without the rotation, a rendered texture, or the
 * TRTC frame pair with its GL context events); the others do nothing.
 */
public abstract class IVideoFrameListener {
    /**
     * width1 and height1 are passed separately from width and height, so they may differ.
     */
    public void onCaptureVideoFrame(byte[] data, byte[] data1, byte[] data2, int width, int height, int rotation, int width1, int height1) {
    }

    public void onCaptureVideoFrame(byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int height, int yStride, int uStride, int vStride, int rotation) {
    }

    public void onRenderVideoFrame(int uid, int texture, int width, int height, int strideY, int strideU, int strideV, int rotation, int platform, long indexTime, byte[] image) {
    }

    public void onGLContextCreated() {
    }

    public void onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
    }

    public void onGLContextDestory() {
    }
}
