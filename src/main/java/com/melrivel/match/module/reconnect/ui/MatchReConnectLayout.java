/*
 * Inflates a reconnect screen into this RelativeLayout and forwards its reconnect and back taps to
 * a listener supplied by the host. The call mode chosen at construction decides whether the audio
 * background is shown. It also picks the default error text used when no message is given. Title
 * and error text are pushed in later through the two show methods.
 */
package com.melrivel.match.module.reconnect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;

public class MatchReConnectLayout extends RelativeLayout {
    private ImageView audioBgImageView;
    private TextView errorView;
    private LinearLayout reConnectBtn;
    private RelativeLayout backBtn;
    private TextView titleView;
    private MatchReConnectLayoutLisenter iMatchReConnectLayoutLisenter;
    private CallEnums.CallModeType mCallModeType;

    public void setiMatchReConnectLayoutLisenter(MatchReConnectLayoutLisenter iMatchReConnectLayoutLisenter) {
        this.iMatchReConnectLayoutLisenter = iMatchReConnectLayoutLisenter;
    }

    /**
     * The mode is stored before initUI runs, because initUI reads it to decide whether the audio
     * background becomes visible.
     */
    public MatchReConnectLayout(Context context, MatchReConnectLayoutLisenter iMatchReConnectLayoutLisenter, CallEnums.CallModeType mCallModeType) {
        super(context);
        this.mCallModeType = mCallModeType;
        LayoutInflater.from(context).inflate(R.layout.match_reconnect_layout, this);
        setiMatchReConnectLayoutLisenter(iMatchReConnectLayoutLisenter);
        initUI();
    }

    /**
     * Neither a mode nor a listener is set here, so the mode stays null and the audio background
     * keeps its layout visibility. The listener must be set through the setter before either
     * button is tapped, since the click handlers call it directly.
     */
    public MatchReConnectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_reconnect_layout, this);
        initUI();
    }

    private void initUI() {
        audioBgImageView = findViewById(R.id.audio_empty_bg_image_view);
        errorView = findViewById(R.id.match_re_error_view);
        reConnectBtn = findViewById(R.id.match_re_btn);
        backBtn = (RelativeLayout) findViewById(R.id.match_re_back_btn);
        titleView = findViewById(R.id.match_re_title);
        if (this.mCallModeType == CallEnums.CallModeType.AUDIO_MODE) {
            audioBgImageView.setVisibility(VISIBLE);
        }
        reConnectBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchReConnectLayoutLisenter.onReconnect();
            }
        });
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchReConnectLayoutLisenter.onBack();
            }
        });
    }

    public void showReConnectError(String errorInfo) {
        // Null or empty text falls back to a default message chosen by mode: AUDIO_MODE picks one
        // text, and every other mode, including a null mode, picks the other.
        if (errorInfo != null && errorInfo.length() > 0) {
            errorView.setText(errorInfo);
        } else {
            if (this.mCallModeType == CallEnums.CallModeType.AUDIO_MODE) {
                errorView.setText("直播网络异常，点击重新连接");
            } else {
                errorView.setText("相亲网络异常，点击重新连接");
            }
        }
    }

    public void showReConnectView(String titleBg) {
        titleView.setText(titleBg);
    }

    public interface MatchReConnectLayoutLisenter {
        public void onReconnect();

        public void onBack();
    }

}
