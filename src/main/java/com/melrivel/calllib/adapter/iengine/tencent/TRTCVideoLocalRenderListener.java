/*
 * Forwards the local video frame callbacks of the TRTC SDK to one IVideoFrameListener that can be
 * set, replaced or removed at any time. With no listener set, each callback does nothing.
 * onProcessVideoFrame returns 0 whether or not a listener is set.
 */
package com.melrivel.calllib.adapter.iengine.tencent;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;

public class TRTCVideoLocalRenderListener implements TRTCCloudListener.TRTCVideoFrameListener {

    /**
     * Holds the single downstream target. removeVideoFrameListener nulls it, and every callback
     * checks for null before forwarding.
     */
    private IVideoFrameListener iVideoFrameListener;

    public void setVideoFrameListener(IVideoFrameListener iVideoFrameListener){
        this.iVideoFrameListener = iVideoFrameListener;
    }

    public void removeVideoFrameListener(){
        iVideoFrameListener = null;
    }

    @Override
    public void onGLContextCreated() {
        if(iVideoFrameListener != null){
            iVideoFrameListener.onGLContextCreated();
        }
    }

    @Override
    public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame trtcVideoFrame, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame1) {

        if(iVideoFrameListener != null){
            iVideoFrameListener.onProcessVideoFrame(trtcVideoFrame, trtcVideoFrame1);
        }

        // The listener's own result is never used, so the SDK receives 0 for every frame.
        return 0;
    }

    @Override
    public void onGLContextDestory() {
        if(iVideoFrameListener != null){
            iVideoFrameListener.onGLContextDestory();
        }
    }
}
