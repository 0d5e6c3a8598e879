/*
 * Builds, in code, a full-size frame with a hidden, scrollable row at its bottom, holding one
 * white label per filter that FilterEnum returns for type 0. openLvjing shows the row. Tapping a
 * label passes that filter to the listener, if it is still held, and hides the row again.
 */
package com.melrivel.callkit.module.skin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.ScreenUtils;
import com.faceunity.beautycontrolview.FilterEnum;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.Filter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The filter bar of a call's beauty settings, over the bottom of the call view: hidden until
 * openLvjing, a row of the renderer's filters; a tap hands the filter to the renderer's listener
 * and closes the bar.
 */
public class SingleSkinView extends FrameLayout {

    /**
     * Weakly held, so this view does not keep the listener alive; once it is collected, taps only
     * close the bar.
     */
    private WeakReference<OnFaceUnityControlListener> mListener;
    private final HorizontalScrollView mFilterBar;

    public SingleSkinView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFilterBar = new HorizontalScrollView(context);
        mFilterBar.setBackgroundColor(Color.parseColor("#CC000000"));
        LinearLayout row = new LinearLayout(context);
        // 12 dp turned into pixels for this screen, used on all four sides of each label.
        int pad = ScreenUtils.dip2px(context, 12);
        List<Filter> filters = FilterEnum.getFiltersByFilterType(0);
        for (final Filter filter : filters) {
            TextView item = new TextView(context);
            item.setText(filter.description());
            item.setTextColor(Color.WHITE);
            item.setPadding(pad, pad, pad, pad);
            // Each listener captures its own final filter, so a tap reports that label's filter,
            // not the loop's last.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onFilterSelected(filter);
                    }
                    mFilterBar.setVisibility(GONE);
                }
            });
            row.addView(item);
        }
        mFilterBar.addView(row);
        mFilterBar.setVisibility(GONE);
        addView(mFilterBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnFaceUnityControlListener(OnFaceUnityControlListener listener) {
        // Null clears the reference, and the tap handler checks both the reference and what it
        // holds.
        mListener = listener == null ? null : new WeakReference<>(listener);
    }

    /** Shows the filter bar. */
    public void openLvjing() {
        mFilterBar.setVisibility(VISIBLE);
    }
}
