/*
 * Callback contract for the screen module: subclasses must handle apply, sex change and user card
 * taps, while the remaining screen events default to doing nothing.
 */
package com.melrivel.match.module.screen;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public abstract class IMatchScrentModule {
    public abstract void onApplyWheatByScreen();

    public abstract void onChangeSex();

    public abstract void onUserCardInfoLongClickByScreen(CallMsgCmdBean videoMsgBean);

    public abstract void onUserCardInfoClickByScreen(String userId, String nickName, String userAvatar, String matchUserId, VipStatusBean.Data vipBean);

    public void onDigressWheatScreen(CallMsgCmdBean matchAutoBean) {
    }

    public void onWheatGirlClickByScreen() {
    }

    public void onMatchLikeByScreen() {
    }

    public void onGirlLikeByScreen() {
    }
}
