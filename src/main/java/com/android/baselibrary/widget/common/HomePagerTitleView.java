/*
 * A centred, single-line tab label that the indicator restyles through the selection callbacks and
 * measures through the getContent methods. onSelected and onDeselected apply the colour, size and
 * weight stored by the setters, so a setter takes effect only at the next callback. The enter and
 * leave callbacks do nothing, so the style changes in one step rather than blending during a
 * swipe.
 */
package com.android.baselibrary.widget.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A tab title of the pager indicators: the selected tab in its colour, bigger (mSelectedSize sp)
 * and bold; the others in the normal colour and size.
 */
public class HomePagerTitleView extends TextView implements IMeasurablePagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;
    /**
     * Both sizes are in sp; the default 0 leaves the current text size as it is.
     */
    private float mNormalSize;
    private float mSelectedSize;

    public HomePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10dp of side padding converted to pixels: at density 3 that is 30px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
    }

    public void setmNormalSize(float size) {
        mNormalSize = size;
    }

    public void setmSelectedSize(float size) {
        mSelectedSize = size;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        if (mSelectedSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
        }
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mNormalSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
        }
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        // Centres the text's width on the view's centre, in parent coordinates: left 100, width
        // 200 and text 80 wide give 100 + 100 - 40 = 160, and the right edge 240.
        return getLeft() + getWidth() / 2 - (int) getPaint().measureText(getText().toString()) / 2;
    }

    @Override
    public int getContentTop() {
        // Measured from the view's own top edge: height 60 and a font 30 tall give a top of 15 and
        // a bottom of 45.
        return getHeight() / 2 - (int) (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top) / 2;
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + (int) getPaint().measureText(getText().toString()) / 2;
    }

    @Override
    public int getContentBottom() {
        return getHeight() / 2 + (int) (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top) / 2;
    }
}
