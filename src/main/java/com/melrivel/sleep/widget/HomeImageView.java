package com.melrivel.sleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a person (head image, diary photo, banner page) as the home and profile screens
 * show it: an ImageView that fills its box with the picture, cropped to fit.
 */
public class HomeImageView extends ImageView {

    public HomeImageView(Context context) {
        this(context, null);
    }

    public HomeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
