package com.android.baselibrary.widget.star;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars to rate with: a tap on a star lights it and those before it, and the listener hears
 * how many stars are lit (1..5).
 */
public class StarLayout extends LinearLayout {

    public interface StarLayoutLisenter {
        void onClickAtIndex(int i);
    }

    private static final int COUNT = 5;

    private StarLayoutLisenter mStarLayoutLisenter;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            star.setLayoutParams(params);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (mStarLayoutLisenter != null) {
                        mStarLayoutLisenter.onClickAtIndex(index + 1);
                    }
                }
            });
            addView(star);
        }
        select(-1);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i <= index ? 0xFFFFC107 : 0xFFDDDDDD);
            ((ImageView) getChildAt(i)).setImageDrawable(shape);
        }
    }

    public void setmStarLayoutLisenter(StarLayoutLisenter listener) {
        mStarLayoutLisenter = listener;
    }
}
