/*
 * A LinearLayout with a like button and a gift button that sends each tap to one listener as
 * onDataZan or onDataGift. Both constructors inflate the same layout and then wire the buttons in
 * initUI. The listener is read only when a tap happens, so it can be set at any time before the
 * first tap.
 */
package com.melrivel.match.module.card.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melrivel.match.R;

public class MatchZanAndGiftView extends LinearLayout {

    public void setMatchZanAndGiftViewClickLisenter(MatchZanAndGiftViewClickLisenter iMatchZanAndGiftViewClickLisenter) {
        this.iMatchZanAndGiftViewClickLisenter = iMatchZanAndGiftViewClickLisenter;
    }

    /**
     * Single receiver for both buttons; set through the setter above.
     */
    private MatchZanAndGiftViewClickLisenter iMatchZanAndGiftViewClickLisenter;

    public MatchZanAndGiftView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_zangift_layout,this);
        initUI();
    }

    public MatchZanAndGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_zangift_layout,this);
        initUI();
    }

    private LinearLayout zanBtn;
    private LinearLayout giftBtn;

    private void initUI(){
        zanBtn = (LinearLayout)findViewById(R.id.match_data_zan_btn);
        giftBtn = (LinearLayout)findViewById(R.id.match_data_gift_btn);

        zanBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchZanAndGiftViewClickLisenter.onDataZan();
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
     * onDataZan fires for the like button and onDataGift for the gift button.
     */
    public interface MatchZanAndGiftViewClickLisenter{
        void onDataZan();
        void onDataGift();
    }








}
