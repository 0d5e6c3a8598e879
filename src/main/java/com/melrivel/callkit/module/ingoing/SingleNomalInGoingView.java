/*
 * Inflates the incoming-call layout into itself and exposes setters that fill the caller's
 * portrait, name, remind text, a tip tag, an arrival icon and the answer button's icon. The
 * constructor looks up each view once, and the setters only write to those views, so callers may
 * invoke them in any order after construction.
 */
package com.melrivel.callkit.module.ingoing;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivel.callkit.R;
import com.melrivel.calllib.config.CallEnums;

import io.rong.imkit.widget.AsyncImageView;

public class SingleNomalInGoingView extends FrameLayout{

    private AsyncImageView asyncImageView;
    private TextView userNameTextView,tipTextView,rcVoipCallRemindInfoTextView;
    private ImageView singleAnswerBtn,come_in_tip;

    public SingleNomalInGoingView(@NonNull Context context) {
        super(context);
        // Passing this as the root attaches the inflated children to this FrameLayout, which is
        // why the findViewById calls that follow search its own subtree.
        LayoutInflater.from(context).inflate(R.layout.single_nomal_in_going_layout,this);
        asyncImageView = (AsyncImageView) findViewById(R.id.single_ingoing_portrait);
        userNameTextView = (TextView) findViewById(R.id.single_ingoing_name);
		tipTextView = (TextView)findViewById(R.id.call_tip_text_view);
        rcVoipCallRemindInfoTextView = (TextView) findViewById(R.id.single_ingoing_remind_info);
        singleAnswerBtn = (ImageView) findViewById(R.id.single_nomal_voip_call_answer_btn);
        come_in_tip = (ImageView) findViewById(R.id.come_in_tip);
    }

    public void setUserName (String nickName) {
        // A null name leaves whatever text the view already shows.
        if (nickName != null) {
            userNameTextView.setText(nickName);
        }
    }

    public void showComeTip(){
        // Nothing here hides the icon again, so once shown it stays visible for the life of this
        // view.
        come_in_tip.setVisibility(VISIBLE);
    }

    public void setImageUri (String imageUri) {
        if (imageUri != null) {
            asyncImageView.setResource(imageUri,R.drawable.rc_default_portrait);
        }
    }

    public void showRandomTag(boolean isShow){
        if(isShow){
	        tipTextView.setText("随机");
	        tipTextView.setBackgroundResource(R.drawable.random_tag_back);
	        tipTextView.setVisibility(View.VISIBLE);
        }
        else{
	        tipTextView.setVisibility(View.GONE);
        }
	}

    public void setCallWaitInfo (String info,CallEnums.CallMediaType mediaType) {
        if (info != null) {
            rcVoipCallRemindInfoTextView.setText(info);
        }
        // mediaType must not be null, since equals is called on it; any value other than AUDIO
        // gets the video answer icon.
        if (mediaType.equals(CallEnums.CallMediaType.AUDIO)) {
            singleAnswerBtn.setImageResource(R.drawable.rc_voip_audio_answer_selector);
        } else
            singleAnswerBtn.setImageResource(R.drawable.rc_voip_video_answer_selector);
    }
}
