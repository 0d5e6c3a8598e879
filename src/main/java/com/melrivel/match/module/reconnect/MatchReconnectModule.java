/*
 * Shows a reconnect overlay on the call root view and forwards its events to an
 * IMatchReconnectModule listener. One MatchReConnectLayout is created lazily, reused across shows
 * and detached from any parent before each add. The layout reports taps through onReconnect and
 * onBack. hidden() removes the overlay and tells the listener, and onRecycle drops the listener so
 * later events go nowhere.
 */
package com.melrivel.match.module.reconnect;

import android.content.Context;
import android.view.ViewGroup;

import com.android.baselibrary.util.StringUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.reconnect.ui.MatchReConnectLayout;

public class MatchReconnectModule extends MatchBaseModule implements MatchReConnectLayout.MatchReConnectLayoutLisenter {

    private MatchReConnectLayout mMatchReConnectLayout;

    private String mRoomId;

    private IMatchReconnectModule iMatchRecnnectModule;

    public MatchReconnectModule(Context context, ViewGroup rootView, CallEnums.CallModeType mode) {
        super(context, rootView, mode);
    }

    public void setIMatchRecnnectModule(IMatchReconnectModule iMatchRecnnectModule) {
        this.iMatchRecnnectModule = iMatchRecnnectModule;
    }

    public void showReConnectView(String roomId, String msg, String errorMsg) {
        // The two-argument overload always sets the default network-error text, so a
        // caller-supplied errorMsg must be applied afterwards to replace it. An empty errorMsg
        // keeps the default.
        showReConnectView(roomId,msg);
        if(StringUtils.isNotEmpty(errorMsg)){
            if(mMatchReConnectLayout != null){
                mMatchReConnectLayout.showReConnectError(errorMsg);
            }
        }
    }

    public void showReConnectView(String roomId, String msg) {
        mRoomId = roomId;
        if(mMatchReConnectLayout == null){
            // mode() is read only when the layout is first created; later shows reuse the same
            // layout and its original mode.
            mMatchReConnectLayout = new MatchReConnectLayout(context(),this,mode());
        }
        mMatchReConnectLayout.showReConnectView(msg);
        if(mMatchReConnectLayout.getParent() != null){
            ((ViewGroup)mMatchReConnectLayout.getParent()).removeView(mMatchReConnectLayout);
        }
        mMatchReConnectLayout.showReConnectError("网络异常，点击重新连接");
        rootView().addView(mMatchReConnectLayout);
    }

    public void hidden(){
        if(mMatchReConnectLayout != null){
            if(mMatchReConnectLayout.getParent() != null){
                ((ViewGroup)mMatchReConnectLayout.getParent()).removeView(mMatchReConnectLayout);
            }
        }
        // The listener is notified even when no overlay was ever shown.
        if(iMatchRecnnectModule != null){
            iMatchRecnnectModule.onReconnectHidden();
        }
    }

    @Override
    public void onReconnect() {
        if(iMatchRecnnectModule != null){
            iMatchRecnnectModule.onReconnect();
        }
    }

    @Override
    public void onBack() {
        if(iMatchRecnnectModule != null){
            iMatchRecnnectModule.onReconnectBack();
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Once the listener is cleared, later onReconnect, onBack and hidden calls no longer reach
        // the caller.
        iMatchRecnnectModule = null;
    }
}
