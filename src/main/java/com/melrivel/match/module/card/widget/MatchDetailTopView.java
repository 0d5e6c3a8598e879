/*
 * A title bar that inflates its layout into itself, binds a status view, a back area and a title
 * text, and forwards taps on the back area to an optional listener.
 */
package com.melrivel.match.module.card.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.match.R;

/**
 * Both constructors inflate the layout first and then call initUI, so the view lookups there
 * always find the inflated children.
 */
public class MatchDetailTopView extends LinearLayout {

    private TextView statusTv;
    private RelativeLayout backBtn;
    private TextView          titleView;
    public void setDetailTopViewLisenter(
            DetailTopViewLisenter iDetailTopViewLisenter) {
        this.iDetailTopViewLisenter = iDetailTopViewLisenter;
    }

    private DetailTopViewLisenter iDetailTopViewLisenter;

    public MatchDetailTopView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_detail_top_layout, this);
        initUI();
    }

    public MatchDetailTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_detail_top_layout, this);
        initUI();
    }

    private void initUI() {
        statusTv = (TextView) findViewById(R.id.detail_status_tv);
        backBtn = (RelativeLayout) findViewById(R.id.detail_left_layout);
        titleView = (TextView) findViewById(R.id.detail_title_text);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the back area does nothing.
                if(iDetailTopViewLisenter != null) {
                    iDetailTopViewLisenter.onClickBack();
                }
            }
        });
    }

    /**
     * Writes h into the status view's existing layout params; for h of 0 or less, absent params,
     * or API level below 19, the height stays as it was.
     */
    public void setHeight(int h) {
        if(h > 0) {
            LayoutParams l = (LayoutParams) statusTv.getLayoutParams();
            if(l != null && Build.VERSION.SDK_INT >= 19) {
                l.height = h;
            }
        }
    }

    public void setTitle(String formatType) {
        titleView.setText(formatType);
    }

    /**
     * Implemented by the owner to react to the back area being tapped.
     */
    public interface DetailTopViewLisenter{
        void onClickBack();
    }

}
