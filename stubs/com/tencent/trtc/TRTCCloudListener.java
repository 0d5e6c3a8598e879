/*
 * Stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloudListener: only the local
 * video-frame listener interface that the project implements (no TRTC engine runs here to call it).
 */
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    public interface TRTCVideoFrameListener {
        void onGLContextCreated();

        int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame);

        void onGLContextDestory();
    }
}
