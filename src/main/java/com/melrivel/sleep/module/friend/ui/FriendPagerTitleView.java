/*
 * A single-line, centered pager tab title that switches between a selected and a normal text color
 * and size, and reports the bounds of its drawn text so an indicator can fit the text rather than
 * the whole tab. onSelected and onDeselected only read the four color and size fields, so those
 * fields must be set before the navigator first selects a tab. onEnter and onLeave do nothing, so
 * the look changes in one step and is not blended during a swipe. The content-bound methods
 * measure the current text with the view's own paint.
 */
package com.melrivel.sleep.module.friend.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class FriendPagerTitleView extends TextView implements IMeasurablePagerTitleView {

    /**
     * Until set, all four fields are 0; a color of 0 is fully transparent, so a tab whose colors
     * were never set draws invisible text.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    /**
     * Both sizes go to TextView.setTextSize(float), which treats the value as sp, not pixels.
     */
    protected int mNormalSize;
    protected int mSelectedSize;

    public FriendPagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);

        // The padding is 4dp on the left and right only, with no vertical padding.
        int padding = UIUtil.dip2px(context, 4);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        // Titles that are too long are cut at the end with an ellipsis instead of wrapping.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTextSize(mSelectedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(mNormalSize);
    }

    /**
     * Empty on purpose for this view: nothing changes while a swipe is in progress, only when a
     * tab is selected or deselected.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /**
     * The text width is the longest line, counted by characters, as measured by getTextBounds,
     * centered on the view's horizontal middle and offset by getLeft() into parent coordinates.
     * With left 100, width 80 and a text width of 40, the result is 100 + 40 - 20 = 120.
     */
    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String longestLine;
        if(getText().toString().contains("\n")){
            String[] strs = getText().toString().split("\\n");
            longestLine = "";
            for(String s : strs){
                // The comparison is strict, so among lines of equal length the first one wins.
                if(s.length() > longestLine.length()) {
                    longestLine = s;
                }
            }
        }else {
            longestLine = getText().toString();
        }
        getPaint().getTextBounds(longestLine, 0, longestLine.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    /**
     * The height comes from the font's top-to-bottom metrics, centered in the view and not offset
     * by getTop(). With height 48 and a font height of 20, the result is 24 - 10 = 14.
     */
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    /**
     * Repeats the longest-line measurement from getContentLeft and adds half the width instead.
     * For the same numbers as above, the result is 100 + 40 + 20 = 160.
     */
    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String longestLine;
        if(getText().toString().contains("\n")){
            String[] strs = getText().toString().split("\\n");
            longestLine = "";
            for(String s : strs){
                if(s.length() > longestLine.length()) {
                    longestLine = s;
                }
            }
        }else {
            longestLine = getText().toString();
        }
        getPaint().getTextBounds(longestLine, 0, longestLine.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getmSelectedColor() {
        return mSelectedColor;
    }

    /**
     * The m-prefixed setters and the plain setSelectedColor and setNormalColor write the same
     * fields, so either pair can be used.
     */
    public void setmSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public int getmNormalColor() {
        return mNormalColor;
    }

    public void setmNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }

    public int getmNormalSize() {
        return mNormalSize;
    }

    public void setmNormalSize(int mNormalSize) {
        this.mNormalSize = mNormalSize;
    }

    public int getmSelectedSize() {
        return mSelectedSize;
    }

    public void setmSelectedSize(int mSelectedSize) {
        this.mSelectedSize = mSelectedSize;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
