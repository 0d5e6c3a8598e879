package com.garsatix.manager.calculate.image;

import android.content.Context;

import com.android.baselibrary.util.ScreenUtils;

/**
 * Sizes of single pictures in the moments list.
 */
public class ImageCalculateManger {

    /** a picture more than three times as tall as wide */
    public static boolean isLongPic(Context context, int width, int height) {
        return width > 0 && height > 3 * width;
    }

    /**
     * The box of a single picture: at most 2/3 of the screen's width and as tall as wide, keeping
     * the picture's proportions (long pictures are cut to a square). Returns {width, height}.
     */
    public static int[] singleListImageViewSize(Context context, int width, int height) {
        int max = ScreenUtils.getScreenWidth(context) * 2 / 3;
        if (width <= 0 || height <= 0 || isLongPic(context, width, height)) {
            return new int[]{max, max};
        }
        if (width >= height) {
            return new int[]{max, Math.max(1, max * height / width)};
        }
        return new int[]{Math.max(1, max * width / height), max};
    }
}
