/*
 * Builds the audio-call screen from the single_audio_view layout and shows one of two back panels,
 * chosen from the stored user type. Setters fill in the peer's name, portrait, wait text, random
 * tag and hands-free state. Taps on the gift icon go to a SingleCallLisener set through
 * setOnSingleLisener. The gift animation layout, the gift text and the remind text are handed out
 * through getters so callers can drive them directly. UserStorage is read once in the constructor,
 * so the panel choice holds for the life of the view.
 */
package com.melrivel.callkit.single.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.callkit.R;
import com.melrivel.gifts.animview.GiftRootLayout;

import io.rong.imkit.widget.AsyncImageView;

public class SingleAudioView extends FrameLayout {
    private AsyncImageView asyncImageView;
    private TextView userNameTextView,randomTextView;
    private TextView rcVoipCallRemindInfoTextView;
    private ImageView giftImageView;

    private FrameLayout audio_voip_user_back;
    private TextView giftTextView;
    private FrameLayout audio_voip_girl_back;

    public GiftRootLayout getmGiftRootLayout() {
        return mGiftRootLayout;
    }

    private GiftRootLayout mGiftRootLayout;

    public SingleAudioView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.single_audio_view, this);
        mGiftRootLayout= (GiftRootLayout) findViewById(R.id.gift_root);
        asyncImageView = (AsyncImageView) findViewById(R.id.rc_voip_user_portrait);
        userNameTextView = (TextView) findViewById(R.id.rc_voip_user_name);
        randomTextView= (TextView) findViewById(R.id.random_text_view);
        rcVoipCallRemindInfoTextView = (TextView) findViewById(R.id.rc_voip_call_remind_info);
        audio_voip_user_back= (FrameLayout) findViewById(R.id.audio_voip_user_back);
        audio_voip_girl_back= (FrameLayout) findViewById(R.id.audio_voip_girl_back);

        // MARK_USER shows the girl panel and hides the user panel, and every other type gets the
        // reverse, so exactly one panel is visible.
        if(UserStorage.getInstance().getUserType()==UserType.MARK_USER){
            audio_voip_girl_back.setVisibility(VISIBLE);
            audio_voip_user_back.setVisibility(GONE);
        }else{
            audio_voip_girl_back.setVisibility(GONE);
            audio_voip_user_back.setVisibility(VISIBLE);
        }

        giftImageView=(ImageView) findViewById(R.id.audio_voip_user_right);
        // The listener field is read at tap time, so a listener set after construction still gets
        // taps, and without one the tap is ignored.
        giftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSingleCallLisener!=null){
                    mSingleCallLisener.singleShowGift();
                }
            }
        });
        // The cast holds only if gift_root sits inside a RelativeLayout in the layout, otherwise
        // it throws ClassCastException. The bottom margin is 240 dp, converted to pixels by
        // ScreenUtils.dip2px.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
        params.bottomMargin=ScreenUtils.dip2px(BaseApplication.getInstance(),240);
        mGiftRootLayout.setLayoutParams(params);
        giftTextView=(TextView) findViewById(R.id.audio_gift_text_view);
    }

    public TextView getGiftTextView() {
        return giftTextView;
    }

    private SingleCallLisener mSingleCallLisener;

    public void setOnSingleLisener(SingleCallLisener mSingleCallLisener) {
        this.mSingleCallLisener = mSingleCallLisener;
    }

    public TextView getRcVoipCallRemindInfoTextView() {
        return rcVoipCallRemindInfoTextView;
    }

    /**
     * Null keeps the current name rather than clearing it; setImageUri and setCallWaitInfo follow
     * the same rule.
     */
    public void setUserName(String string){
       if(string!=null){
           userNameTextView.setText(string);
       }
    }

    public void setImageUri(String uri) {
        if(uri!=null){
            // rc_default_portrait is the fallback drawable handed to the async loader along with
            // the URI.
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

    public void setCallWaitInfo(String callWaitInfo) {
        if(callWaitInfo!=null){
            rcVoipCallRemindInfoTextView.setText(callWaitInfo);
        }
    }

    /**
     * Both hands-free buttons are looked up on every call because each panel has its own. Either
     * may be missing from the layout, so each is checked for null before its selected state is set
     * to the same value.
     */
    public void setHandFree(boolean handFree) {

        RelativeLayout audio_user_voip_handfree=(RelativeLayout)findViewById(R.id.audio_user_voip_handfree);
        if(audio_user_voip_handfree!=null){
            audio_user_voip_handfree.setSelected(handFree);
        }

       RelativeLayout audio_girl_voip_handfree=(RelativeLayout) findViewById(R.id.audio_girl_voip_handfree);
       if(audio_girl_voip_handfree!=null){
           audio_girl_voip_handfree.setSelected(handFree);
       }

    }
}
