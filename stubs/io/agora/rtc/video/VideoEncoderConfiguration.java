/*
 * Stand-in for the Agora RTC SDK 3.x io.agora.rtc.video.VideoEncoderConfiguration: encoder size,
 * frame rate, bitrate and orientation. The in-process engine reports its size in the remote
 * video-frame callbacks.
 */
package io.agora.rtc.video;

public class VideoEncoderConfiguration {

    public static class VideoDimensions {
        public final int width;
        public final int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final VideoDimensions VD_180x180 = new VideoDimensions(180, 180);
    public static final VideoDimensions VD_240x180 = new VideoDimensions(240, 180);
    public static final VideoDimensions VD_320x180 = new VideoDimensions(320, 180);
    public static final VideoDimensions VD_320x240 = new VideoDimensions(320, 240);
    public static final VideoDimensions VD_424x240 = new VideoDimensions(424, 240);
    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);

    /**
     * Only FRAME_RATE_FPS_15 here; the SDK enum has further rates such as FRAME_RATE_FPS_30.
     */
    public enum FRAME_RATE {
        FRAME_RATE_FPS_15
    }

    /**
     * Adaptive only here; the SDK also has fixed landscape and fixed portrait modes.
     */
    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE
    }

    public final VideoDimensions dimensions;
    public final FRAME_RATE frameRate;
    public final int bitrate;
    public final ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
                                     ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
