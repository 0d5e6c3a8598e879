/*
 * Shows a regular incoming call from the single_nomal_in_going_layout layout. It fills in the
 * caller's name and portrait, a random tag, a remind text, an optional come-in tip, and an answer
 * button whose icon follows the call's media type. No click handlers are attached here; the class
 * only fills in views.
 */
package com.melrivel.callkit.single.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.callkit.R;
import com.melrivel.calllib.common.CallCommon;

import io.rong.imkit.widget.AsyncImageView;

/** 接听来电
 */

public class SingleNomalInGoingView extends FrameLayout {
    private AsyncImageView asyncImageView;
    private TextView userNameTextView,randomTextView;
    private ImageView singleAnswerBtn;
    private TextView rcVoipCallRemindInfoTextView;
    private ImageView come_in_tip;

    public SingleNomalInGoingView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.single_nomal_in_going_layout, this);
        asyncImageView= (AsyncImageView) findViewById(R.id.rc_voip_user_portrait);
        userNameTextView=(TextView)findViewById(R.id.rc_voip_user_name);
        randomTextView= (TextView) findViewById(R.id.random_text_view);
        rcVoipCallRemindInfoTextView = (TextView) findViewById(R.id.rc_voip_call_remind_info);
        singleAnswerBtn = (ImageView) findViewById(R.id.single_nomal_voip_call_answer_btn);
        come_in_tip=(ImageView) findViewById(R.id.come_in_tip);

    }

    /**
     * Null keeps the earlier name; setImageUri follows the same rule for the portrait.
     */
    public void setUserName(String string) {
        if(string!=null){
            userNameTextView.setText(string);
        }
    }

    /**
     * Only shows the tip; nothing in this class hides it again.
     */
    public void showComeTip() {
        come_in_tip.setVisibility(VISIBLE);
    }

    public void setImageUri(String uri) {
        if(uri!=null){
            asyncImageView.setResource(uri,R.drawable.rc_default_portrait);
        }
    }

    public void showRandomTag(boolean isRandom) {
        if (isRandom) {
            randomTextView.setVisibility(VISIBLE);
        } else {
            randomTextView.setVisibility(GONE);
        }
    }

    /**
     * callType must not be null, because equals is called on it. AUDIO selects the audio answer
     * selector and any other media type gets the video one. A null callWaitInfo skips the text,
     * but the icon is always set.
     */
    public void setCallWaitInfo(String callWaitInfo, CallCommon.CallMediaType callType) {

        if(callWaitInfo!=null){
            rcVoipCallRemindInfoTextView.setText(callWaitInfo);
        }
        if(callType.equals(CallCommon.CallMediaType.AUDIO)){
            singleAnswerBtn.setImageResource(R.drawable.rc_voip_audio_answer_selector);
        }else{
            singleAnswerBtn.setImageResource(R.drawable.rc_voip_video_answer_selector);
        }
    }
}
