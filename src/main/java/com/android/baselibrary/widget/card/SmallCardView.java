/*
 * Compound card that inflates a fixed layout into itself and shows a background, an optional icon
 * and a line of text. Both constructors inflate and then look up the three child views, so every
 * setter works right after construction. refreshView and refreshViewNoImage remember the last
 * background and image resource ids and skip reapplying an unchanged one. The text is set on every
 * call.
 */
package com.android.baselibrary.widget.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;

public class SmallCardView extends LinearLayout {

    private LinearLayout rootView;
    private ImageView smallImageView;
    private TextView smallTextView;
    /**
     * Last applied resource ids, where 0 means none has been applied yet. The first call therefore
     * always applies the given id, even when it is 0.
     */
    private int mBgResource = 0;
    private int mImgResource = 0;

    public SmallCardView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.small_card_layout, this);
        initUI();
    }

    public SmallCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.small_card_layout, this);
        initUI();
    }

    private void initUI() {
        rootView = (LinearLayout) findViewById(R.id.sex_age_root_view);
        smallImageView = (ImageView) findViewById(R.id.small_card_img_view);
        smallTextView = (TextView) findViewById(R.id.small_card_text_view);

    }


    public void refreshView(int bgResource, int imgResource, String msg) {
        // Example: a first call with background id R applies R and stores it. A second call with R
        // skips setBackgroundResource, and a call with any other id applies that id and stores it.
        if (mBgResource != 0 && bgResource == mBgResource) {
        } else {
            rootView.setBackgroundResource(bgResource);
            mBgResource = bgResource;
        }

        if (mImgResource != 0 && imgResource == mImgResource) {
        } else {
            smallImageView.setImageResource(imgResource);
            mImgResource = imgResource;
        }

        smallTextView.setText(msg);
    }

    public void refreshViewNoImage(int bgResource, String msg) {
        // Setting the same background again is skipped; the image is hidden on every call.
        if (mBgResource != 0 && bgResource == mBgResource) {//设置背景室友通过资源ID设置
        } else {
            rootView.setBackgroundResource(bgResource);
            mBgResource = bgResource;
        }
        smallImageView.setVisibility(GONE);

        smallTextView.setText(msg);
    }


    public void setTextSize(int size) {
        smallTextView.setTextSize(size);
    }

    public void setMsg(String msg) {
        smallTextView.setText(msg);
    }

    /**
     * setMaxEms limits the view's width in ems, not a count of words.
     */
    public void setMaxWord(int max) {
        smallTextView.setMaxEms(max);
    }
}
