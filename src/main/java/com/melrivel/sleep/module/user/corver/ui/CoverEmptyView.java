/*
 * A relative layout that shows a message for an empty or failed cover. Only the one-argument
 * constructor inflates the layout and looks up the message text view.
 */
package com.melrivel.sleep.module.user.corver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.sleep.R;

public class CoverEmptyView extends RelativeLayout {
    private TextView cover_error_msg;


    public CoverEmptyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cover_empty_layout, this);
        cover_error_msg = (TextView) findViewById(R.id.cover_error_msg);
    }

    public CoverEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This does nothing when the text view was never found, for example when the view was built
     * with the two-argument constructor.
     */
    public void setMsg(String name){
        if(cover_error_msg != null){
            cover_error_msg.setText(name);
        }
    }
}
