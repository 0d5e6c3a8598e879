package com.garsatix.manager.calculate.video;

import android.content.Context;

import com.android.baselibrary.util.ScreenUtils;

/**
 * Sizes of video covers in the moments list.
 */
public class VideoCalculateManger {

    /**
     * The box of a video cover: landscape videos at 2/3 of the screen's width, portrait ones at
     * half of it, keeping the proportions. Returns {width, height}.
     */
    public static int[] singleListVideoViewSize(Context context, int width, int height) {
        int screen = ScreenUtils.getScreenWidth(context);
        if (width <= 0 || height <= 0) {
            return new int[]{screen / 2, screen * 2 / 3};
        }
        if (width >= height) {
            int w = screen * 2 / 3;
            return new int[]{w, Math.max(1, w * height / width)};
        }
        int w = screen / 2;
        return new int[]{w, Math.max(1, w * height / width)};
    }
}
