package com.melrivel.callkit.module.videopro;

import com.melrivel.calllib.config.CallEnums;

/**
 * What the video-chat module asks of its page: paging on or off, leave, follow the candidate,
 * call her (with the line she is shown), the call connected, the call ended.
 */
public interface ISingleVideoProModule {
    void onVideoProModuleIsScroll(boolean canScroll);

    void onVideoProModuleLeave();

    void onVideoProModuleFocus();

    void onVideoProModuleCalling(String userId, String tip);

    void onVideoProModuleCalled(String peerId);

    void onVideoProModuleCloseCall(String userId, CallEnums.CallDisconnectedReason reason, boolean timeOutOnHangup);
}
