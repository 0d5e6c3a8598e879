/*
 * Shows match_guard_view as its own content. Both the code constructor and the XML constructor
 * inflate it and then call initView. initView therefore runs after the child views exist.
 */
package com.melrivel.match.module.guard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melrivel.match.R;

public class MatchGuardView extends RelativeLayout {
    public MatchGuardView(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_guard_view, this);
        initView();
    }
    public MatchGuardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.match_guard_view, this);
        initView();
    }

    private void initView() {
    }
}
