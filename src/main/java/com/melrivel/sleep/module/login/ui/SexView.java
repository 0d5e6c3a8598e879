/*
 * A centered TextView for one sex option. setChecked keeps its selected state, background drawable
 * and text color in step, and both constructors start it unchecked.
 */
package com.melrivel.sleep.module.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.melrivel.sleep.R;

/**
 * 选择性别的一项：文字在一块底色上，选中时换成选中底色。
 */
public class SexView extends TextView {

    public SexView(Context context) {
        super(context);
        init();
    }

    public SexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        // Sets the view's selected state along with the look, so isSelected reports the same
        // choice the background shows.
        setSelected(checked);
        setBackgroundResource(checked ? R.drawable.login_sex_checked_bg : R.drawable.login_sex_normal_bg);
        setTextColor(checked ? 0xff1f1f1f : 0xff666666);
    }
}
