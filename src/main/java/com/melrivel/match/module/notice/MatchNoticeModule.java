/*
 * Shows a rolling alert banner over the call view and removes it after about 90 seconds or on
 * request. showAlertView attaches one reused MatchAlertView, starts a one-second Timer and, given
 * extra JSON, reports the alert id. HiddenTask counts ticks and posts a check to the Handler,
 * where hidden() removes the view, cancels the request and timer, and clears isShow. Until isShow
 * is cleared, showAlertView does nothing.
 */
package com.melrivel.match.module.notice;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.matchcall.module.alert.bean.MatchAlertBean;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.notice.presenter.MatchAlertPresenter;
import com.melrivel.match.module.notice.ui.MatchAlertView;

import java.util.Timer;
import java.util.TimerTask;

public class MatchNoticeModule extends MatchBaseModule{

    private MatchAlertView mMatchAlertView;

    private int hiddenTime = 0;
    private HiddenTask hiddenTask;
    /**
     * Bound to the looper of the thread that builds the module, so the hidden() call from
     * HiddenTask runs there, not on the Timer thread.
     */
    private Handler handler = new Handler();
    private Timer callTimer = new Timer();
    private MatchAlertPresenter mMatchAlertPresenter = new MatchAlertPresenter();
    private boolean isShow;

    public MatchNoticeModule(Context context, ViewGroup rootView, CallEnums.CallModeType mode) {
        super(context, rootView, mode);
    }

    public void showAlertView(String msg,String extra){
        // While an alert is showing, further messages are dropped, not queued.
        if(!isShow) {
            isShow = true;
            if (mMatchAlertView == null) {
                mMatchAlertView = new MatchAlertView(context());
            }
            // Detaching from any earlier parent first keeps addView from throwing for a child that
            // already has a parent.
            if (mMatchAlertView.getParent() != null) {
                ((ViewGroup) mMatchAlertView.getParent()).removeView(mMatchAlertView);
            }
            rootView().addView(mMatchAlertView);
            mMatchAlertView.setText(msg);
            mMatchAlertView.start();
            startAlertTimer();

            if(StringUtils.isNotEmpty(extra)){
                MatchAlertBean matchAlertBean = new Gson().fromJson(extra, MatchAlertBean.class);
                mMatchAlertPresenter.uploadAlertData("" + matchAlertBean.getId());
            }
        }
    }

    public void hidden(){
        if(mMatchAlertView != null) {
            mMatchAlertView.stop();
            if (mMatchAlertView.getParent() != null) {
                ((ViewGroup) mMatchAlertView.getParent()).removeView(mMatchAlertView);
            }
        }
        if(mMatchAlertPresenter != null){
            mMatchAlertPresenter.cancelRequest();
        }
        stopAlertTimer();
        hiddenTime = 0;
        isShow = false;
    }

    private void startAlertTimer() {
        hiddenTime = 0;
        // Stopping first leaves callTimer null, so a fresh Timer is always created below; a
        // cancelled Timer cannot schedule again.
        stopAlertTimer();
        if(hiddenTask == null){
            hiddenTask = new HiddenTask();
        }
        if(callTimer == null){
            callTimer = new Timer();
            callTimer.schedule(hiddenTask, 0, 1000);
        }
    }

    private void stopAlertTimer() {
        if (hiddenTask != null) {
            hiddenTask.cancel();
            hiddenTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    private class HiddenTask extends TimerTask {
        @Override
        public void run() {
            hiddenTime++;

            handler.post(new Runnable() {
                public void run() {
                    // The first tick fires at 0 ms and sets the count to 1, so the 90th tick, and
                    // the hide, lands about 89 seconds after the alert appears.
                    if (hiddenTime >= 90){
                        hidden();
                    }
                }
            });
        }

    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Also stops the timer, so no tick reaches the views after the module is recycled.
        hidden();
    }
}
