/*
 * Wraps the platform NumberPicker with listener types of its own and a range that tracks the array
 * of texts. One platform listener, installed by init, forwards each value change to the scrolling
 * listener and then to the plain one; the setters only replace those fields. setDisplayedValues
 * resets the range to 0..count-1 before handing over the texts, and its three-argument form then
 * selects a clamped index and may force a redraw.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * The price picker. A scroll picker over a list of texts: the value is the index of the
 * chosen text. Listeners hear every change, whether made while scrolling or at its end.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private OnValueChangeListener mListener;
    private OnValueChangeListenerInScrolling mScrollingListener;

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Registered through super, it occupies the platform's only listener slot; the overload
        // below accepts this class's own type and just stores it. A platform listener set directly
        // would displace the dispatcher, and neither field would hear changes.
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mScrollingListener != null) {
                    mScrollingListener.onValueChangeInScrolling(NumberPickerView.this, oldVal, newVal);
                }
                if (mListener != null) {
                    mListener.onValueChange(NumberPickerView.this, oldVal, newVal);
                }
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        mScrollingListener = listener;
    }

    /** shows values, the range following their count */
    @Override
    public void setDisplayedValues(String[] values) {
        // Dropping the previous texts first keeps the new range from being checked or drawn
        // against an array of the old length.
        super.setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values == null || values.length == 0 ? 0 : values.length - 1);
        // The platform requires at least max - min + 1 texts; an empty array leaves a range of
        // one, so a single blank text is passed instead. Null passes through and shows the bare
        // number.
        super.setDisplayedValues(values != null && values.length == 0 ? new String[]{""} : values);
    }

    /** shows values and selects value */
    public void setDisplayedValues(String[] values, int value, boolean needRefresh) {
        setDisplayedValues(values);
        // Out-of-range indexes are pinned to the ends: with three texts, 7 selects 2 and -1
        // selects 0.
        setValue(Math.max(0, Math.min(value, getMaxValue())));
        if (needRefresh) {
            invalidate();
        }
    }

    public void setTextAlign(Paint.Align align) {
        // LEFT becomes view start and RIGHT view end; CENTER, or null, centres.
        setTextAlignment(align == Paint.Align.RIGHT ? TEXT_ALIGNMENT_VIEW_END
                : align == Paint.Align.LEFT ? TEXT_ALIGNMENT_VIEW_START : TEXT_ALIGNMENT_CENTER);
    }

    public void setViewMarginLeft(int margin) {
        // Skipped when the params are not margin params, including before the view has any;
        // requestLayout makes the new margin take effect.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = margin;
            requestLayout();
        }
    }
}
