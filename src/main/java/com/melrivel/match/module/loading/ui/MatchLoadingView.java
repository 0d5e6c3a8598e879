package com.melrivel.match.module.loading.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melrivel.match.R;

/**
 * 视频匹配加载界面
 */

public class MatchLoadingView extends LinearLayout{

    /**
     * Both constructors inflate the same layout with this as the root, so the layout's children
     * become children of this LinearLayout.
     */
    public MatchLoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_loading_layout,this);
    }

    public MatchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_loading_layout,this);
    }

    
}
