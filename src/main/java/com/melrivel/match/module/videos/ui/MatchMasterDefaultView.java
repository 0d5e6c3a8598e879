/*
 * A RelativeLayout with no state or methods of its own; each constructor inflates the default
 * match layout into this view, which becomes the parent of those children.
 */
package com.melrivel.match.module.videos.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melrivel.match.R;

public class MatchMasterDefaultView extends RelativeLayout{

    public MatchMasterDefaultView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_default_layout,this);
    }

    public MatchMasterDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_default_layout,this);
    }

}
