/*
 * Extends NumberPicker so that the range always follows the texts shown. It forwards its one
 * built-in change listener to two listeners of its own, which hear the same calls, the scrolling
 * one first. setDisplayedValues(values, value, needRefresh) loads the texts and selects an index
 * clamped to them.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * The age picker. A scroll picker over a list of texts: the value is the index of the
 * chosen text. Listeners hear every change, whether made while scrolling or at its end.
 */
public class AgePikerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(AgePikerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(AgePikerView picker, int oldVal, int newVal);
    }

    private OnValueChangeListener mListener;
    private OnValueChangeListenerInScrolling mScrollingListener;

    public AgePikerView(Context context) {
        super(context);
        init();
    }

    public AgePikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // the texts a layout gives it (android:entries), as the age dialog's wheel shows age_list
        int entries = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            setDisplayedValues(context.getResources().getStringArray(entries));
        }
    }

    private void init() {
        // This forwarder is the NumberPicker listener. Calling the inherited setter with a
        // NumberPicker listener would replace it and silence both of these.
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mScrollingListener != null) {
                    mScrollingListener.onValueChangeInScrolling(AgePikerView.this, oldVal, newVal);
                }
                if (mListener != null) {
                    mListener.onValueChange(AgePikerView.this, oldVal, newVal);
                }
            }
        });
    }

    /**
     * An overload, not an override: it takes this class's own listener type.
     */
    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        mScrollingListener = listener;
    }

    /** shows values, the range following their count */
    @Override
    public void setDisplayedValues(String[] values) {
        // Clearing the old texts before moving the range keeps the picker from looking up indices
        // the old array lacks. For example, going from 10 texts to 60 would set max to 59 while
        // only 10 texts exist.
        super.setDisplayedValues(null);
        setMinValue(0);
        // The range runs from 0 to count − 1, so 3 texts give 0..2; null or empty gives 0..0.
        setMaxValue(values == null || values.length == 0 ? 0 : values.length - 1);
        super.setDisplayedValues(values);
    }

    /** shows values and selects value */
    public void setDisplayedValues(String[] values, int value, boolean needRefresh) {
        setDisplayedValues(values);
        // Clamps the value into range: 10 with 3 texts selects 2, and −1 selects 0. setValue
        // notifies no listener.
        setValue(Math.max(0, Math.min(value, getMaxValue())));
        if (needRefresh) {
            invalidate();
        }
    }

    public void setTextAlign(Paint.Align align) {
        // RIGHT maps to end, LEFT to start, and anything else to center.
        setTextAlignment(align == Paint.Align.RIGHT ? TEXT_ALIGNMENT_VIEW_END
                : align == Paint.Align.LEFT ? TEXT_ALIGNMENT_VIEW_START : TEXT_ALIGNMENT_CENTER);
    }

    public void setViewMarginLeft(int margin) {
        // Does nothing until the view has margin layout params, for example before it is added to
        // a parent.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = margin;
            requestLayout();
        }
    }
}
