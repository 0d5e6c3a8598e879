package com.garsatix.uikit.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The like button of a moment: its count, in the liked colour when the user liked it.
 */
public class CommonDynamicLikeView extends TextView {

    public CommonDynamicLikeView(Context context) {
        this(context, null);
    }

    public CommonDynamicLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** count to show, whether liked; animate is for a fresh tap */
    public void refreshLikeView(String count, boolean isLike, boolean animate) {
        setText(isLike ? "♥ " + count : "♡ " + count);
        setTextColor(isLike ? 0xFFFF4F7A : 0xFF999999);
        if (animate) {
            setScaleX(1.3f);
            setScaleY(1.3f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
