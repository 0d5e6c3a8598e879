package com.melrivel.callkit.module.input;

import com.melrivel.calllib.bean.VideoMsgBean;

/**
 * Receives each non-empty chat message built by the input module.
 */
public interface ISingleInputModule {
     void onSendChannelChatMsg(VideoMsgBean msgBean);
}
