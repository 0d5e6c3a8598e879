package com.faceunity.beautycontrolview;

import com.faceunity.beautycontrolview.entity.Filter;

/**
 * What the beauty controls of a call screen change. Levels are 0..1 unless noted.
 */
public interface OnFaceUnityControlListener {
    void onFilterSelected(Filter filter);

    void onFilterLevelSelected(float level);

    /** Whole-face smoothing on (1) or off (0). */
    void onALLBlurLevelSelected(float isAll);

    /** Smoothing step 0..6. */
    void onBlurLevelSelected(int level);

    void onColorLevelSelected(float level);

    void onRedLevelSelected(float level);
}
