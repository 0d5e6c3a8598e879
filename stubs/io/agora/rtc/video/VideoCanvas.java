/*
 * Stand-in for the Agora RTC SDK 3.x io.agora.rtc.video.VideoCanvas: binds a plain view to a uid
 * (0 = local) with a render mode. The in-process engine keeps canvases but draws no frames.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    /** Crops the video to fill the view. */
    public static final int RENDER_MODE_HIDDEN = 1;

    public final View view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
