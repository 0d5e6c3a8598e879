/*
 * Shows a gray 16 dp oval as the end compound drawable while the field has text. A tap released
 * over the oval empties the field, which fires the watcher again and hides the mark.
 */
package com.android.baselibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear mark at its end while it holds text; a tap on the mark empties it.
 */
public class MClearEditText extends EditText {

    private Drawable mClear;

    public MClearEditText(Context context) {
        super(context);
        init();
    }

    public MClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(0xFFBBBBBB);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // setCompoundDrawables draws with the bounds already set, and this oval has no size of its
        // own, so these bounds give it its 16 dp.
        mark.setBounds(0, 0, size, size);
        mClear = mark;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        // Reads the current drawables so that the start, top and bottom ones survive.
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, and only while the mark is shown. The tap zone is the mark's
        // width just inside the right padding: for example, width 600, padding 20 and mark 48 make
        // any x above 532 a hit.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
