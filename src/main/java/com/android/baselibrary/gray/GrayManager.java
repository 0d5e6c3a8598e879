package com.android.baselibrary.gray;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * The gray look of the app on days of mourning: a view drawn through a zero-saturation layer.
 * isGray tells whether the app-wide look (the root views) is on.
 */
public class GrayManager {

    private static GrayManager instance;

    private boolean mGray;

    public static synchronized GrayManager getInstance() {
        if (instance == null) {
            instance = new GrayManager();
        }
        return instance;
    }

    public boolean isGray() {
        return mGray;
    }

    /** draws view in gray; isRoot marks the app-wide look */
    public void setLayerGrayType(View view, boolean isRoot) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        if (isRoot) {
            mGray = true;
        }
    }

    public void clearLayerGrayType(View view, boolean isRoot) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if (isRoot) {
            mGray = false;
        }
    }
}
