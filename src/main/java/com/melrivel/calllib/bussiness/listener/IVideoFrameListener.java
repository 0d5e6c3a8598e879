package com.melrivel.calllib.bussiness.listener;

public abstract class IVideoFrameListener {
    /**
     * width1 and height1 are passed separately from width and height, so they may differ.
     */
    public abstract void onCaptureVideoFrame(byte[] data, byte[] data1, byte[] data2, int width, int height, int rotation, int width1, int height1);
}
