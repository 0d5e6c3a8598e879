/*
 * Shows and hides the waiting view for a match inside the module's root view. It uses the audio
 * layout when the mode is AUDIO_MODE and the general layout otherwise. Each view is built on its
 * first show and reused after that. hidden detaches the view and marks it GONE, and the next show
 * makes it visible and attaches it again.
 */
package com.melrivel.match.module.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.loading.ui.MatchAudioLoadingView;
import com.melrivel.match.module.loading.ui.MatchLoadingView;

public class MatchLoadingModule extends MatchBaseModule {


    private MatchAudioLoadingView mMatchAudioLoadingView;
    private MatchLoadingView mMatchLoadingView;

    public MatchLoadingModule(Context context, ViewGroup rootView, CallEnums.CallModeType mode) {
        super(context, rootView, mode);
    }

    /**
     * 显示匹配等待
     */
    public void show() {
        if (mode() == CallEnums.CallModeType.AUDIO_MODE) {
            if (mMatchAudioLoadingView == null) {
                mMatchAudioLoadingView = new MatchAudioLoadingView(context());
            } else {
                mMatchAudioLoadingView.setVisibility(View.VISIBLE);
            }
            // The view is added on every call, so show must be the first call or must follow
            // hidden. Adding a view that still has a parent makes ViewGroup.addView throw.
            rootView().addView(mMatchAudioLoadingView);
        }else {
            if (mMatchLoadingView == null) {
                mMatchLoadingView = new MatchLoadingView(context());
            } else {
                mMatchLoadingView.setVisibility(View.VISIBLE);
            }
            rootView().addView(mMatchLoadingView);
        }

    }

    /**
     * 隐藏匹配等待
     */
    public void hidden() {
        if (mode() == CallEnums.CallModeType.AUDIO_MODE) {
            // The parent check makes hidden do nothing when show was never called or the view is
            // already detached, so repeated calls are harmless.
            if (rootView() != null && mMatchAudioLoadingView != null && mMatchAudioLoadingView.getParent() != null) {
                rootView().removeView(mMatchAudioLoadingView);
                mMatchAudioLoadingView.setVisibility(View.GONE);
            }
        }else {
            if (rootView() != null && mMatchLoadingView != null && mMatchLoadingView.getParent() != null) {
                rootView().removeView(mMatchLoadingView);
                mMatchLoadingView.setVisibility(View.GONE);
            }
        }
    }

}
