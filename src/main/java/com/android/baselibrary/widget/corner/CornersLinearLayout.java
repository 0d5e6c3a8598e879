/*
 * Clips the layout and its children to a rounded rectangle through the view outline.
 */
package com.android.baselibrary.widget.corner;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose content is clipped to rounded corners (8dp), as the room cards are.
 */
public class CornersLinearLayout extends LinearLayout {

    private float radius;

    public CornersLinearLayout(Context context) {
        this(context, null);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here so every path sets the outline. The default is 8dp in
     * pixels: at density 2 that is 16px. The provider reads the radius field on every call, which
     * lets setRadius change it later.
     */
    public CornersLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** corner radius in pixels */
    public void setRadius(int radius) {
        this.radius = radius;
        // Makes the platform ask the provider again; without it the old radius stays until
        // something else invalidates the outline.
        invalidateOutline();
    }
}
