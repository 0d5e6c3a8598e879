/*
 * Callbacks an input panel uses to report user actions, such as chat, keyboard, gift, share and
 * beauty settings, and outgoing channel messages.
 */
package com.melrivel.match.module.input;

import com.melrivel.calllib.bean.CallMsgCmdBean;

public interface IMatchInputModule {

    void onCrossClick();

    void onSendChannelChatMsg(CallMsgCmdBean msgCmdBean);

    void onChatClick();

    void onClickShowKeyBoard();

    void onMasterOrGirlGiftClick();

    void onShareClick();

    void onClickBeautySet();
}
