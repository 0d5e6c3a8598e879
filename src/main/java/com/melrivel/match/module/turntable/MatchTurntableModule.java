/*
 * Inflates the turntable layout into the module's root view and shows or hides it on request.
 * showTurnView pushes the current listener and the turn info from TurnStorage into the turntable
 * view before making it visible, while reShowTurnView only makes it visible again with whatever
 * the view already holds. hiddenView reverses this, and isShow mirrors the visible state for
 * callers. Because initUI runs in the constructor, the views exist before any other method is
 * called.
 */
package com.melrivel.match.module.turntable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.turntable.widget.MatchTurntableView;

public class MatchTurntableModule extends MatchBaseModule implements MatchTurntableView.OnTurnTableListener {
    //view
    private View mainRootView; // 根视图
    private FrameLayout mainView; // 主要模块

    private MatchTurntableView turntableView; // 转盘
    /**
     * Set true by both show paths and false by hiddenView; nothing else changes it.
     */
    private boolean isShow = false; // 是否显示

    private IMatchTurntableModule iTurnRoom;

    public MatchTurntableModule(Context context, ViewGroup rootView, CallEnums.CallModeType modeType) {
        super(context, rootView, modeType);

        initUI();
    }

    public void initUI() {

        // Inflated without attaching, using rootView() only for layout params; only mainView is
        // added below, and all visibility changes act on it.
        mainRootView = LayoutInflater.from(context()).inflate(R.layout.match_turntable_module_layout,  rootView(), false);

        mainView = (FrameLayout) mainRootView.findViewById(R.id.root_turn_module_view);
        turntableView = (MatchTurntableView) mainRootView.findViewById(R.id.match_turn_view);

        turntableView.setOnTurnTableListener(this);
        turntableView.setModeType(mode());

        rootView().addView(mainView);

    }

    public void setIMatchTurntableModule(IMatchTurntableModule iTurnRoom) {
        this.iTurnRoom = iTurnRoom;
        if (turntableView != null) {
            // Forwarded right away so a view already on screen gets the listener; showTurnView
            // applies it again anyway.
            turntableView.setIMatchTrurntableModule(iTurnRoom);
        }
    }

    @Override
    public void reShowTurnView() {
        if (turntableView != null) {
            turntableView.setShowView(true);
            mainView.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    /**
     * 显示转盘
     */
    public void showTurnView() {
        // Re-applies the listener and reloads the turn info each time, so a second call picks up
        // newer data from TurnStorage.
        turntableView.setIMatchTrurntableModule(iTurnRoom);
        turntableView.setTurnInfo(TurnStorage.getInstance().getTurnInfo());
        turntableView.setShowView(true);
        mainView.setVisibility(View.VISIBLE);
        isShow = true;
    }

    public void sendGiftSuccess() {
        if (turntableView != null) {
            turntableView.sendGiftSuccess();
        }
    }

    //隐藏转盘
    public void hiddenView() {
        isShow = false;
        // The turntable view is told to hide before its container is set to GONE.
        turntableView.hiddenView();
        turntableView.setShowView(false);
        mainView.setVisibility(View.GONE);
    }

    public boolean isShow(){
        return isShow;
    }
}
