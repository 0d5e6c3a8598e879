/*
 * Shows up to four action buttons for a call participant and reports taps to one registered
 * listener. refreshBottomControlState alone decides which of the four controls, and the bar
 * itself, are visible, and it sets control1's right margin to fit the remaining buttons. It
 * therefore has to be called again whenever the call mode, mic state, sex or target user changes.
 */
package com.melrivel.match.module.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;

public class MatchControlBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * control1 to control4 map one-to-one to onKitOut, onInvitationWheat, onDownWheat and
     * onFreeWheat in onClick.
     */
    private RelativeLayout control1,control2,control3,control4;

    public interface MatchControlBottomViewClickLisenter{
        void onKitOut();
        void onInvitationWheat();
        void onDownWheat();  //从我的连线位置下麦
        void onFreeWheat();  //他人免费上麦
        void onCommonClick();
    }

    private MatchControlBottomViewClickLisenter iMatchControlBottomViewClickLisenter;

    public void setMatchControlBottomViewClickLisenter(MatchControlBottomViewClickLisenter iMatchControlBottomViewClickLisenter){
        this.iMatchControlBottomViewClickLisenter = iMatchControlBottomViewClickLisenter;
    }

    public MatchControlBottomView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.match_control_bottom_layout,this);
        initUI();
    }

    public MatchControlBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.match_control_bottom_layout,this);
        initUI();
    }

    private void initUI(){
        control1 = (RelativeLayout) findViewById(R.id.match_control_1);
        control2 = (RelativeLayout) findViewById(R.id.match_control_2);
        control3 = (RelativeLayout) findViewById(R.id.match_control_3);
        control4 = (RelativeLayout) findViewById(R.id.match_control_4);

        control1.setOnClickListener(this);
        control2.setOnClickListener(this);
        control3.setOnClickListener(this);
        control4.setOnClickListener(this);
    }

    /**
     * When the target is the current user (compared with the RongYun user id from UserStorage),
     * the whole bar and all four controls are hidden. targetId must be non-null, since equals is
     * called on it.
     */
    public void refreshBottomControlState(CallEnums.CallModeType callModeType, boolean isWheat, boolean isOtherMatch,
                                           int sex, String targetId){
        if(targetId.equals(UserStorage.getInstance().getRongYunUserId())){
            if(callModeType == CallEnums.CallModeType.AUDIO_MODE){
                this.setVisibility(View.GONE);
            }else {
                this.setVisibility(View.GONE);
            }
            control1.setVisibility(View.GONE);
            control2.setVisibility(View.GONE);
            control3.setVisibility(View.GONE);
            control4.setVisibility(View.GONE);
        }else {
            // control1 is shown first here; only the isOtherMatch case in non-audio modes hides it
            // again.
            this.setVisibility(View.VISIBLE);
            control1.setVisibility(View.VISIBLE);
            // Audio mode never shows control4. A user on the mic (isWheat) gets only control3
            // besides control1, anyone else gets control2, and control1 keeps a 52dp right margin
            // either way.
            if(callModeType == CallEnums.CallModeType.AUDIO_MODE){
                control4.setVisibility(View.GONE);
                if(isWheat){
                    control4.setVisibility(View.GONE);
                    control2.setVisibility(View.GONE);
                    control3.setVisibility(View.VISIBLE);
                } else {
                    control2.setVisibility(View.VISIBLE);
                    control3.setVisibility(View.GONE);
                }
                // The cast needs control1's parent in the inflated layout to be a LinearLayout;
                // the margin is converted from dp with ScreenUtils.dip2px.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) control1.getLayoutParams();
                params1.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(),52f);
            }else {
                // In the other modes, isOtherMatch hides the bar and all four controls regardless
                // of mic state or sex.
                if(isOtherMatch){
                    this.setVisibility(View.GONE);
                    control1.setVisibility(View.GONE);
                    control2.setVisibility(View.GONE);
                    control3.setVisibility(View.GONE);
                    control4.setVisibility(View.GONE);
                }else {
                    if(isWheat){
                        control4.setVisibility(View.GONE);
                        control2.setVisibility(View.GONE);
                        control3.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) control1.getLayoutParams();
                        params1.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(),52f);
                    }else {
                        // control4 is offered only for sex 0 outside EXCLUSIVE_MODEL, and its
                        // presence tightens control1's margin to 12dp; otherwise the margin is
                        // 52dp.
                        if(sex != 0 || callModeType == CallEnums.CallModeType.EXCLUSIVE_MODEL){
                            control4.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) control1.getLayoutParams();
                            params1.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(),52f);
                        }else {
                            control4.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) control1.getLayoutParams();
                            params1.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(),12f);
                        }

                        // EXCLUSIVE_MODEL also removes control2 and zeroes the margin, overriding
                        // the value just set, so in that mode only control1 remains. For example,
                        // a non-audio, non-exclusive mode with sex 0 and isWheat false shows
                        // control1, control2 and control4 with a 12dp margin.
                        if(callModeType != CallEnums.CallModeType.EXCLUSIVE_MODEL) {
                            control2.setVisibility(View.VISIBLE);
                        }else {
                            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) control1.getLayoutParams();
                            params1.rightMargin = 0;
                            control2.setVisibility(View.GONE);
                        }
                        control3.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Each tap fires its specific callback and then onCommonClick, in that order; with no listener
     * registered, taps are ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.match_control_1){
            if(iMatchControlBottomViewClickLisenter != null) {
                iMatchControlBottomViewClickLisenter.onKitOut();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }else if(v.getId() == R.id.match_control_2){
            if(iMatchControlBottomViewClickLisenter != null) {
                iMatchControlBottomViewClickLisenter.onInvitationWheat();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }else if(v.getId() == R.id.match_control_3){
            if(iMatchControlBottomViewClickLisenter != null) {
                iMatchControlBottomViewClickLisenter.onDownWheat();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }else if(v.getId() == R.id.match_control_4){
            if(iMatchControlBottomViewClickLisenter != null) {
                iMatchControlBottomViewClickLisenter.onFreeWheat();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }
    }
}
