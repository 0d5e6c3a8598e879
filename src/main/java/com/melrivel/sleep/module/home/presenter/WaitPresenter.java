/*
 * Backs a waiting screen that can ask the server for a random user and check how much call time
 * remains before starting an audio or video call. Both requests go through the inherited
 * requestDateNew with anonymous BaseCallBacks. Results reach the screen only through
 * WaitView.getRandomGirlCallBack and WaitView.startCallPhone. Failures and network errors give no
 * feedback, so the view hears nothing in those cases.
 */
package com.melrivel.sleep.module.home.presenter;

import android.content.Context;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.melrivel.sleep.module.home.view.WaitView;
import com.melrivel.sleep.service.NetService;

import io.rong.callkit.RongCallKit;
import com.android.baselibrary.service.bean.call.TimeBean;
import io.rong.callkit.service.CallService;

public class WaitPresenter extends BasePresenter {

    private WaitView mWaitView;
    private Context mContext;
    public void setContent(Context Content){
        this.mContext=Content;
    }
    public WaitPresenter(WaitView waitView){
        this.mWaitView = waitView;
    }
    @Override
    protected BaseView getView() {
        return mWaitView;
    }

    /**
     * Sends the fixed first argument "0" and the auth value as a decimal string, for example 2
     * becomes "2". The resulting UserDetailBean is passed straight to the view.
     */
    public void getRandomGirl(int auth){
        try {
            requestDateNew(NetService.getInstance().getRandomGirl("0",String.valueOf(auth)), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    UserDetailBean detailBean = (UserDetailBean) t;
                    mWaitView.getRandomGirlCallBack(detailBean);
                }

                @Override
                public void onFaild(Object t) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * The callback passes the original targetId, not the trimmed id, on to startCallPhone.
     */
    public void fetchCallTime(final String targetId, final RongCallKit.CallMediaType mediaType) {
        // Drops the first five characters, so "abcde42" becomes "42". A targetId shorter than five
        // characters throws StringIndexOutOfBoundsException before any request is made.
        String userId = targetId.substring(5);
        // Only the audio type uses the audio-time endpoint. Every other value, including null,
        // takes the video branch.
        if (mediaType == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO) {
            try {
                requestDateNew(CallService.getInstance().getAudioCallTimeData(userId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        TimeBean bean = (TimeBean) t;
                        // The call starts only if the remaining time is positive. A value of 0 or
                        // less ends silently, with no call and no message.
                        if (bean.getData() > 0) {
                            mWaitView.startCallPhone(targetId, bean, mediaType);
                        }
                    }

                    @Override
                    public void onFaild(Object t) {
                        BaseBean bean = (BaseBean) t;

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(CallService.getInstance().getVedioTimeData(userId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object t) {
                        TimeBean bean = (TimeBean) t;
                        if (bean.getData() > 0){
                            mWaitView.startCallPhone(targetId, bean, mediaType);
                        }
                    }

                    @Override
                    public void onFaild(Object t) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }
}
