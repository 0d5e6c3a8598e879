/*
 * Wraps a MarqueeView from match_alert_layout as a single banner whose text can be set and whose
 * rolling can be started and stopped. setText also stops the roll, so callers must call start()
 * after it, as MatchNoticeModule does.
 */
package com.melrivel.match.module.notice.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.melrivel.match.R;

public class MatchAlertView extends RelativeLayout {

    private MarqueeView alertTextView;

    public MatchAlertView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_alert_layout, this);
        initUI();
    }

    public MatchAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_alert_layout, this);
        initUI();
    }

    private void initUI() {
        alertTextView = (MarqueeView) findViewById(R.id.match_alert_text_view);
    }

    public void setText(String msg) {
        alertTextView.setContent(msg);
        stop();
    }

    public void start(){
        alertTextView.continueRoll();
    }

    public void stop(){
        // Guards against alertTextView being null when the layout has no match_alert_text_view.
        if(alertTextView != null){
            alertTextView.stopRoll();
        }
    }
}
