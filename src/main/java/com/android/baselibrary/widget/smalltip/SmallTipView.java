/*
 * Compound label that inflates small_card_layout into itself and then fills a background
 * container, an icon and a text view. refreshView remembers the last background and icon resource
 * ids and reapplies a resource only when its id changes. refreshViewNoImage applies its background
 * and hides the icon on its first call only; after that it updates just the text. initUI must run
 * right after inflation so the three child fields are set before any setter uses them.
 */
package com.android.baselibrary.widget.smalltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;

/**
 * 年龄标签
 */

public class SmallTipView extends LinearLayout {
    private ImageView smallImageView;
    private TextView smallTextView;
    private LinearLayout rootView;

    /**
     * Zero means nothing has been applied yet; the value is updated each time a resource is set.
     */
    private int mBgResource = 0;
    private int mImgResource = 0;

    public SmallTipView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.small_card_layout, this);
        initUI();
    }

    public SmallTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.small_card_layout, this);
        initUI();
    }

    private void initUI() {
        rootView = (LinearLayout) findViewById(R.id.sex_age_root_view);
        smallImageView = (ImageView) findViewById(R.id.small_card_img_view);
        smallTextView = (TextView) findViewById(R.id.small_card_text_view);
    }


    /**
     * 刷新年龄标签
     * @param bgResource    背景图
     * @param imgResource   图标
     * @param age           动态年龄
     */
    public void refreshView(int bgResource, int imgResource, String age){
        // For example, calling twice with the same background id sets the background once; a
        // different id sets it again.
        if(mBgResource == 0 || bgResource != mBgResource){
            rootView.setBackgroundResource(bgResource);
            mBgResource = bgResource;
        }
        if(mImgResource == 0 || imgResource != mImgResource){
            smallImageView.setImageResource(imgResource);
            mImgResource = imgResource;
        }
        smallTextView.setText(age);
    }

    public void refreshViewNoImage(int bgResource, String textStr){
        // Applies only while no background has been cached: a later call with a different
        // bgResource keeps the old background and changes only the text.
        if (0 == mBgResource) {
            rootView.setBackgroundResource(bgResource);
            mBgResource = bgResource;
            this.smallImageView.setVisibility(View.GONE);
        }
        this.smallTextView.setText(textStr);
    }

    public void setTextSize(int size) {
        // TextView.setTextSize(float) takes the value in sp.
        this.smallTextView.setTextSize(size);
    }

    public void setMsg(String msg) {
        this.smallTextView.setText(msg);
    }

    /**
     * 设置文字的最大长度，多出隐藏
     *
     * @param len 最大的长度
     */
    public void setMaxWord(int len) {
        // setMaxEms caps the text view's width in em units, not in characters.
        this.smallTextView.setMaxEms(len);
    }

    public void hiddenImage(){
        this.smallImageView.setVisibility(View.GONE);
    }

}
