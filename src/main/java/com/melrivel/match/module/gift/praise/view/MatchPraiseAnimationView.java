/*
 * A praise button showing a 24-step countdown. Each startAnimation makes the view visible, plays
 * the pop on the content view, adjusts the progress view and restarts MatchPraiseTimer with an
 * 83ms period. Timer values come back through updateValue, which writes them into the number view.
 * Once a value goes negative, the view hides, the text returns to 24, the progress resets and the
 * timer stops. A click anywhere on the view goes to MatchPraiseAnimationViewLisenter.
 */
package com.melrivel.match.module.gift.praise.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.match.R;
import com.melrivel.match.module.gift.praise.timer.IMatchPraiseTimer;
import com.melrivel.match.module.gift.praise.timer.MatchPraiseTimer;

/**
 * 功能描述：匹配点赞动画View
 */

public class MatchPraiseAnimationView extends RelativeLayout implements IMatchPraiseTimer {

    /**
     * 83ms per step; 24 × 83 = 1992ms is also given to the progress view, so the ring and the
     * count run for the same span.
     */
    private static final long TIME_PERIOD = 83;
    private RelativeLayout mContentView;

    private MatchPraiseTimer mMatchPraiseTimer;

    private TextView mNumberView;

    private MatchPraiseProgress mMatchPraiseProgress;

    private MatchPraiseAnimation mAnimation;

    private MatchPraiseAnimationViewLisenter iMatchPraiseAnimationViewLisenter;

    public void setMatchPraiseAnimationViewLisenter(MatchPraiseAnimationViewLisenter lisenter){
        iMatchPraiseAnimationViewLisenter = lisenter;
    }

    public MatchPraiseAnimationView(Context context) {
        super(context);
        // Inflated with this as the root, so the layout's views become children of this
        // RelativeLayout for initUI to find.
        LayoutInflater.from(context).inflate(R.layout.match_praise_layout, this);
        initUI();
    }

    public MatchPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_praise_layout, this);
        initUI();
    }

    private void initUI() {

        // The period is set here, before any start, because startMatchTimer reads it when
        // scheduling.
        mMatchPraiseTimer = new MatchPraiseTimer();
        mMatchPraiseTimer.setTimePeriod(TIME_PERIOD);
        mMatchPraiseTimer.setiMatchPraiseTimer(this);

        mMatchPraiseProgress = (MatchPraiseProgress) findViewById(R.id.match_praise_progress_view);
        mMatchPraiseProgress.setAnimTime(24 * TIME_PERIOD);

        mContentView = (RelativeLayout) findViewById(R.id.match_praise_content_view);
        mAnimation = new MatchPraiseAnimation();
        mNumberView = (TextView) findViewById(R.id.match_praise_number_view);

        // The listener sits on the whole view, not only on the number or content child.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(iMatchPraiseAnimationViewLisenter != null){
                    iMatchPraiseAnimationViewLisenter.onPraiseClick();
                }
            }
        });
    }

    public void startAnimation() {

        if(getVisibility() == GONE){
            setVisibility(View.VISIBLE);
        }
        mAnimation.startAnimation(mContentView);

        // A value of 22 or less resets the progress and sets it to 0 after a 50ms delay. A value
        // of 24 or more sets 0 at once. Values between 22 and 24 leave the progress as it is,
        // while the timer still restarts.
        if (mMatchPraiseProgress.getValue() <= 22) {
            mMatchPraiseProgress.reset();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMatchPraiseProgress.setValue(0);
                }
            }, 50);
        } else if(mMatchPraiseProgress.getValue() >= 24){
            mMatchPraiseProgress.setValue(0);
        }

        // Always restarts the count from 24, whatever value was last shown.
        mMatchPraiseTimer.startMatchTimer();

    }

    /**
     * Stops only the pop and the timer; the view stays visible and the number text keeps its
     * value.
     */
    public void stopAnimation(){
        if(mAnimation != null) {
            mAnimation.stopAnimation();
        }
        if(mMatchPraiseTimer != null) {
            mMatchPraiseTimer.stopMatchTimer();
        }
    }

    @Override
    public void updateValue(int value) {
        // 0 is still shown; the first negative value, -1, comes about 1992ms after start and ends
        // the countdown.
        if(value >= 0){
            mNumberView.setText(value + "");
        }else {
            setVisibility(View.GONE);
            mNumberView.setText("24");
            mMatchPraiseProgress.reset();
            if(mMatchPraiseTimer != null) {
                mMatchPraiseTimer.stopMatchTimer();
            }
        }
    }

    public interface MatchPraiseAnimationViewLisenter{

        public void onPraiseClick();

    }

}
