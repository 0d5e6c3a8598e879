/*
 * Builds the audio-call panel by inflating single_audio_view into itself and caching the portrait,
 * name, random-call tag and reminder text views once in the constructor. Callers then push display
 * state in through setters. Null strings are ignored, so the earlier text or image stays. The mute
 * and hands-free controls are not cached. Each call looks them up by id and only toggles their
 * selected state.
 */
package io.rong.callkit.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.callkit.R;
import io.rong.imkit.widget.AsyncImageView;

public class SingleAudioView extends FrameLayout {

    private TextView randomTextView;

    private AsyncImageView asyncImageView;
    private TextView userNameTextView;
    private TextView rcVoipCallRemindInfoTextView;


    public SingleAudioView(@NonNull Context context) {
        super(context);

        // Inflation must come first, because every findViewById below searches the children it
        // attaches to this view.
        LayoutInflater.from(context).inflate(R.layout.single_audio_view, this);
        asyncImageView = findViewById(R.id.rc_voip_user_portrait);
        userNameTextView = findViewById(R.id.rc_voip_user_name);
        randomTextView = (TextView) findViewById(R.id.random_text_view);
        rcVoipCallRemindInfoTextView = findViewById(R.id.rc_voip_call_remind_info);
    }


    /**
     * Returns the cached reminder view so the owner can work on it directly instead of only
     * through setCallWaitInfo.
     */
    public TextView getRcVoipCallRemindInfoTextView() {
        return rcVoipCallRemindInfoTextView;
    }

    public void setUserName(String userName) {
        if (userName != null) {
            userNameTextView.setText(userName);
        }
    }

    /**
     * setResource is given rc_default_portrait as the fallback image for the portrait.
     */
    public void setImageUri(String imageUri) {
        if (imageUri != null) {
            asyncImageView.setResource(imageUri, R.drawable.rc_default_portrait);
        }
    }

    /**
     * 显示随机通话标识
     *
     * @param isShow
     */
    public void showRandomTag(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden tag takes no layout space.
        if (isShow) {
            randomTextView.setVisibility(VISIBLE);
        } else {
            randomTextView.setVisibility(GONE);
        }
    }

    /**
     * 设置提示消息
     */
    public void setCallWaitInfo(String callWaitInfo) {
        if (callWaitInfo != null) {
            rcVoipCallRemindInfoTextView.setText(callWaitInfo);
        }
    }


    /**
     * The view is looked up again on every call and null-checked, so a layout without
     * rc_voip_call_mute makes this a no-op instead of a crash.
     */
    public void setCallMute(boolean selected) {
        RelativeLayout muteV = (RelativeLayout) findViewById(R.id.rc_voip_call_mute);
        if (muteV != null) {
            muteV.setSelected(selected);
        }
    }

    /**
     * Same lookup-and-guard pattern as setCallMute, applied to the hands-free control.
     */
    public void setHandFree(boolean selected) {
        RelativeLayout handFreeV = (RelativeLayout) findViewById(R.id.rc_voip_handfree);
        if (handFreeV != null) {
            handFreeV.setSelected(selected);
        }
    }
}
