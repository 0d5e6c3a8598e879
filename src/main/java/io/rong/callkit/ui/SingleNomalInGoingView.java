/*
 * Shows the incoming-call screen of a normal call by inflating single_nomal_in_going_layout and
 * caching the portrait, name, random tag and reminder text views. Callers fill the screen only
 * through the setters. A null argument leaves the shown value untouched, and the random tag is
 * switched between visible and gone.
 */
package io.rong.callkit.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.callkit.R;
import io.rong.imkit.widget.AsyncImageView;

public class SingleNomalInGoingView extends FrameLayout {

    private TextView randomTextView;

    private AsyncImageView asyncImageView;
    private TextView userNameTextView;
    private TextView rcVoipCallRemindInfoTextView;


    public SingleNomalInGoingView(@NonNull Context context) {
        super(context);

        // Must run before the lookups below, which only find views this inflation attached.
        LayoutInflater.from(context).inflate(R.layout.single_nomal_in_going_layout, this);
        asyncImageView = findViewById(R.id.rc_voip_user_portrait);
        userNameTextView = findViewById(R.id.rc_voip_user_name);
        randomTextView = (TextView) findViewById(R.id.random_text_view);
        rcVoipCallRemindInfoTextView = findViewById(R.id.rc_voip_call_remind_info);
    }

    /**
     * Null is skipped rather than shown as empty, so a missing name keeps whatever text the layout
     * or an earlier call set.
     */
    public void setUserName(String userName) {
        if (userName != null) {
            userNameTextView.setText(userName);
        }
    }

    public void setImageUri(String imageUri) {
        if (imageUri != null) {
            // rc_default_portrait is the fallback drawable handed to setResource with the URI.
            asyncImageView.setResource(imageUri, R.drawable.rc_default_portrait);
        }
    }

    /**
     * 显示随机通话标识
     * @param isShow
     */
    public void showRandomTag(boolean isShow){
       if(isShow){
           randomTextView.setVisibility(VISIBLE);
       }else{
           randomTextView.setVisibility(GONE);
       }
    }

    /**
     * 设置提示消息
     */
    public void setCallWaitInfo(String callWaitInfo){
        // A null message is ignored, so clearing the reminder needs an empty string instead.
        if(callWaitInfo != null){
            rcVoipCallRemindInfoTextView.setText(callWaitInfo);
        }
    }
}
