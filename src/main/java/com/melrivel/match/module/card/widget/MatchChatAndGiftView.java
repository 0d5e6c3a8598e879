/*
 * A compound row with a chat button and a gift button. Both constructors inflate
 * match_chatgift_layout into this LinearLayout and then bind its children. Clicks are forwarded to
 * the single registered listener, and setData swaps the button captions according to the other
 * user's sex.
 */
package com.melrivel.match.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchChatAndGiftView extends LinearLayout{

    private RelativeLayout chatBtn;
    private LinearLayout giftBtn;
    private TextView chatText;
    private TextView giftText;

    public interface MatchChatAndGiftViewClickLisenter{
        void onDataChat();
        void onDataGift();
    }
    /**
     * This is the single receiver for both buttons; each call to the setter replaces it rather
     * than adding another.
     */
    private MatchChatAndGiftViewClickLisenter iMatchZanAndGiftViewClickLisenter;

    public void setMatchZanAndGiftViewClickLisenter(MatchChatAndGiftViewClickLisenter iMatchZanAndGiftViewClickLisenter){
        this.iMatchZanAndGiftViewClickLisenter = iMatchZanAndGiftViewClickLisenter;
    }

    public MatchChatAndGiftView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.match_chatgift_layout,this);
        initUI();
    }

    public MatchChatAndGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.match_chatgift_layout,this);
        initUI();
    }

    /**
     * Runs after inflation in both constructors, because findViewById only finds these children
     * once the layout has been inflated into this view.
     */
    private void initUI(){
        chatBtn = (RelativeLayout) findViewById(R.id.match_data_chat_btn);
        giftBtn = (LinearLayout) findViewById(R.id.match_data_gift_btn);

        chatText =  (TextView) findViewById(R.id.match_data_chat_text);
        giftText =  (TextView) findViewById(R.id.match_data_gift_text);

        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchZanAndGiftViewClickLisenter.onDataChat();
            }
        });

        giftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchZanAndGiftViewClickLisenter.onDataGift();
            }
        });
    }

    /**
     * A sex of 1 picks the 她 (her) captions; every other value, including 0 or an unknown code,
     * falls through to the 他 (him) captions.
     */
    public void setData(int sex){
        if(sex == 1){
            chatText.setText("@她");
            giftText.setText("送她礼物");
        }else {
            chatText.setText("@他");
            giftText.setText("送他礼物");
        }
    }
}
