/*
 * Shows an apply button with a coin price label underneath and forwards button taps to a
 * MatchMainApplyViewLisenter. setApplyState picks the button text and price text from an integer
 * state. It keeps the previous state in oldApplyState so that an applied request that started from
 * the trial-card state goes on showing the trial-card text. showPrice stores the coin amount that
 * later state changes reuse.
 */
package com.melrivel.match.module.screen.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;

public class MatchMainApplyView extends LinearLayout {

    private TextView applyButton;
    private TextView priceTextView;

    // 上麦状态
    private int matchApplyState = 0;
    private int oldApplyState = 0;
    private int price = 0;

    public interface MatchMainApplyViewLisenter {
        void onClickApply();
    }

    private MatchMainApplyViewLisenter iMatchMainApplyViewLisenter;

    /**
     * The click handler calls this listener without a null check, so it must be set before the
     * button can be tapped.
     */
    public void setiMatchMainApplyViewLisenter(MatchMainApplyViewLisenter iMatchMainApplyViewLisenter) {
        this.iMatchMainApplyViewLisenter = iMatchMainApplyViewLisenter;
    }

    public MatchMainApplyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_main_apply_layout, this);
        initUI();
    }


    public MatchMainApplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_main_apply_layout, this);
        initUI();

        // For MARK_USER accounts the price label is hidden from construction on; setApplyState
        // applies the same rule again on each call.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            priceTextView.setVisibility(GONE);
        }
    }

    private void initUI() {
        applyButton = (TextView) findViewById(R.id.match_apply_btn);
        priceTextView = (TextView) findViewById(R.id.match_price_view);
        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchMainApplyViewLisenter.onClickApply();
            }
        });
    }


    /**
     * The stored price is reused by states 0 and 1 in setApplyState. Until this is called the
     * label reads with 0 coins.
     */
    public void showPrice(int price) {
        this.price = price;
        priceTextView.setText("上麦" + price + "金币");
    }


    public int getMatchApplyState() {
        return matchApplyState;
    }

    /**
     * Example: the calls 3, 1, 1 show 免费相亲/使用体验卡, then 已申请/使用体验卡 twice. The calls 0, 1 show 申请上麦
     * and then 已申请, both with the coin price. Any state other than 0, 1 or 3 hides both views.
     */
    public void setApplyState(int applyState) {

        matchApplyState = applyState;
        // Visibility is restored at the start of each call, because a previous unknown state may
        // have hidden both views.
        applyButton.setVisibility(VISIBLE);
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            priceTextView.setVisibility(GONE);
        }
        else {
            priceTextView.setVisibility(VISIBLE);
        }

        if (applyState == 0) {
            applyButton.setText("申请上麦");
            priceTextView.setText("上麦" + price + "金币");
        }
        else if (applyState == 1) {
            applyButton.setText("已申请");
            if (oldApplyState == 3) {
                priceTextView.setText("使用体验卡");
            }
            else {
                priceTextView.setText("上麦" + price + "金币");
            }
        }
        else if (applyState == 3) {
            applyButton.setText("免费相亲");
            priceTextView.setText("使用体验卡");
        }
        else {
            applyButton.setVisibility(GONE);
            priceTextView.setVisibility(GONE);
        }
        // This must stay the last step: the state 1 branch reads this field as the state that
        // led into the current request, so repeated state 1 calls keep a preceding state 3.
        if (!(applyState == 1 && oldApplyState == 3)) {
            oldApplyState = applyState;
        }
    }

}
