package com.melrivel.sleep.module.mine.decorate.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The decoration lists' empty view: a title and a smaller hint line, shown with showEmpty once a
 * list came back empty and hidden with hiddenEmpty while it loads.
 */
public class DecorateEmptyView extends LinearLayout {

    private final TextView titleView;
    private final TextView tipView;

    public DecorateEmptyView(Context context) {
        this(context, null);
    }

    public DecorateEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 120, 0, 120);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(15);
        tipView = new TextView(context);
        tipView.setTextColor(Color.parseColor("#999999"));
        tipView.setTextSize(12);
        addView(titleView);
        addView(tipView);
        setVisibility(GONE);
    }

    public void setTipInfo(String title, String tip) {
        titleView.setText(title);
        tipView.setText(tip);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    public void hiddenEmpty() {
        setVisibility(GONE);
    }
}
