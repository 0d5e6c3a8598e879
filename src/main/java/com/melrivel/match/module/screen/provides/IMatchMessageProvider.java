/*
 * Callback contract that the list's providers use to report taps on a message back to the screen
 * that owns the list.
 */
package com.melrivel.match.module.screen.provides;

import com.melrivel.calllib.bean.CallMsgCmdBean;

/**
 * Subclasses must handle both avatar gestures. The other two hooks are optional.
 */
public abstract class IMatchMessageProvider {


    /**
     * 点击头像
     */
    public abstract void onClickUserCardInfo(CallMsgCmdBean videoMsgBean);

    /**
     * 长按头像
     */
    public abstract void onLongClickUserCardInfo(CallMsgCmdBean videoMsgBean);

    /**
     * These hooks do nothing by default, so a screen without apply or auto-row actions can ignore
     * them.
     */
    public void onClickApply(CallMsgCmdBean videoMsgBean){}

    public void onClickAutoView(CallMsgCmdBean videoMsgBean){}

}
