package com.melrivel.callkit.module.input;

import com.melrivel.calllib.bean.CallMsgCmdBean;

/**
 * Receives each non-empty chat message built by the input module (to send it), and the keyboard
 * opening or closing with its height.
 */
public interface ISingleInputModule {
    void onInputModuleSendChannelChatMsg(CallMsgCmdBean bean);

    void onInputModuleObserveKeyBoard(boolean show, int keyboardHeight);
}
