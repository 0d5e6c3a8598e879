/*
 * Fills itself with match_change_sex_view in both constructors, so the view looks the same whether
 * it is built in code or from XML. initView runs after inflation in both, so child views would
 * already be there.
 */
package com.melrivel.match.module.guard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melrivel.match.R;

public class MatchChangeSexView extends RelativeLayout {
    public MatchChangeSexView(Context context){
        super(context);

        // Passing this as the root attaches the inflated layout directly as this view's children.
        LayoutInflater.from(context).inflate(R.layout.match_change_sex_view, this);
        initView();
    }

    public MatchChangeSexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_change_sex_view, this);
        initView();
    }

    private void initView() {
    }
}
