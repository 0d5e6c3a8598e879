// Stand-in for the beauty demo helper com.faceunity.FUManager (it ships with the FaceUnity engine,
// which is not served here). It keeps the levels the call screen sets; with the engine's licence
// refused they reach no renderer.
package com.faceunity;

import android.content.Context;

public class FUManager {
    private static FUManager instance;
    private float blurLevel;
    private float colorLevel;
    private float redLevel;
    private boolean skinDetect;

    public static synchronized FUManager getInstance(Context context) {
        if (instance == null) {
            instance = new FUManager();
        }
        return instance;
    }

    /** Level 0..6. */
    public void setBlurLevel2(int level) {
        blurLevel = level;
    }

    /** value out of max, kept as 0..1. */
    public void setColorLevel2(int value, int max) {
        colorLevel = max == 0 ? 0 : value / (float) max;
    }

    public void setRedLevel2(int value, int max) {
        redLevel = max == 0 ? 0 : value / (float) max;
    }

    /** 1 on, 0 off. */
    public void setSkinDetect2(int on) {
        skinDetect = on == 1;
    }
}
