package com.melrivel.callkit.module.video;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The network mark of a call view: this device's link quality (the worse of up and down; the
 * engine's scale, 1 best to 6 down) and how long it has been in the room.
 */
public class SingleNetWorkView extends TextView {

    private String quality = "";
    private int seconds;

    public SingleNetWorkView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(11);
    }

    /** Only this device's quality (uid 0) is shown. */
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (uid != 0) {
            return;
        }
        int worst = Math.max(txQuality, rxQuality);
        quality = worst == 0 ? "" : worst <= 2 ? "网络良好" : worst <= 4 ? "网络一般" : "网络较差";
        show();
    }

    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        seconds = stats.totalDuration;
        show();
    }

    private void show() {
        setText(quality + (seconds > 0 ? " " + seconds + "s" : ""));
    }
}
