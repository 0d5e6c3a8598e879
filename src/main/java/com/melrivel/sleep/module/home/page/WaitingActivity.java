/*
 * Waiting screen that fetches a random profile and then prepares a call to it. initUiAndListener
 * reads an int extra into type and asks the presenter for a random girl. getRandomGirlCallBack
 * waits 1000 ms, then requests call time, choosing audio for type 0 and video otherwise. The
 * presenter answers through startCallPhone, which stores the target, time and media type in public
 * fields. Both the cancel button and the title back arrow finish the screen.
 */
package com.melrivel.sleep.module.home.page;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.presenter.WaitPresenter;
import com.melrivel.sleep.module.home.view.WaitView;

import io.rong.callkit.RongCallKit;
import com.android.baselibrary.service.bean.call.TimeBean;
import io.rong.calllib.RongCallCommon;

import java.util.ArrayList;
import java.util.List;

@YQApi(openAnimation = -1, swipeback = false)
public class WaitingActivity extends BaseActivity implements WaitView {

    @BindView(R.id.cancel_button)
    Button cancelButton;
    /**
     * 0 selects an audio call, and any other value selects video.
     */
    private int type;
    private WaitPresenter mWaitPresenter;
    /**
     * These public fields are set only in startCallPhone.
     */
    public TimeBean mTimeBean;
    public String mTargetId;
    public RongCallKit.CallMediaType mCallMediaType;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_waiting;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonStrId) {
        switch (buttonStrId) {
            case LEFT:
                finish();
                break;
         }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        // Hides the whole title bar.
        mTitleBuilder.mTitleView.setVisibility(View.GONE);
    }

    @Override
    public void initUiAndListener() {
        // getExtras must not be null here; a missing key yields 0, which means audio.
        type = getIntent().getExtras().getInt("KEY_INTENT_ACTIVITY");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWaitPresenter = new WaitPresenter(this);
        mWaitPresenter.getRandomGirl(type);
    }

    @Override
    public void getRandomGirlCallBack(final UserDetailBean userDetailBean) {

        //通过Handler的postDelayed方法
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The target id gets the same "girl_" prefix used elsewhere for IM ids.
                if (type == 0) {
                    mWaitPresenter.fetchCallTime("girl_"+userDetailBean.getData().getId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                } else {
                    mWaitPresenter.fetchCallTime("girl_"+userDetailBean.getData().getId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                }
            }
        }, 1000);

    }

    @Override
    public void startCallPhone(String targetId, TimeBean time, RongCallKit.CallMediaType callMediaType) {

        mCallMediaType = callMediaType;
        mTargetId = targetId;
        mTimeBean = time;
        List<String> userIds = new ArrayList<>();
        userIds.add(targetId);
        if(callMediaType == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO){
             RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.AUDIO;
        }else{
            RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.VIDEO;
        }
    }

}
