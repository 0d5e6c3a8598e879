/*
 * A LinearLayout that inflates its own child layout, caches the icon and text children once, and
 * lets callers set the applicant count text and swap the icon; it keeps no other state.
 */
package com.melrivel.match.module.videos.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchAddView extends LinearLayout{

    private ImageView applyImageView;
    private TextView applyTextView;

    public MatchAddView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_add_layout,this);
        initUI();
    }

    public MatchAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_add_layout,this);
        initUI();
    }


    /**
     * Must run after inflate in each constructor, because findViewById finds the children only
     * once they are attached to this view.
     */
    private void initUI(){
        applyImageView = (ImageView) findViewById(R.id.apply_image_view);
        applyTextView = (TextView) findViewById(R.id.apply_text_view);
    }

    /**
     * The count is concatenated as given, so a null argument shows the text null before the fixed
     * suffix.
     */
    public void updateApply(String applyCount){
        applyTextView.setText(applyCount+"人申请上麦");
    }

    public void updateApplyImageView(int resId){
        applyImageView.setImageResource(resId);
    }

}
