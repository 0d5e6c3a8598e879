package com.melrivel.match.module.screen.widget;

import android.content.Context;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An image inside a chat line that reacts to taps; ClickableMovementMethod calls onClick.
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public abstract void onClick(View view);
}
