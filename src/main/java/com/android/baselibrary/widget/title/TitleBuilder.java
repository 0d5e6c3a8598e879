/*
 * Wraps an already-inflated title bar. The constructor finds its left text, middle text, VIP icon,
 * right text, right image and bottom line by id, and routes the clickable parts to one shared
 * listener slot. Each setter changes one child and returns the builder so calls chain; the left
 * and right setters also make their part visible. Clicks read mListener at tap time, so the
 * listener can be set or swapped after construction, and taps before that do nothing.
 */
package com.android.baselibrary.widget.title;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * The title bar above every base screen: a left button (icon and/or text), a middle title with an
 * optional icon after it and a VIP mark, a right button (text or icon). Setters return the builder
 * so they chain; taps on the three parts go to the listener set with setRightTextOrImageListener.
 */
public class TitleBuilder {

    public enum TitleButton {
        LEFT, CENTRE, RIGHT
    }

    public interface TitleBuilderListener {
        void onTitleButtonClicked(TitleButton clicked);
    }

    /**
     * The root view passed in, kept public so callers can reach the whole bar.
     */
    public View mTitleView;
    private TextView mLeftText;
    private TextView mMiddleText;
    private ImageView mVipIcon;
    private TextView mRightText;
    private ImageView mRightImage;
    private View mBottomLine;
    private TitleBuilderListener mListener;

    /**
     * titleView must contain all six ids; a missing clickable child makes findViewById return null
     * and the setOnClickListener calls below throw.
     */
    public TitleBuilder(View titleView) {
        mTitleView = titleView;
        mLeftText = titleView.findViewById(R.id.base_title_left);
        mMiddleText = titleView.findViewById(R.id.base_title_middle);
        mVipIcon = titleView.findViewById(R.id.base_title_vip);
        mRightText = titleView.findViewById(R.id.base_title_right_text);
        mRightImage = titleView.findViewById(R.id.base_title_right_image);
        mBottomLine = titleView.findViewById(R.id.base_title_line);
        mLeftText.setOnClickListener(click(TitleButton.LEFT));
        mMiddleText.setOnClickListener(click(TitleButton.CENTRE));
        // The right text and the right image both report RIGHT, so the listener cannot tell which
        // of the two was tapped.
        mRightText.setOnClickListener(click(TitleButton.RIGHT));
        mRightImage.setOnClickListener(click(TitleButton.RIGHT));
    }

    /**
     * Makes one listener per part that captures its TitleButton; mListener is looked up on each
     * click rather than when the listener is built.
     */
    private View.OnClickListener click(final TitleButton button) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTitleButtonClicked(button);
                }
            }
        };
    }

    /**
     * Despite the name, this one listener receives taps on all three parts; passing null silences
     * them.
     */
    public TitleBuilder setRightTextOrImageListener(TitleBuilderListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBuilder setMiddleTitleText(String text) {
        mMiddleText.setText(text);
        return this;
    }

    public TitleBuilder setMiddleTitleTextSize(int unit, float size) {
        mMiddleText.setTextSize(unit, size);
        return this;
    }

    public TitleBuilder setMiddleTitleRightDrawable(int resId) {
        // Puts the icon on the right side only, and the zeros clear any other compound drawables;
        // passing 0 for resId removes the icon.
        mMiddleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        return this;
    }

    /** the back button: its icon, with the word 返回 beside it until setLeftText names another */
    public TitleBuilder setLeftDrawable(int resId) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // The test is on the current text, not on a flag, so text set earlier by setLeftText is
        // kept, while an empty string set earlier still gets the default word.
        if (mLeftText.length() == 0) {
            mLeftText.setText("返回");
        }
        mLeftText.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftText(String text) {
        mLeftText.setText(text);
        // Shows the left part even when no icon has been set.
        mLeftText.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightTextColor(int color) {
        mRightText.setTextColor(color);
        return this;
    }

    public TitleBuilder setRightImageRes(int resId) {
        mRightImage.setImageResource(resId);
        // The right text and the right image can both be visible at once, because these setters
        // only show their part and none of them hides the other.
        mRightImage.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Gives direct access for changes these setters don't cover.
     */
    public TextView getTitleRightTextView() {
        return mRightText;
    }

    public TitleBuilder showVipIcon(boolean show) {
        // GONE rather than INVISIBLE, so a hidden mark leaves no gap after the title.
        mVipIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Returns nothing, so this call has to end a chain.
     */
    public void hiddenBottomLine() {
        mBottomLine.setVisibility(View.GONE);
    }
}
