/*
 * Shows one tappable apply control and forwards taps on its root layout to a
 * MatchAudioApplyViewLisenter. setApplyState sets the label, text colour and icon opacity from an
 * integer state, or hides the control. The listener must be set before the first tap, because the
 * click handler calls it without a null check.
 */
package com.melrivel.match.module.screen.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchAudioApplyView extends LinearLayout {

    private LinearLayout rootView;
    private ImageView imageView;
    private TextView applyButton;

    // 上麦状态
    private int matchApplyState = 0;
    private int oldApplyState = 0;


    /**
     * Callback fired once per tap on the root layout.
     */
    public interface MatchAudioApplyViewLisenter {
        void onClickAudiApply();
    }

    private MatchAudioApplyViewLisenter iMatchAudioApplyViewLisenter;

    public void setMatchAudioApplyViewLisenter(MatchAudioApplyViewLisenter iMatchAudioApplyViewLisenter) {
        this.iMatchAudioApplyViewLisenter = iMatchAudioApplyViewLisenter;
    }


    public MatchAudioApplyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_audio_apply_layout, this);
        initUI();
    }


    public MatchAudioApplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_audio_apply_layout, this);
        initUI();
    }


    /**
     * Runs after inflate in both constructors, so the lookups find the children of the inflated
     * layout.
     */
    private void initUI() {
        rootView = (LinearLayout) findViewById(R.id.match_audio_apply_root_view);
        imageView = (ImageView) findViewById(R.id.match_audio_apply_image);
        applyButton = (TextView) findViewById(R.id.match_audio_apply_name);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchAudioApplyViewLisenter.onClickAudiApply();
            }
        });
    }


    public int getMatchApplyState() {
        return matchApplyState;
    }

    /**
     * State 0 is the active look (opaque white text, full icon), and state 1 is the dimmed look
     * (alpha 153 of 255, about 60%, matching the 0.6 icon alpha). State 3 only changes the label,
     * so it keeps the colour and alpha left by the previous call. Any other value hides the whole
     * control.
     */
    public void setApplyState(int applyState) {

        matchApplyState = applyState;
        // Visibility is reset first so that a 0, 1 or 3 call after a hide shows the control again.
        rootView.setVisibility(VISIBLE);

        if (applyState == 0) {
            applyButton.setText("上麦聊天");
            applyButton.setTextColor(Color.argb(255,255,255,255));
            imageView.setAlpha(1f);
        }
        else if (applyState == 1) {
            applyButton.setText("已申请");
            applyButton.setTextColor(Color.argb(153,255,255,255));
            imageView.setAlpha(0.6f);
        }
        else if (applyState == 3) {
            applyButton.setText("免费相亲");
        }
        else {
            rootView.setVisibility(GONE);
        }

        oldApplyState = applyState;
    }
}
