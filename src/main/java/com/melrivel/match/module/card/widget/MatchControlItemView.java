/*
 * A titled row with a value and an edit icon, inflated from item_condition_control_layout. Callers
 * set the title once and update the value and edit state as data arrives.
 */
package com.melrivel.match.module.card.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchControlItemView extends LinearLayout {

    private TextView titleView;
    private TextView valueView;
    private ImageView iconView;

    public MatchControlItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_condition_control_layout,this);
        initViews();
    }

    public MatchControlItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_condition_control_layout,this);
        initViews();
    }

    private void initViews(){
        titleView = (TextView) findViewById(R.id.match_condition_title);
        valueView = (TextView) findViewById(R.id.match_condition_value);
        iconView = (ImageView) findViewById(R.id.match_condition_edit_icon_view);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout whether or not editing is
     * allowed.
     */
    public void setEdit(boolean isEdit){
        if(isEdit){
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(INVISIBLE);
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Null or empty input shows the 未设置 placeholder instead, so callers can pass a missing string
     * directly. Any non-empty text, even whitespace, is shown as is.
     */
    public void setValue(String value){
        if(value != null && value.length() > 0) {
            valueView.setText(value);
        }else{
            valueView.setText("未设置");
        }
    }
}
