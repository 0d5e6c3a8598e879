/*
 * The love-letter panel of a video-chat call is the writing page held in rootView, which starts
 * hidden. On first use, showView puts the fragment in place; this needs a FragmentActivity context
 * and a rootView with an id. It then shows the view and tells the listener. hiddenView acts only
 * while isShow is set, so the listener hears one hide per show. Set the send listener before the
 * first showView, because the fragment receives it only then.
 */
package com.melrivel.callkit.module.letter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.letter.fragment.LoveDesignFragment;
import com.melrivel.callkit.module.letter.iview.ILoveLetterModuleListener;
import com.melrivel.calllib.config.CallEnums;

/**
 * The love-letter panel of a video-chat call: the letter's writing page in its own view over the
 * call, opened from a banner and closed by back or a sent letter.
 */
public class LoveLetterModule extends SingleBaseModule {

    private LoveDesignFragment mFragment;
    private LoveDesignFragment.OnLetterSendListener onLetterSendListener;
    private ILoveLetterModuleListener iLoveLetterModuleListener;
    private boolean isShow;

    public LoveLetterModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
        // The panel is hidden from the start, and only showView makes it visible.
        rootView.setVisibility(View.GONE);
    }

    public void setOnLetterSendListener(LoveDesignFragment.OnLetterSendListener listener) {
        this.onLetterSendListener = listener;
    }

    public void setILoveLetterModuleListener(ILoveLetterModuleListener listener) {
        this.iLoveLetterModuleListener = listener;
    }

    public void showView() {
        if (context() == null) {
            return;
        }
        // The fragment is made once and kept. replace swaps out whatever sits in rootView, and
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved.
        if (mFragment == null) {
            mFragment = new LoveDesignFragment();
            mFragment.setOnLetterSendListener(onLetterSendListener);
            ((FragmentActivity) context()).getSupportFragmentManager().beginTransaction()
                    .replace(rootView().getId(), mFragment).commitAllowingStateLoss();
        }
        rootView().setVisibility(View.VISIBLE);
        isShow = true;
        if (iLoveLetterModuleListener != null) {
            iLoveLetterModuleListener.onShowLetterView();
        }
    }

    public void hiddenView() {
        // A second hide, or a hide before any show, does nothing and reaches no listener.
        if (rootView() == null || !isShow) {
            return;
        }
        rootView().setVisibility(View.GONE);
        isShow = false;
        if (iLoveLetterModuleListener != null) {
            iLoveLetterModuleListener.onHiddenLetterView();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /** The coins shown follow this user's balance. */
    public void onRefreshBalance() {
        // Before the first showView there is no fragment, so there is nothing to refresh.
        if (mFragment != null) {
            mFragment.refreshBalance();
        }
    }
}
