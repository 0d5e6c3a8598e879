/*
 * Stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloudDef: only the video-frame type
 * that the project's frame listener passes on (no TRTC engine runs here, so no frames are made).
 */
package com.tencent.trtc;

public class TRTCCloudDef {

    public static class TRTCVideoFrame {
    }
}
