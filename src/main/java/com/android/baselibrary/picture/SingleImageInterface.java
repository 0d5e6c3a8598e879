package com.android.baselibrary.picture;

/**
 * The screen behind a PopWindowUtil: what the user picked.
 */
public interface SingleImageInterface {
    void gotoCamera();

    void gotoSelectImgActivity();
}
